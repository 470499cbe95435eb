/*
 * One comment item held entirely as strings, so isSatisfy is checked as text such as "2" rather
 * than as a number.
 */
package com.braratro.app.vo.model;

public class TechnicianDetailResult_item  {

    /**
     * 评论的头像
     */
    public String headerpic;

    /**
     * 电话号码
     */
    public String telNumber;

    /**
     * 是否有评论内容
     */
    public String isComment;

    /**
     * 评论内容
     */
    public String commentContent;

    /**
     * 是否满意  2表示满意   1表示一般不满意
     */
    public String isSatisfy;

    /**
     * 评论日期
     */
    public String commentDate;
    public String commentImg;
    public String commentIntro;
}
