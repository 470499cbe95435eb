/*
 * Holds id, time and content, all as strings, id included.
 */
package com.braratro.app.vo.model;

public class Message {

    /**
     content:"消息描述"
     id:1
     time:"消息时间"
     */
    public String id;
    public String time;
    public String content;
}
