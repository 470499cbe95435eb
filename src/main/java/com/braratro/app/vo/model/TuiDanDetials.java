package com.braratro.app.vo.model;

/**
 * 退单页的一项：dingdan_type "01" 服务单，"02" 物资（商品）。
 * isSelect 由页面勾选。数字也是字符串（wuzi_shuliang 用前 parse）。
 */
public class TuiDanDetials {
    public String dingdanUid;
    public String dingdan_type;
    public String dingdanStatus;
    public String dingdan_jine;
    public String daodian_time;
    public String mendianName;
    public String jishiName;
    public String jishiPicture;
    public String jishiJiage;
    public String fuwuXiangmuMingcheng;
    public String fuwuShichang;
    public String wuzi_bianma;
    public String wuzi_name;
    public String wuzi_danjia;
    public String wuzi_shuliang;

    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
