/*
 * Read-only result that pairs a list of ServiceItems_item with a notice string; either one may be
 * null.
 */
package com.braratro.app.bean;

import com.braratro.app.vo.model.ServiceItems_item;

import java.util.List;

/**
 * 门店某分类下的服务项目；msg 是滚动提示（可空）。
 */
public class ServiceItemsRst {
    private List<ServiceItems_item> list;
    private String msg;

    public List<ServiceItems_item> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }
}
