/*
 * Extends BaseModel; data is a static nested Data that holds num as a string.
 */
package com.braratro.app.vo.model;

/**
 * 剩余技师数量
 *
 */
public class SurplusTechnicianModel extends BaseModel{
    public Data data;

    public static class Data{
        public String num;
    }
}
