/*
 * Carries one int position that the constructor sets and the setter can change later.
 */
package com.braratro.app.bean;

public class MainShowEventBus {
    private int position;

    public int getPosition() {
        return position;
    }

    public MainShowEventBus(int position) {
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
