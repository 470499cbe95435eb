/*
 * Response wrapper holding a list of cities, each with a name, a code and a selected flag that
 * starts false.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class CityModel extends BaseModel{
    public ArrayList<Citys> data;
    public class Citys{
        public String cityName;
        public String cityCode;
        public  boolean selected=false;
    }
}
