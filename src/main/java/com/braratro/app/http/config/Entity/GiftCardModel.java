/*
 * Holder extending BaseModel whose data lists gift cards by card type, name and image address.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class GiftCardModel extends BaseModel{
    public ArrayList<GiftCard> data;

    public class GiftCard
    {
        public String cardType;
        public String name;
        public String imgAddress;
    }
}
