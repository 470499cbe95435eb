/*
 * Holds twelve private string fields on top of BaseModel, each read and written through a plain
 * getter and setter pair with no checks or conversion.
 */
package com.braratro.app.vo.model;

public class ProcessInfoModel extends BaseModel {

    private String labelCode;
    private String medicalImg;
    /**
     * totalTimes and remainderTimes are strings, so as text "10" sorts before "3"; compare or
     * subtract them only after parsing both to numbers.
     */
    private String totalTimes;
    private String remainderTimes;
    private String expDate;
    private String medicalOrder;
    private String medicalName;
    private String medicalMethod;
    private String suitableCrowd;
    private String prompt;
    private String medicalImgMiddle;
    private String techCode;

    /**
     * Getters return the stored reference as is, or null if nothing has assigned the field yet.
     */
    public String getLabelCode() {
        return labelCode;
    }

    /**
     * Setters store the reference as given; null and empty strings are accepted unchanged.
     */
    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getMedicalImg() {
        return medicalImg;
    }

    public void setMedicalImg(String medicalImg) {
        this.medicalImg = medicalImg;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getRemainderTimes() {
        return remainderTimes;
    }

    public void setRemainderTimes(String remainderTimes) {
        this.remainderTimes = remainderTimes;
    }

    /**
     * expDate is kept as raw text; no date parsing or format check happens here.
     */
    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getMedicalOrder() {
        return medicalOrder;
    }

    public void setMedicalOrder(String medicalOrder) {
        this.medicalOrder = medicalOrder;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public String getMedicalMethod() {
        return medicalMethod;
    }

    public void setMedicalMethod(String medicalMethod) {
        this.medicalMethod = medicalMethod;
    }

    public String getSuitableCrowd() {
        return suitableCrowd;
    }

    public void setSuitableCrowd(String suitableCrowd) {
        this.suitableCrowd = suitableCrowd;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMedicalImgMiddle() {
        return medicalImgMiddle;
    }

    public void setMedicalImgMiddle(String medicalImgMiddle) {
        this.medicalImgMiddle = medicalImgMiddle;
    }

    public String getTechCode() {
        return techCode;
    }

    /**
     * techCode, like every field here, has no validation; any string, including null, replaces the
     * current value.
     */
    public void setTechCode(String techCode) {
        this.techCode = techCode;
    }
}
