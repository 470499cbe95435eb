package com.braratro.app.vo.model;

public class ShareContextModel extends BaseModel{
    public String inviteTitle;//分享标题
    public String inviteContent;//详细内容
    public String picAddress;//分享图片地址
    /**
     * Holds both an array of prompts and one prompt string, filled separately.
     */
    public String[] prompts;//提示语内容
    public String prompt;//提示语内容
}
