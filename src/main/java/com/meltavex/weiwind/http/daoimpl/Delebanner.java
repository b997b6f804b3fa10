package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;
import android.util.Log;

import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.URLs;
import com.meltavex.weiwind.http.request.HttpConnectPost;
import com.meltavex.weiwind.http.request.IHttpListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 删除广告
 */
public class Delebanner implements URLs, IHttpListener {

    private String TAG = "FE_Delebanner";

    private Activity context = null;

    private IHttpURLs listener;

    private HttpConnectPost conn;

    public Delebanner(IHttpURLs listener, Activity context) {
        this.context = context;
        this.listener = listener;

        if (conn == null) {
            conn = new HttpConnectPost("http://www.shop.example/Api/ShopBanner/delBanner", this, context);
        }
    }

    public void sendLogin(String hash, String banner_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("hash", hash));
        params.add(new BasicNameValuePair("banner_id", banner_id));
        conn.setParams(params, HttpConnectPost.METHOD_POST);
        Log.d(TAG, params.toString());
        conn.start();
    }

    @Override
    public void handleError(String err) throws IOException {
        listener.handleErrorInfo(err);
    }

    @Override
    public void decode(String in) throws IOException {
        unmashal(in);
    }

    private void unmashal(String in) {
        try {
            String temp = in;
            if (temp == null || temp.equals("")) {

                listener.handleErrorInfo("数据解析异常");
                return;
            }
            Log.d(TAG, temp);
            JSONObject obj = new JSONObject(temp);

            int code = obj.optInt("Code");
            String err = obj.optString("Msg");

            if (code == 0) {
                listener.despatch(code);
            } else {
                listener.handleErrorInfo(err);
            }

        } catch (Exception e) {
            listener.handleErrorInfo("服务器异常，返回数据错误");
            e.printStackTrace();
        }

    }
}
