/*
 * Holder extending BaseModel for one shared gift. It carries title and detail texts, a picture,
 * greeting strings, a share image and text, a status code, a count and a price, all as strings.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class ShareGiftDetialModel extends BaseModel{

    public ShareGiftDetial data;

    public class ShareGiftDetial
    {
        public String tatle;
        public String tatleDetailContent;
        public String pic;
        public String[] greetings;
        public String shareImg;
        public String shareContent;
        public String statusCode;
        public String num;
        public String price;
    }

}
