/*
 * Response wrapper for gift card details. It holds a list of card images, each with an image and a
 * sign, and a list of price options as Money entries.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class GiftCardDetialModel extends BaseModel {
    public GiftCardDetial data;
    public class GiftCardDetial{
        public ArrayList<Card> cardImgs;
        public ArrayList<Money> prices;
        public class Card{
            public String img;
            public String sign;
        }
    }
}
