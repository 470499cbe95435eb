/*
 * One specification: code, name, price and inventoryNum as strings, plus a list of
 * ShoppingMallDetailImg pictures.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class GoodsSpecification {
    public String code;//编码
    public String name;//名称
    public String price;//价格
    public String inventoryNum;//库存
    public List<ShoppingMallDetailImg> imgs;
}
