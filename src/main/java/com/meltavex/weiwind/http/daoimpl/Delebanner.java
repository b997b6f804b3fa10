/*
 * Posts a banner id with the user's hash to the delete-banner endpoint and reports the reply code
 * to the listener.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除广告
 */
public class Delebanner extends BaseRequest {

    public Delebanner(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/ShopBanner/delBanner", listener, context);
    }

    /**
     * The banner id arrives as a String and is sent unchanged.
     */
    public void sendLogin(String hash, String banner_id) {
        send("hash", hash, "banner_id", banner_id);
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // This is reached only for Code 0, so the listener always receives 0 on success.
        listener.despatch(obj.optInt("Code"));
    }
}
