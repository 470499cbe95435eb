/*
 * Submits image uploads to the thread pool shared with ordinary requests. The file, its new name,
 * URL, extra fields and the nested Progress and Request listeners are all handed to an
 * UploadImageRunnable.
 */
package com.braratro.app.NetWork;

import com.braratro.app.http.NetWork.UploadImageRunnable;

import java.io.File;
import java.util.HashMap;

/**
 * 图片上传工具类
 */
public class UploadImage {

    public UploadImage() {
    }

    /**
     * 将文件上传任务提交到线程池执行
     */
    public void uploadForm(final String filekey, final File uploadFile, final String newFileName, final String urlStr, final Progress progress, final Request request, final HashMap<String, String> hashMap) {
        UploadImageRunnable runnable = new UploadImageRunnable(filekey, uploadFile, newFileName, urlStr, progress, request, hashMap);
        // Unlike get, this skips the busy flag and progress dialog, so an upload can start while a
        // request is still pending.
        ExecuteNetworkRequest.getInstance().cachedThreadPool.submit(runnable);
    }

    /**
     * 上传结果接口
     */
    public static interface Request {
        public void req(int code, String message);
    }

    /**
     * 上传进度接口
     */
    public static interface Progress {
        public void progress(String percent, long amount);
    }
}
