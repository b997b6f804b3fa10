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
 * 修改广告的默认位置和链接
 */
public class DefaultAdressChange implements URLs, IHttpListener {

    private String TAG = "FE_DefaultAdressChange";

    private Activity context = null;

    private IHttpURLs listener;

    private HttpConnectPost conn;

    public DefaultAdressChange(IHttpURLs listener, Activity context) {
        this.context = context;
        this.listener = listener;

        if (conn == null) {
            conn = new HttpConnectPost("http://www.shop.example/Api/ShopBanner/editBanner", this, context);
        }
    }

    public void sendLogin(int banner_id, String href, int default_address_id, String hash) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("banner_id", banner_id + ""));
        params.add(new BasicNameValuePair("href", href));
        params.add(new BasicNameValuePair("default_address_id", default_address_id + ""));
        params.add(new BasicNameValuePair("hash", hash));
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
