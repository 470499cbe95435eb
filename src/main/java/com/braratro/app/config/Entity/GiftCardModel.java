/*
 * Response wrapper holding a list of gift cards, each with an image address, a card type and a
 * name.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class GiftCardModel  extends BaseModel{
    public ArrayList<GiftCard> data;
    public class GiftCard{
        public String imgAddress;
        public String cardType;
        public String name;
    }
}
