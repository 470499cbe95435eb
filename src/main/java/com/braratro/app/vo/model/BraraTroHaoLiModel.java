/*
 * Adds card pictures, name and content, a bless string array, and HaoLiServiceItemModel entries to
 * BaseModel's code and msg.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class BraraTroHaoLiModel extends BaseModel {
    public String cardPic;
    public String cardMidPic;
    public String cardName;
    public String content;
    public String[] bless;
    public ArrayList<HaoLiServiceItemModel> infoList;
}
