/*
 * Base for every API request in this package. A subclass passes its endpoint to the constructor
 * and calls send with alternating parameter names and values. HttpConnectPost then posts them and
 * calls back decode with the body, or handleError on failure. decode parses the JSON and sends a
 * Code of 0 to the subclass's despatchResult; any other code, an empty body or a parse failure
 * ends as a message string on the listener's handleErrorInfo.
 */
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送 POST 请求，Code 为 0 时交给子类处理应答，否则回调服务器的 Msg
 */
public abstract class BaseRequest implements URLs, IHttpListener {

    /**
     * Log tag built from the runtime subclass, for example FE_AppAD, so each request's log lines
     * can be told apart.
     */
    private String TAG = "FE_" + getClass().getSimpleName();

    protected IHttpURLs listener;

    private HttpConnectPost conn;

    /**
     * The connection is created once per request object and reused by every send on it.
     */
    protected BaseRequest(String url, IHttpURLs listener, Activity context) {
        this.listener = listener;
        conn = new HttpConnectPost(url, this, context);
    }

    /**
     * @param namesAndValues 参数名与参数值依次排列
     */
    protected void send(String... namesAndValues) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        // Parameters must be set before start, because the connection posts whatever it holds when
        // started.
        conn.setParams(params, HttpConnectPost.METHOD_POST);
        Log.d(TAG, params.toString());
        conn.start();
    }

    /**
     * Code 为 0 时的应答
     */
    protected abstract void despatchResult(JSONObject obj) throws JSONException;

    @Override
    public void handleError(String err) throws IOException {
        listener.handleErrorInfo(err);
    }

    @Override
    public void decode(String in) throws IOException {
        try {
            // A null or empty body is reported with the parse-error message instead of being
            // handed to the JSON parser.
            if (in == null || in.equals("")) {
                listener.handleErrorInfo("数据解析异常");
                return;
            }
            Log.d(TAG, in);
            JSONObject obj = new JSONObject(in);
            // optInt yields 0 both for "Code":0 and for a reply with no Code key, so a reply
            // lacking Code is treated as success.
            if (obj.optInt("Code") == 0) {
                despatchResult(obj);
            } else {
                listener.handleErrorInfo(obj.optString("Msg"));
            }
        } catch (Exception e) {
            listener.handleErrorInfo("服务器异常，返回数据错误");
            e.printStackTrace();
        }
    }
}
