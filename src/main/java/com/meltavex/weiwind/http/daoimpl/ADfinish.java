/*
 * Posts an article address with the user's hash, a banner id and an address id to the
 * article-create endpoint. It then passes the page URL, the title joined to the article id, and
 * the share image URL back to the listener.
 */
package com.meltavex.weiwind.http.daoimpl;

import android.app.Activity;

import com.meltavex.weiwind.http.IHttpURLs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把广告植入文章
 */
public class ADfinish extends BaseRequest {

    public ADfinish(IHttpURLs listener, Activity context) {
        super("https://www.shop.example/Api/Article/create", listener, context);
    }

    /**
     * The int address id goes out as its decimal text, for example 2 becomes "2".
     */
    public void sendLogin(String hash, String url, String bannllist_id, int addressid) {
        send("hash", hash, "url", url, "banner_id", bannllist_id, "address_id", addressid + "");
    }

    @Override
    protected void despatchResult(JSONObject obj) throws JSONException {
        // 标题与文章 id 以 "w@o" 连接
        JSONObject data = obj.getJSONObject("Data");
        // For title "Spring" and src_id "37", the second value is "Spring" + "w@o" + "37" =
        // "Springw@o37"; a missing key contributes an empty string.
        listener.despatch(data.optString("url"), data.optString("title") + "w@o" + data.optString("src_id"),
                data.optString("share_img_url"));
    }
}
