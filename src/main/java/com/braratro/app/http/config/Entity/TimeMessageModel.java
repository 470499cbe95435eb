/*
 * Holder extending BaseModel whose data holds a showMessage flag and its message text.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class TimeMessageModel extends BaseModel {

    public TimeMessage data;

    /**
     * 是否显示提醒消息 和提醒消息内容
     */
    public class TimeMessage
    {
        public boolean showMessage;
        public String messageContent;

    }

}
