/*
 * Models the activity's bookable days, each with its list of time points, and carries the page's
 * per-day selection state next to the server fields. The selection fields are transient, which
 * serializers such as Gson skip by default, so a freshly read day always starts unselected.
 */
package com.braratro.app.bean;

import com.braratro.app.adapter.HDChooseTimeContentListAdapter;

import java.util.List;

/**
 * 活动可预约的日期和每天的时间点。choose、chooseTime、hdChooseTimeContentListAdapter
 * 是页面的选择状态，不来自服务端。
 */
public class HdTimeBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 显示用的日期，如 "今天" */
        private String date;
        /** 日期 yyyy-MM-dd */
        private String serviceDate;
        /** 时间点 HH:mm */
        private List<String> timeList;

        /**
         * False until the page marks the day; it is never read from the response because it is
         * transient.
         */
        private transient boolean choose;
        /** 选中的 "serviceDate 时间"，没选时为空串 */
        private transient String chooseTime = "";
        /**
         * Lets each day keep a reference to the adapter that shows its time list; it is null until
         * set.
         */
        private transient HDChooseTimeContentListAdapter hdChooseTimeContentListAdapter;

        public String getDate() {
            return date;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public List<String> getTimeList() {
            return timeList;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Never returns null: a value set with setChooseTime(null) reads back as the empty string.
         */
        public String getChooseTime() {
            return chooseTime == null ? "" : chooseTime;
        }

        public void setChooseTime(String chooseTime) {
            this.chooseTime = chooseTime;
        }

        public HDChooseTimeContentListAdapter getHdChooseTimeContentListAdapter() {
            return hdChooseTimeContentListAdapter;
        }

        public void setHdChooseTimeContentListAdapter(HDChooseTimeContentListAdapter hdChooseTimeContentListAdapter) {
            this.hdChooseTimeContentListAdapter = hdChooseTimeContentListAdapter;
        }
    }
}
