package com.braratro.app.vo.model;

import java.util.List;

/**
 * 一个服务项目。typeList 有多种时长时列出各时长；只有一种时用 serviceCode、serviceMinutes。
 */
public class ServiceItems_item {
    private String name;
    /** 副标题 */
    private String viceName;
    /** 项目编号，详情页用 */
    private String serviceMark;
    private String serviceCode;
    private String serviceMinutes;
    private String serviceContent;
    private String explainContent;
    /** 价格 */
    private String serviceFavor;
    /** 赠送说明 */
    private String serviceGift;
    private String serviceImg;
    private List<ServiceItems_Btn_list> typeList;

    public String getName() {
        return name;
    }

    public String getViceName() {
        return viceName;
    }

    public String getServiceMark() {
        return serviceMark;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceMinutes() {
        return serviceMinutes;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public String getServiceFavor() {
        return serviceFavor;
    }

    public String getServiceGift() {
        return serviceGift;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public List<ServiceItems_Btn_list> getTypeList() {
        return typeList;
    }
}
