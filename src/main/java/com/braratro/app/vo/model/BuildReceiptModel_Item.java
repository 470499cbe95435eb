/*
 * One receipt row. isCheckState starts false, isInvoice is an int, and payMoney and the dates are
 * strings.
 */
package com.braratro.app.vo.model;

public class BuildReceiptModel_Item {

    public String orderNo;

    public String productionDate;

    public String payMoney;

    public String shopName;

    public int isInvoice;

    public String invocieWebAddress;

    public boolean isCheckState = false;//初始状态未其选中

}
