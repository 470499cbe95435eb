/*
 * Read-only search hit for a place, holding its name, address, distance, shop title and
 * coordinates, all as strings.
 */
package com.braratro.app.bean;

/**
 * 搜索到的一个地点（门店所在位置），经纬度是字符串。
 */
public class StoreListPlaceRst {
    private String name;
    private String adAddress;
    private String distance;
    private String shopTitle;
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public String getAdAddress() {
        return adAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    /**
     * The coordinates come back as text; parsing them with Double.parseDouble throws on null or
     * empty values.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
