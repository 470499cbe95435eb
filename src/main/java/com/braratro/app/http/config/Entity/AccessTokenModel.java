/*
 * Holder extending BaseModel whose only added field, data, carries a single string.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class AccessTokenModel extends BaseModel{
    public String data;
}
