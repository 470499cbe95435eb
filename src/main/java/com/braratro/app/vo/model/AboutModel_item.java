package com.braratro.app.vo.model;

/**
 * 关于我们的一段：标题和若干行内容。
 */
public class AboutModel_item {
    private String title;
    private String[] contents;

    public String getTitle() {
        return title;
    }

    public String[] getContents() {
        return contents;
    }
}
