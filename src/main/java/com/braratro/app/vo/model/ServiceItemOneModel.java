package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 顶部项目
 */

public class ServiceItemOneModel extends BaseModel{
    /**
     * One entry per top project item, read from the data key.
     */
    public ArrayList<ServiceItemOneModel_item>data;
    /**
     * The projects as searchServcieProjectByCode answers them, read from the projectParams key.
     */
    public ArrayList<ServiceItemOneModel_item> projectParams;
}
