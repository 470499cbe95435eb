/*
 * Gathers a goods detail: banner entries, GoodsSpecification options, image address strings and
 * several title strings, each public and null until filled.
 */
package com.braratro.app.vo.model;

import java.util.List;

/*商品详情（Model）*/
public class ShoppingMallDetailModel {
    public List<ShoppingMallDetailBanner> banner; // bannner海报
    /*商品颜色规格*/
    public List<GoodsSpecification> goodsSpecification;
    public String supName;

    public List<String> detailImg; // 图片

    public String categoryTitle;
    public String specsTitle;
    public String priceScope;
}
