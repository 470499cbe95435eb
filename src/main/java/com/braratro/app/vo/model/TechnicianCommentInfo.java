/*
 * One comment entry; starNum is an int that defaults to 0, and the other fields are strings.
 */
package com.braratro.app.vo.model;

/**
 * 技师评论对象
 */

public class TechnicianCommentInfo {
    /**
     * 评论日期
     */
    public String time;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 技师星级
     */
    public int starNum;
    /**
     * 评论用户名
     */
    public String userName;

    public String id;
}
