/*
 * Read-only model of the user-info update response, nested as data, then popList entries, then
 * data entries, with each level exposed only through getters. isFirst and jumpIndex are kept as
 * strings.
 */
package com.braratro.app.bean;

import java.util.List;

/**
 * 完善个人信息（updateUserMsg）的返回：data.isFirst 为 "1" 表示首次完善，
 * data.popList 是要弹出的广告（pic 图片，data 里是跳转信息）。
 */
public class FirstLoginBean {
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String isFirst;
        private List<PopListBean> popList;

        public String getIsFirst() {
            return isFirst;
        }

        public List<PopListBean> getPopList() {
            return popList;
        }

        /**
         * One pop-up: its picture address and a list of DataBean entries, each carrying a
         * jumpIndex string.
         */
        public static class PopListBean {
            private String pic;
            private List<DataBean> data;

            public String getPic() {
                return pic;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String jumpIndex;

                public String getJumpIndex() {
                    return jumpIndex;
                }
            }
        }
    }
}
