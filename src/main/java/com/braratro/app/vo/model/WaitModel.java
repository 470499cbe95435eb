package com.braratro.app.vo.model;

/**
 * 技师等待时间：data.waitingTime，data.msg 是滚动提示（可空）。
 */
public class WaitModel extends BaseModel {
    public Data data;

    public static class Data {
        public String waitingTime;
        public String msg;
    }
}
