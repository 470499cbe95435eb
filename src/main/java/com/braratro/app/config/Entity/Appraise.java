/*
 * Holds one evaluation item with its text and remark. Both result scores start at 3 and the remark
 * starts as an empty string.
 */
package com.braratro.app.config.Entity;

public class Appraise {
    public String evaluateId;
    public String evaluateContent;
    public String remark="";
    public String isAchieve;
    public int appraiseResultone=3;
    public int appraiseResulttwo=3;
    public boolean memo;
    public String memoContent;
}
