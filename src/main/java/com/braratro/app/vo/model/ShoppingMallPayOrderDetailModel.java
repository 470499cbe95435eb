/*
 * Groups order detail lines under one classify name and classify code.
 */
package com.braratro.app.vo.model;

import java.util.List;

/*支付订单详情*/
public class ShoppingMallPayOrderDetailModel  {
    public String classifyName;  //商品分类名
    public String classifyCode;  //分类编码
    public List<ShoppingMallPayOrderDetail> data;  //明细列表
}
