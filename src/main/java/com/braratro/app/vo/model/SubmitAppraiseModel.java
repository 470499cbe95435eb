/*
 * Holds memo, isAchieve and evaluateId as strings for one submission.
 */
package com.braratro.app.vo.model;

/**
 * 提交评论Model
 */

public class SubmitAppraiseModel {
    public String memo;
    public String isAchieve;
    public String evaluateId;
}
