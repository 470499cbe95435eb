/*
 * Holder extending BaseModel for a message thread. data holds the messages, each with sender and
 * receiver ids, content, creation time, a read flag and a content type. userIcon and techIcon sit
 * beside the list.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.List;

public class LeaveMessageModel extends BaseModel{
    public List<message> data;
    public String userIcon;
    public String techIcon;
    public class message{
        public String messageId;
        public String sendUserId;
        public String receiveUserId;
        public String content;
        public String createTime;
        /**
         * 是否已读
         */
        public boolean read;
        /**
         * 消息的类型 0=普通消息 1=摇一摇消息
         */
        public int contentType;

    }
}
