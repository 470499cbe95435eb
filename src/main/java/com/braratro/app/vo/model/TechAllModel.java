/*
 * Pairs a serveCode string with a list of TechModel entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

//技师信息Model
public class TechAllModel {
    public  String serveCode;//哪个服务的技师列表(格式:列表形式)
    public ArrayList<TechModel> list;
}
