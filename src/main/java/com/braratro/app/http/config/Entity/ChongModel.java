/*
 * Holder extending BaseModel whose data carries a prompt text and a list of ReCharge options.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class ChongModel extends BaseModel{

    public Chong data;
    /**
     * This is a non-static inner class, so a direct instance needs an enclosing ChongModel.
     */
    public class Chong
    {
        public String prompt;
        public ArrayList<ReCharge> list;

    }
}
