/*
 * Holds everything one network request needs: context, form parameters, target URL, result class,
 * success and error callbacks, and whether a progress dialog is shown. Instances are made only
 * through the nested Builder, whose chained setters fill its own fields and whose build copies
 * them into a new model. ExecuteNetworkRequest.get reads the model to start the request and keeps
 * its callbacks for delivery, while the model's own setters allow changes after building.
 * DialgShow starts as true in both classes, so a dialog appears unless a caller turns it off.
 */
package com.braratro.app.NetWork;

import android.content.Context;

import java.util.HashMap;

/**
 * 网络请求实体类
 */
public class BuilderModel
{
    private Context context;
    private ResultCallBack callBack;
    /**
     * Form parameters sent as the POST body; RequestHandler writes no body when this is null or
     * empty.
     */
    private HashMap<String,String> hashMap;
    /**
     * Class Gson parses the response JSON into before it is passed to callBack.
     */
    private Class<?> mClass;
    private String url;
    private ResultErrorCallBack errorCallBack;
    private boolean DialgShow=true;
    public ResultErrorCallBack getErrorCallBack() {
        return errorCallBack;
    }

    public void setErrorCallBack(ResultErrorCallBack errorCallBack) {
        this.errorCallBack = errorCallBack;
    }

    public boolean isDialgShow() {
        return DialgShow;
    }

    public void setDialgShow(boolean dialgShow) {
        DialgShow = dialgShow;
    }

    /**
     * Private, so Builder is the only way to create a model; fields are copied by reference, so
     * the parameter map is the caller's own instance and later changes to it show here.
     */
    private BuilderModel(Builder builder) {
        this.context = builder.context;
        this.callBack = builder.callBack;
        this.hashMap = builder.hashMap;
        this.mClass=builder.mClass;
        this.url=builder.url;
        this.errorCallBack=builder.errorCallBack;
        this.DialgShow=builder.DialgShow;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public ResultCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public Class<?> getmClass() {
        return mClass;
    }

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    /**
     * Every field starts null except DialgShow, which is true; unset fields stay null, and a model
     * with no callBack is silently ignored by ExecuteNetworkRequest.get.
     */
    public static class Builder {
        private Context context;
        private ResultCallBack callBack;
        private HashMap<String,String> hashMap;
        private Class<?> mClass;
        private String url;
        private ResultErrorCallBack errorCallBack;
        private boolean DialgShow=true;


        public Builder context(Context context) {
            this.context = context;
            return this;
        }
        public Builder DialgShow(boolean isShow) {
            this.DialgShow = isShow;
            return this;
        }
        public Builder hashMap(HashMap<String,String> hashMap) {
            this.hashMap = hashMap;
            return this;
        }
        public Builder callBack(ResultCallBack callBack) {
            this.callBack = callBack;
            return this;
        }
        public Builder url(String url) {
            this.url = url;
            return this;
        }
        public Builder mClass(Class<?> mClass) {
            this.mClass = mClass;
            return this;
        }
        /**
         * Optional: get needs only callBack, and without an error callback a failure just
         * dismisses the dialog.
         */
        public Builder Error(ResultErrorCallBack errorCallBack) {
            this.errorCallBack = errorCallBack;
            return this;
        }

        /**
         * Each call makes a new model from the current builder values, so one builder can produce
         * several models.
         */
        public BuilderModel build() {
            return new BuilderModel(this);
        }
    }
}
