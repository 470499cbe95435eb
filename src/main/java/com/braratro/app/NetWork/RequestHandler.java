/*
 * Performs one form POST on a pool thread and reports the outcome through a RequestHandlerCallBack
 * set before it runs. It opens a connection with ten-second timeouts, adds a token header read
 * from preferences and a device model header, and writes the sorted, encoded parameters when there
 * are any. On status 200 the whole body is read and passed with the result class to Success; any
 * other status or any exception goes to Error. The connection is disconnected in every case.
 */
package com.braratro.app.NetWork;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.braratro.app.config.Utils.PreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求类
 */
public class RequestHandler implements Runnable {
    /**
     * Must be set before run, since every outcome calls it; ExecuteNetworkRequest registers itself
     * here.
     */
    private RequestHandlerCallBack handlerCallBack;

    public void setHandlerCallBack(RequestHandlerCallBack handlerCallBack) {
        this.handlerCallBack = handlerCallBack;
    }

    /**
     * Named like its type, so inside this class HashMap in an expression means this field.
     */
    private HashMap<String, String> HashMap;

    private String url;

    private Class<?> mClass;

    private Context context;

    public RequestHandler(HashMap<String, String> HashMap, String url, Class<?> mClass, Context context) {
        this.HashMap = HashMap;
        this.url = url;
        this.mClass = mClass;
        this.context = context;
    }

    @Override
    public void run() {
        RunHandler();
    }
    /**
     * Sent as the deviceName header on each request.
     */
    public String getSystemModel() {

        return Build.MODEL;
    }
    private void RunHandler() {
        HttpURLConnection Connection = null;
        try {
            URL urlGet = new URL(url);
            Connection = (HttpURLConnection) urlGet.openConnection();
            // Both limits are 10000 ms; a timeout throws and is reported through Error.
            Connection.setConnectTimeout(10000);
            Connection.setReadTimeout(10000);
            Connection.setRequestMethod("POST");
            Connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Read from shared preferences on every request, so a newly saved token is used on the
            // next call.
            Connection.setRequestProperty("token",PreferenceUtil.getSharedPreference("token") );
            Connection.setRequestProperty("deviceName",this.getSystemModel());
            Connection.setDoOutput(true);
            Connection.setDoInput(true);
            Connection.connect();

            // With no parameters no body is written, and the POST goes out empty.
            if(HashMap!=null&&HashMap.size()>0) {
                OutputStreamWriter osw = new OutputStreamWriter(Connection.getOutputStream());
                String str = BuildParameter(HashMap);
                Log.d("fastdatajson",url+"       "+str);
                osw.write(str);
                osw.flush();
                osw.close();
            }
            // Only exactly 200 counts as success; for example 204 or 302 is sent to Error as its
            // code.
            if (Connection.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(Connection.getInputStream()));
                if (br != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String data;
                    // readLine drops line breaks, so a multi-line body is joined into one line;
                    // for JSON this only removes whitespace between tokens.
                    while ((data = br.readLine()) != null) {
                        stringBuffer.append(data);
                    }
                    handlerCallBack.Success(stringBuffer.toString(), mClass);
                }
            } else {
                Connection.getResponseCode();
                // The message is the numeric code followed by a fixed suffix, for example 500
                // followed by that suffix.
                handlerCallBack.Error(Connection.getResponseCode()+"状态码");
            }
        } catch (Exception e)
        {
            // Concatenating with an empty string turns a null message into the text null rather
            // than passing null on.
            handlerCallBack.Error(""+e.getMessage());
            Log.d("errorrrrrrrrrrr",""+e.getMessage());
            e.printStackTrace();
        } finally {
            if (Connection != null) {
                Connection.disconnect();
            }
        }
    }

    /**
     * 排序拼接参数
     */
    private String BuildParameter(HashMap<String, String> hashMap) {
        String prestr = "";
        List<String> keys = new ArrayList<String>(hashMap.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The last pair gets no trailing ampersand.
            if (i == keys.size() - 1) {
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }
        return prestr;
    }
}
