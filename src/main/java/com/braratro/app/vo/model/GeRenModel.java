package com.braratro.app.vo.model;

/**
 * 个人信息（AccountInformation/info）：code 200 成功，资料在 data 里。
 * infoCompleted "1" 已完善；protocolAgree "0" 未同意条款（protocolContent 正文，protocolWeb 条款页）。
 */
public class GeRenModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realName;
        private String birthday;
        private String sex;
        private String image;
        private String infoCompleted;
        private String protocolAgree;
        private String protocolContent;
        private String protocolWeb;
        /** 完善资料送的提示 */
        private String msg;
        /** 邀请标题与说明 */
        private String invite;
        private String inviteContent;

        public String getRealName() {
            return realName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getImage() {
            return image;
        }

        public String getInfoCompleted() {
            return infoCompleted;
        }

        public String getProtocolAgree() {
            return protocolAgree;
        }

        public String getProtocolContent() {
            return protocolContent;
        }

        public String getProtocolWeb() {
            return protocolWeb;
        }

        public String getMsg() {
            return msg;
        }

        public String getInvite() {
            return invite;
        }

        public String getInviteContent() {
            return inviteContent;
        }
    }
}
