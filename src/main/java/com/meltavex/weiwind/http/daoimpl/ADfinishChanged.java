/*
 * Posts an existing article's id and title with a new banner id and address id to the
 * change-banner endpoint. On success it hands the listener the same three values as ADfinish: the
 * page URL, the title joined to the article id with "w@o", and the share image URL.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换文章中的广告
 */
public class ADfinishChanged extends BaseRequest {

    public ADfinishChanged(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/Article/changeBanner", listener, context);
    }

    /**
     * Unlike ADfinish, the address id arrives already as a String and is sent unchanged.
     */
    public void sendLogin(String hash, String srcid, String title, String bannllist_id, String defaultaddressid) {
        send("hash", hash, "src_id", srcid, "title", title, "banner_id", bannllist_id,
                "address_id", defaultaddressid);
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // 标题与文章 id 以 "w@o" 连接
        JSONObject data = obj.getJSONObject("Data");
        // A missing Data object makes getJSONObject throw, which BaseRequest.decode turns into its
        // generic server-error message.
        listener.despatch(data.optString("url"), data.optString("title") + "w@o" + data.optString("src_id"),
                data.optString("share_img_url"));
    }
}
