package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 分享礼包列表：code "1" 成功，"22"/"23" 未登录。
 */
public class giftModel extends BaseModel {
    public ArrayList<Card> infos;
}
