/*
 * Adds a single data string to BaseModel and nothing else.
 */
package com.braratro.app.vo.model;

public class MessageNumModel extends BaseModel{
    public String data;
}
