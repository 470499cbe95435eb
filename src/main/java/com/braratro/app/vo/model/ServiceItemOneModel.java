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
}
