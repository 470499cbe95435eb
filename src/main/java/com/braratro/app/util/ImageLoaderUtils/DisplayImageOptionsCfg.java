package com.braratro.app.util.ImageLoaderUtils;

/**
 * 图片显示选项：加载中和加载失败时显示的图
 */
public class DisplayImageOptionsCfg {

    private static final DisplayImageOptionsCfg instance = new DisplayImageOptionsCfg();

    public static DisplayImageOptionsCfg getInstance() {
        return instance;
    }

    /** 加载中、加载失败都显示 resId */
    public Options getOptions(int resId) {
        return new Options(resId);
    }

    public static class Options {
        final int placeholderResId;

        Options(int placeholderResId) {
            this.placeholderResId = placeholderResId;
        }
    }
}
