/*
 * Holds one goods listing: codes and names, seckill data, prices, stock, a display resource, an
 * ordering number and begin and end times as integer lists. Every field has a getter and setter
 * that pass the value straight through, with no validation or copying. A caller therefore reads
 * back exactly what was last stored. Unset ints read 0, unset booleans read false and unset
 * references read null.
 */
package com.braratro.app.bean;

import java.util.List;

public class ShoppingMallModelRst {

    private int id;
    private String goodsCode;
    private String goodsName;
    private String goodsSupName;
    private String classifyCode;
    /**
     * isSeckillGoods is reached through isIsSeckillGoods and setIsSeckillGoods, and isRecommend
     * through isIsRecommend and setIsRecommend. Renaming a field does not change those accessor
     * names.
     */
    private boolean isSeckillGoods;
    /**
     * The three seckill fields are typed Object, so whatever is stored is kept with no type check,
     * and readers must test or cast its type themselves.
     */
    private Object spckillUserNum;
    private Object seckillTime;
    private Object seckillActivityCode;
    private String specsTitle;
    private String categoryTitle;
    /**
     * nowPrice and originalPrice are ints, so no fractional amount can be held. Nothing here
     * compares the two or rejects negative values.
     */
    private int nowPrice;
    private int originalPrice;
    private String showResource;
    private int resourceType;
    private boolean isRecommend;
    /**
     * The setter accepts any int, including a negative stock count.
     */
    private int inventoryNum;
    private String priceScope;
    private int supportShipments;
    /**
     * seq is a plain int with no uniqueness or range enforced here.
     */
    private int seq;
    /**
     * Both time lists are stored by reference: getGoodsEndTime and getGoodsBeginTime return the
     * same list object that was set, so changes made through a returned list show up in this
     * object.
     */
    private List<Integer> goodsEndTime;
    private List<Integer> goodsBeginTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSupName() {
        return goodsSupName;
    }

    public void setGoodsSupName(String goodsSupName) {
        this.goodsSupName = goodsSupName;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }

    public boolean isIsSeckillGoods() {
        return isSeckillGoods;
    }

    public void setIsSeckillGoods(boolean isSeckillGoods) {
        this.isSeckillGoods = isSeckillGoods;
    }

    public Object getSpckillUserNum() {
        return spckillUserNum;
    }

    public void setSpckillUserNum(Object spckillUserNum) {
        this.spckillUserNum = spckillUserNum;
    }

    public Object getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(Object seckillTime) {
        this.seckillTime = seckillTime;
    }

    public Object getSeckillActivityCode() {
        return seckillActivityCode;
    }

    public void setSeckillActivityCode(Object seckillActivityCode) {
        this.seckillActivityCode = seckillActivityCode;
    }

    public String getSpecsTitle() {
        return specsTitle;
    }

    public void setSpecsTitle(String specsTitle) {
        this.specsTitle = specsTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(int nowPrice) {
        this.nowPrice = nowPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getShowResource() {
        return showResource;
    }

    public void setShowResource(String showResource) {
        this.showResource = showResource;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public String getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(String priceScope) {
        this.priceScope = priceScope;
    }

    public int getSupportShipments() {
        return supportShipments;
    }

    public void setSupportShipments(int supportShipments) {
        this.supportShipments = supportShipments;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<Integer> getGoodsBeginTime() {
        return goodsBeginTime;
    }

    public void setGoodsBeginTime(List<Integer> goodsBeginTime) {
        this.goodsBeginTime = goodsBeginTime;
    }

    public List<Integer> getGoodsEndTime() {
        return goodsEndTime;
    }

    public void setGoodsEndTime(List<Integer> goodsEndTime) {
        this.goodsEndTime = goodsEndTime;
    }
}
