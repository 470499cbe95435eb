/*
 * Wraps, under data, an inner-class object holding a serveCode string and a list of
 * NewTechListInfoModel entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class DaoshiTechModel extends BaseModel {
    public DaoShiTechInFfoModel data;
    public class DaoShiTechInFfoModel {
        public String serveCode;
        public ArrayList<NewTechListInfoModel> list;
    }
}
