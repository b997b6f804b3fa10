/*
 * Posts feedback text and contact details with the user's hash to the feedback endpoint, and
 * reports the reply code to the listener.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeekBack extends BaseRequest {

    public FeekBack(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/Shop/feedback", listener, context);
    }

    /**
     * The values are sent as given; empty strings are not checked here.
     */
    public void sendLogin(String hash, String content, String contact) {
        send("hash", hash, "content", content, "contact", contact);
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // As with the other code-only requests, the listener gets 0, because any other code goes
        // to handleErrorInfo.
        listener.despatch(obj.optInt("Code"));
    }
}
