/*
 * Holds no data; receivers can tell it apart from other events only by its type.
 */
package com.braratro.app.event;

/****
 * 通知服务删除事件
 */
public class ChoiceServiceDeleteEvent {

    public ChoiceServiceDeleteEvent() {
    }
}
