/*
 * One content row: id, isDelete, desNo and description, all as strings.
 */
package com.braratro.app.vo.model;

public class ContentItemModel {
    public String id;
    public String isDelete;
    public String desNo;
    public String description;
}
