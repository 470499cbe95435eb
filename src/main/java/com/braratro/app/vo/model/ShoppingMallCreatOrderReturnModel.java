/*
 * Groups an addressee list, an order list and a classifyName string into one result object.
 */
package com.braratro.app.vo.model;

import java.util.List;

// 创建订单返回参数
public class ShoppingMallCreatOrderReturnModel {
    public List<ShoppingMallCreatOrderAddresseeModel> addresseeList; //地址列表
    public List <ShoppingMallCreatOrderOrderModel> orderList;//订单列表
    public String classifyName;  //分类名称

}
