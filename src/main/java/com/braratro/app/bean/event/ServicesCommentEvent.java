/*
 * Carries a position and an update flag, both set by the constructor and changeable later through
 * setters.
 */
package com.braratro.app.bean.event;

public class ServicesCommentEvent {
    private int position;
    private boolean isNeedUpdata = false;

    public ServicesCommentEvent(int position, boolean attentionTechnician) {
        this.position = position;
        // The constructor argument attentionTechnician is stored as isNeedUpdata and replaces its
        // false default.
        isNeedUpdata = attentionTechnician;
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
