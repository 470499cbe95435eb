/*
 * Holder extending BaseModel whose data pairs a list of Money price options with a list of card
 * images, each image carrying a sign string.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class GiftCardDetialModel extends BaseModel {

    public GiftCardDetial data;


    public class GiftCardDetial
    {
        public ArrayList<Money> prices;
        public ArrayList<Card> cardImgs;

        /**
         * Nested two levels deep, so a direct Card instance needs an enclosing GiftCardDetial.
         */
        public class Card
        {
            public String img;
            public String sign;
        }
    }

}
