package com.braratro.app.vo.model;

/**
 * Holds one address record: id, address, name and phone strings, plus isDefault and isShow boolean
 * flags.
 */
public class AddressModel {
    public String id;
    public String address;
    public String name;
    public String phoneTel;
    public boolean isDefault;
    public String huiyuanZhanghao;
    public boolean isShow;
}
