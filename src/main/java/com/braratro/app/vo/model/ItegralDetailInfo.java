/*
 * Holds one points record with no behaviour; every value, including the signed num, is kept as a
 * string.
 */
package com.braratro.app.vo.model;

public class ItegralDetailInfo {

    /**
     "num":"每项积分（“-”表示相应支出，不带“-”表示收入）",
     "recordCode":"记录编号",
     "recordType":"积分类型",
     "time":"记录时间"
     "type":"积分渠道"
     */
    public String num;
    public String recordCode;
    public String recordType;
    public String time;
    public String type;
}
