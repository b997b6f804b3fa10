/*
 * Requests a banner list for a session hash and turns the JSON reply into UserADEntity objects for
 * the caller's IHttpURLs listener. The constructor binds one HttpConnectPost to this object as its
 * response handler. sendLogin fills in the form parameters and starts a background request, after
 * which the connection calls decode or handleError on that worker thread. decode parses the body:
 * Code 0 hands the entity list to despatch, any other code hands the server's Msg to
 * handleErrorInfo, and an empty body or a parse failure sends a fixed error message instead.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;
import android.util.Log;

import com.meltavex.weiwind.bean.UserADEntity;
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

public class ListUserAD implements URLs, IHttpListener {

    private String TAG = "FE_Login";

    private Activity context = null;

    private IHttpURLs listener;

    private HttpConnectPost conn;

    public ListUserAD(IHttpURLs listener, Activity context) {
        this.context = context;
        this.listener = listener;

        // conn is always null in a new instance, so each ListUserAD owns exactly one connection,
        // which every sendLogin call reuses.
        if (conn == null) {
            conn = new HttpConnectPost("https://www.shop.example/Api/ShopBanner/bannerList", this, context);
        }
    }

    public void sendLogin(String hash) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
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
        unmarshal(in);
    }

    private void unmarshal(String in) {
        try {
            if (in == null || in.equals("")) {

                listener.handleErrorInfo("数据解析异常");
                return;
            }
            Log.d(TAG, in);
            System.out.println(in);
            JSONObject obj = new JSONObject(in);

            int code = obj.optInt("Code");
            String err = obj.optString("Msg");

            if (code == 0) {
                List<UserADEntity> ordersEntities = UserADEntity.getEntityList(obj.getJSONArray("List"));

                listener.despatch(ordersEntities);
            } else {
                listener.handleErrorInfo(err);
            }

        } catch (Exception e) {
            listener.handleErrorInfo("服务器异常，返回数据错误");
            e.printStackTrace();
        }

    }
}
