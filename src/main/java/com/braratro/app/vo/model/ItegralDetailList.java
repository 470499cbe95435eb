/*
 * Groups ItegralMonthInfo entries under one month label; list starts as null.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ItegralDetailList {

    public ArrayList<ItegralMonthInfo> list;
    public String month;
}
