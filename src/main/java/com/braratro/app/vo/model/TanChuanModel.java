/*
 * Extends BaseModel and carries one YichangData in data.
 */
package com.braratro.app.vo.model;

/**
 * 弹窗显示
 *
 */
public class TanChuanModel extends BaseModel{
    public YichangData data;

}
