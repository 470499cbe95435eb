/*
 * Models a BaseModel response nested three deep: data holds a Schedule with status, msg and a
 * ScheduleDetail result, whose list holds ScheduleList status and time pairs.
 */
package com.braratro.app.vo.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleListModel extends BaseModel implements Serializable {

    /**
     * Schedule, ScheduleDetail and ScheduleList are non-static inner classes, so each instance
     * belongs to an enclosing ScheduleListModel; only the outer class declares Serializable.
     */
    public class Schedule{
        public String status;
        public String msg;
        public ScheduleDetail result;
    }

    public class ScheduleDetail{
        public String expName;
        public String expSite;
        public String expPhone;
        public String courier;
        public String courierPhone;
        public String updateTime;
        public String takeTime;
        public String logo;
        public String number;
        public String deliverystatus;//1 已发货 2 运输中 3 到达叮当 4 快递员派送 5 已签收
        //6 退件（寄件人已拒签） 0 快递收件(揽件)
        public String issign;//是否签收 0 否 1 是
        public String type;
        public String deliverystatusContent;
        public List<ScheduleList> list;

    }

    public class ScheduleList {
        public String status;
        public String time;
    }
    public Schedule data;
}
