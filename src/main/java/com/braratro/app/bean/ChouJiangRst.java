/*
 * Holds one draw result as four Strings, each reached through a plain getter and setter that store
 * or return it unchanged. Nothing is checked or converted, so any value never set reads as null.
 */
package com.braratro.app.bean;

public class ChouJiangRst {
    /**
     * canDraw is kept as text, not a boolean, so callers have to compare its string value.
     */
    private String canDraw;//是否可以抽奖
    private String content;// 抽奖获得的内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCanDraw() {
        return canDraw;
    }

    public void setCanDraw(String canDraw) {
        this.canDraw = canDraw;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPopPic() {
        return popPic;
    }

    public void setPopPic(String popPic) {
        this.popPic = popPic;
    }

    private String pic;//转盘图
    private String popPic;//弹窗图
}
