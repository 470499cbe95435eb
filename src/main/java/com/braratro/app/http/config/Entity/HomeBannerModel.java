/*
 * Holds a home banner reply, and one DataBean per banner.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.io.Serializable;

/**
 * Home banner answer; a banner's details go to WebInterfaceActivity as the "details" extra.
 */
public class HomeBannerModel extends BaseModel {

    /**
     * Serializable so a banner can be put into an Intent extra. It has no setters or constructor,
     * so its fields only hold what deserialization writes into them.
     */
    public static class DataBean implements Serializable {
        private String picName;
        private String content;
        private String clickName;
        private String jumpIndex;
        private String projectCode;

        public String getPicName() {
            return picName;
        }

        public String getContent() {
            return content;
        }

        public String getClickName() {
            return clickName;
        }

        public String getJumpIndex() {
            return jumpIndex;
        }

        public String getProjectCode() {
            return projectCode;
        }
    }
}
