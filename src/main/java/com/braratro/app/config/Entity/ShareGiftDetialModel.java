/*
 * Response wrapper for one shareable gift. It holds images, share text, a count and a price as
 * strings, an array of greetings, a title with its detail text, and a status code.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class ShareGiftDetialModel extends BaseModel {
    public ShareGiftDetial data;
    public class ShareGiftDetial{
        public String shareImg;
        public String pic;
        public String num;
        public String shareContent;
        public String price;
        public String tatle;
        public String[] greetings;
        public String tatleDetailContent;
        public String statusCode;
    }
}
