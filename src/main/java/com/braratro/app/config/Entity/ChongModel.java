/*
 * Response wrapper whose data holds a prompt string and a list of recharge options.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class ChongModel extends BaseModel {
    public Chong data;
    public class Chong {
        public String prompt;
        public ArrayList<ReCharge> list;
    }
}
