/*
 * Adds one ShareContext data object to BaseModel; ShareContext is a non-static inner class of ten
 * strings, so each instance is tied to an enclosing NewShareContextModel.
 */
package com.braratro.app.vo.model;

public class NewShareContextModel extends BaseModel {

    public ShareContext data;

    public class ShareContext{
        public String webAddress;
        public String receiveDisplayImg;
        public String receiveDisplayContent;
        public String protocolWeb;
        public String protocolContent;
        public String explanContent;
        public String backgroundImg;
        public String title;
        public String maxExplanContent;
        public String minExplanContent;
    }
}
