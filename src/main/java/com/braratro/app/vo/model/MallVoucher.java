/*
 * Holds a Serializable list of Voucher entries; isSelect starts false, while use is a Boolean
 * object and stays null until set.
 */
package com.braratro.app.vo.model;

import java.io.Serializable;
import java.util.List;

public class MallVoucher extends BaseModel implements Serializable {
    /**
     name://券名
     couponNo:券编号
     percentage:折扣比例
     price://券面额
     durationOfValidity://有效截止时间
     zhekou:"" //当券使用类型为券的时候为空 ，当券类型为折扣券的时候 会从这个地方取 实际折扣比例
     conditionContent:满多少可以使用
     */
    public List<Voucher> data;

    /**
     * Non-static inner class: each Voucher keeps a reference to its MallVoucher, so serializing
     * one Voucher also serializes the outer object.
     */
    public class Voucher implements Serializable{
        public String name;
        public String couponNo;
        public String percentage;
        public String price;
        public String durationOfValidity;
        public String zhekou;
        public Boolean use;
        public String conditionContent;
        public boolean isSelect = false;
        public int couponType;
    }
}
