/*
 * Requests the platform banners for an address id and hands the listener the list of AppADEntity
 * parsed from the List array in the reply.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.bean.AppADEntity;
import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台广告
 */
public class AppAD extends BaseRequest {

    public AppAD(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/System/appBanner", listener, context);
    }

    /**
     * The int address id is sent as its decimal text, alongside the user's hash.
     */
    public void sendAppAD(int addressid, String hash) {
        send("address_id", addressid + "", "hash", hash);
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // A missing List array throws JSONException, which decode reports as a server error
        // instead of an empty list.
        listener.despatch(AppADEntity.getEntityList(obj.getJSONArray("List")));
    }
}
