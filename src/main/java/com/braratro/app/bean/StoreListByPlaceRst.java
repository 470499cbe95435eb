/*
 * Read-only result that pairs the nearby AllStore list with a distance note; either one may be
 * null.
 */
package com.braratro.app.bean;

import com.braratro.app.http.config.Entity.AllStore;

import java.util.List;

/**
 * 某地点附近的门店；msg 是距离说明。
 */
public class StoreListByPlaceRst {
    private List<AllStore> storeList;
    private String msg;

    public List<AllStore> getStoreList() {
        return storeList;
    }

    public String getMsg() {
        return msg;
    }
}
