/*
 * Adds a list of Message entries to BaseModel; the list starts as null.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class MessageList extends BaseModel {
    public List<Message> list;
}
