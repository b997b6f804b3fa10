/*
 * Posts a banner id, its new link and default address id with the user's hash to the edit-banner
 * endpoint, and reports the reply code to the listener.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改广告的默认位置和链接
 */
public class DefaultAdressChange extends BaseRequest {

    public DefaultAdressChange(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/ShopBanner/editBanner", listener, context);
    }

    /**
     * Both int ids are sent as decimal text, for example banner 12 becomes "12".
     */
    public void sendLogin(int banner_id, String href, int default_address_id, String hash) {
        send("banner_id", banner_id + "", "href", href, "default_address_id", default_address_id + "",
                "hash", hash);
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // despatchResult only runs when Code is 0, so the value passed here is always 0.
        listener.despatch(obj.optInt("Code"));
    }
}
