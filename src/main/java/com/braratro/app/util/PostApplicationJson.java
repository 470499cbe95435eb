package com.braratro.app.util;

import android.os.Build;
import android.util.Log;

import com.braratro.app.config.Utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 application/json 提交参数，同步返回服务器应答。须在子线程调用。
 */
public class PostApplicationJson {

    /**
     * POST json 到 url，带上登录 token。状态码 200 时返回应答正文，其他情况返回 null。
     */
    public String HttpPostData1(String json, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("token", PreferenceUtil.getSharedPreference("token"));
            connection.setRequestProperty("deviceName", Build.MODEL);
            OutputStream out = connection.getOutputStream();
            out.write((json == null ? "" : json).getBytes("UTF-8"));
            out.flush();
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("PostApplicationJson", url + " -> " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.d("PostApplicationJson", url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
