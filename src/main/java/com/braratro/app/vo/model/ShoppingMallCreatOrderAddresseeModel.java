/*
 * Describes one address entry. isDefault and isShow are boxed Boolean, so they can be null and
 * need a null check before unboxing.
 */
package com.braratro.app.vo.model;

public class ShoppingMallCreatOrderAddresseeModel extends BaseModel {

    public String id;
    public String address;
    public String phoneTel;
    public String name;

    public Boolean isDefault;//是否是默认地址
    public Boolean isShow;//是否显示三个修改按钮
    public String createTime;//实体创建时间
    public String huiyuanZhanghao;//用户账号
}
