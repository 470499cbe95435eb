/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.braratro.app.bean.event;

public class ChoiceServiceDeleteEvent {
}
