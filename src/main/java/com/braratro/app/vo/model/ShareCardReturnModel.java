/*
 * Holds a submit result as plain strings, so even success and type arrive as text.
 */
package com.braratro.app.vo.model;

/**
 * 宝宝卡提交返回对象实体
 */

public class ShareCardReturnModel {
    public String success ;//true
    public String msg;//返回成功
    public String type ;//0
    public String code ;
    public String prompt ;
    public String deptCode ;
    public String response ;
}
