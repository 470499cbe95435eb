/*
 * Holder extending BaseModel for one store page. data holds a message flag and text, a list of
 * detail blocks with a numeric type, and thumbnail and full-image address pairs. It also holds the
 * store's coordinates.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class StoreDetialModel extends BaseModel{

    public StoreDetial data;

    public class StoreDetial
    {
        public boolean isShowMessage;
        public String messageContent;
        public ArrayList<Details> details;
        public class Details
        {
            public String title;
            public String content;
            public String img;
            public int type;

        }
        public ArrayList<ImgDatas> imgDatas;
        public class ImgDatas
        {
            public String thumbnailAddress;
            public String artworkMasterAddress;
        }
        /**
         * Coordinates are strings here, unlike the doubles in AllStore, so they must be parsed
         * before use as numbers.
         */
        public String latitude;
        public String longitude;
    }

}
