/*
 * Holds one string flag, isUpdate, set at construction and returned by getMessage.
 */
package com.braratro.app.CallBack;

public class UpdateApkCallBack {
    private String isUpdate;

    public UpdateApkCallBack(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getMessage() {
        return isUpdate;
    }
}
