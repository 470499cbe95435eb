/*
 * Adds one MemberevelPic data object, holding three strings, to BaseModel.
 */
package com.braratro.app.vo.model;

public class MemberevelPicModel extends BaseModel{

    /* 获取不同等级会员等级图片 */

    public MemberevelPic data;

    public class MemberevelPic{
        public String dizhi;
        public String gradeid;
        public String picdizhi;
    }
}
