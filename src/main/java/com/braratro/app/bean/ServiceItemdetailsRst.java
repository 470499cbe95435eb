/*
 * Holds one service item's details as twelve fields: id and serviceMark are ints and the other ten
 * are Strings. Each getter and setter returns or stores its field unchanged, with no checks or
 * conversion. An unset String therefore reads as null and an unset int reads as 0.
 */
package com.braratro.app.bean;

public class ServiceItemdetailsRst {

    /**
     * type is a plain String, not an enum, so any text can be stored and callers must compare it
     * by value.
     */
    private String type;
    private int id;
    private String serviceContent;
    /**
     * serviceMark reads 0 when never set, which cannot be told apart from a stored 0.
     */
    private int serviceMark;
    /**
     * serviceImg and serviceBigImg are separate fields, so setting one leaves the other unchanged.
     */
    private String serviceImg;
    private String servicePeople;
    private String conditionMethod;
    private String conditionProcess;
    private String servicePromise;
    private String selfMaintenance;
    private String serviceBigImg;
    private String tabooCrowd;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public int getServiceMark() {
        return serviceMark;
    }

    public void setServiceMark(int serviceMark) {
        this.serviceMark = serviceMark;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }

    public String getServicePeople() {
        return servicePeople;
    }

    public void setServicePeople(String servicePeople) {
        this.servicePeople = servicePeople;
    }

    public String getConditionMethod() {
        return conditionMethod;
    }

    public void setConditionMethod(String conditionMethod) {
        this.conditionMethod = conditionMethod;
    }

    public String getConditionProcess() {
        return conditionProcess;
    }

    public void setConditionProcess(String conditionProcess) {
        this.conditionProcess = conditionProcess;
    }

    public String getServicePromise() {
        return servicePromise;
    }

    public void setServicePromise(String servicePromise) {
        this.servicePromise = servicePromise;
    }

    public String getSelfMaintenance() {
        return selfMaintenance;
    }

    public void setSelfMaintenance(String selfMaintenance) {
        this.selfMaintenance = selfMaintenance;
    }

    public String getServiceBigImg() {
        return serviceBigImg;
    }

    public void setServiceBigImg(String serviceBigImg) {
        this.serviceBigImg = serviceBigImg;
    }

    public String getTabooCrowd() {
        return tabooCrowd;
    }

    public void setTabooCrowd(String tabooCrowd) {
        this.tabooCrowd = tabooCrowd;
    }
}
