/*
 * Response wrapper for one store's detail page. It holds a list of typed detail blocks, a list of
 * images with full-size and thumbnail addresses, a message flag with its text, and the store's
 * coordinates.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class StoreDetialModel extends BaseModel {
    public StoreDetial data;
    public class StoreDetial{
        public ArrayList<Details> details;
        public ArrayList<ImgDatas> imgDatas;
        public boolean isShowMessage;
        public String messageContent;
        /**
         * Latitude and longitude are kept as text, so parse them before using them as numbers.
         */
        public String latitude;
        public String longitude;
        public class Details{
            public int type;
            public String img;
            public String title;
            public String content;
        }
        public class ImgDatas{
            public String artworkMasterAddress;
            public String thumbnailAddress;
        }
    }

}
