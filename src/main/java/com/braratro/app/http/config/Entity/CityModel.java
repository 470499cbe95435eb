/*
 * Holder extending BaseModel whose data is a list of cities, each with a code, a name and a
 * selection flag.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class CityModel extends BaseModel {

    public ArrayList<Citys> data;
    public class Citys
    {
        public String cityCode;
        public String cityName;
        /**
         * Starts false for each new entry until a caller marks it.
         */
        public boolean selected=false;
    }
}
