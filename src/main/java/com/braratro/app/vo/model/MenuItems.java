/*
 * Holds one menu entry's icon resource id, title, selection flag and message count.
 */
package com.braratro.app.vo.model;

public class MenuItems
{
    public int iconRes; // 图标资源
    public String title; // 名称
    public boolean isSelected = false; // 是否被选中
    public int msgCount = 0; // 未读消息条数

    /**
     * Overwrites the false and 0 field defaults with whatever the caller passes.
     */
    public MenuItems(int iconRes, String title, boolean isSelected, int msgCount)
    {
        super();
        this.iconRes = iconRes;
        this.title = title;
        this.isSelected = isSelected;
        this.msgCount = msgCount;
    }
}
