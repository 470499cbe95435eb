/*
 * Plain holder for one evaluation item with two star scores, a remark and a memo choice.
 */
package com.braratro.app.http.config.Entity;

/**
 * Both star scores start at 3 rather than 0, so an untouched item reports 3 for each.
 */
public class Appraise {

    /**    评价id */
    public String evaluateId;
    /**    评价内容 */
    public String evaluateContent;
    /**    是否达标 */
    public String isAchieve;
    /**    备注内容 */
    public String memoContent;
    /**    是否勾选备注标签 */
    public boolean memo;
    /**
     * 评价第一个星星分
     */
    public int appraiseResultone = 3;
    /**
     * 评价第二个星星分
     */
    public int appraiseResulttwo = 3;
    /**
     * 评价留下的备注,字符串类型
     */
    public String remark = "";
}
