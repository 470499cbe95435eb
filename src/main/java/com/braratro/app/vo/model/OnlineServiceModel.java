package com.braratro.app.vo.model;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

public class OnlineServiceModel{
    public String str; //消息内容
    public String iphone; // 手机号
    public Bitmap src; // 头像
    public String yuantuSrc; // 原图
    public int Msgtype;  // 消息类型
    /**
     * 0 means staff and 1 means guest, per the field note.
     */
    public int xiaoxiRen; // 信息人 0服务员  1 客人
    public MediaPlayer yuying; // 语音
}
