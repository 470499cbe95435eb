package com.braratro.app.vo.model;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

public class ChatMessageModel {
    public int MessageType;//消息类型0超链接 1文字 2图片 3语音   4预约页
    public String Textmessage;
    /**
     * Holds a live Bitmap and MediaPlayer rather than plain data, so keeping messages keeps those
     * objects in memory.
     */
    public Bitmap Imgmessage;
    public MediaPlayer Autiomessage;
    public int SenderType;//0代表是技师1代表是本地用户 2自己  3时间
    public boolean IsShowTime = true;//记录语音消息时间是否可见
    public int fasongStatus;//1是发送中，2已成功，3代表失败
    public String time;//时间
    public String path;//语音路径
    public String yuantuSrc;
}
