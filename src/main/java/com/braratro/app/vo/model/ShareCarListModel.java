/*
 * Extends BaseModel with a single ShareCarModel held in data.
 */
package com.braratro.app.vo.model;

public class ShareCarListModel extends BaseModel {

    public ShareCarModel data;
}
