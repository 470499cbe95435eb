package com.braratro.app.vo.model;

import java.util.List;

public class Messageone extends BaseModel {

    public List<Message> data;
    /**
     * Inside this file, Message means this inner class, not the top-level Message with id and
     * time.
     */
    public class Message{
        public String messageId;   // 消息ID
        public String title; // 消息标题
        public String content;  // 内容
        public String btnContent;  //要展示的按钮内容
        public String messageType; // 消息类型 1活动2 系统 3物流 4订单
        /**
         * read is the string "Y" or "N", not a boolean.
         */
        public String read; // 消息状态(是否已读) Y-已读 N-未读
        public String messageTime; // 消息创建时间
        public String jumpType; // 消息跳转方式（字符串）NoJump-无跳转 InterJump-跳转内部H5 OutHref-跳转外部网址 InterJump-跳转界面 ParmStr跳转特定页面携带信息类型
        public String jumpContent; // 消息跳转内容
        public String userId; // 用户ID
        public List<MessageDetail> data;
        public String orderNo; //订单编号
    }

    public class MessageDetail{
        public String content;
        public String name;
    }
}
