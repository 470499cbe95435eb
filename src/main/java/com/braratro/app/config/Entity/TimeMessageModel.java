/*
 * Response wrapper carrying a show-message flag and the message text.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class TimeMessageModel extends BaseModel {
    public TimeMessage data;
    public class TimeMessage{
        public boolean showMessage;
        public String messageContent;
    }
}
