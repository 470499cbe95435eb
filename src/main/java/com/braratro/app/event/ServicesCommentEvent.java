/*
 * Mutable event with a list position and an update flag, both set by the constructor and
 * changeable afterwards through setters.
 */
package com.braratro.app.event;

public class ServicesCommentEvent {

    private int position;
    /**
     * The false initializer is always overwritten by the constructor argument.
     */
    private boolean isNeedUpdata = false;

    public ServicesCommentEvent(int position,boolean isNeesUpdata) {
        this.position = position;
        this.isNeedUpdata = isNeesUpdata;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedUpdata() {
        return isNeedUpdata;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsNeedUpdata(boolean isNeedUpdata) {
        this.isNeedUpdata = isNeedUpdata;
    }
}
