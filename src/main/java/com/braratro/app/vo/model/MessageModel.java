/*
 * Adds an ArrayList of Messageone objects as data on top of BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class MessageModel extends BaseModel {

    public ArrayList<Messageone> data;
}
