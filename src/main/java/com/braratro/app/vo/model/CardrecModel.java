/*
 * Adds a list of CardDetails entries, named infos, to BaseModel's code and msg.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 我的礼品卡详情数据解析类
 */
public class CardrecModel extends BaseModel {
    public ArrayList<CardDetails> infos;

}
