/*
 * Extends BaseModel with detail groups in data, addressee entries, one PayModel and a freight
 * string.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class ShoppingMallPayOrderDetailDataModel extends BaseModel {

    public List<ShoppingMallPayOrderDetailModel> data;  //明细列表
    public List<AddressModel> addresseeList; //地址列表
    public PayModel payData; //付款方式列表
    public String freight; //总运费
}
