package com.braratro.app.vo.model;

/**
 * 门店搜索历史的一条（sqlliteHelp 的 search_history 表）。
 */
public class InfoModel {
    private String info;

    public InfoModel(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
