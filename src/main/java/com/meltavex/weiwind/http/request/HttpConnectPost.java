/*
 * Runs one HTTP request per start call on a fresh background thread and hands the body of a 200
 * reply, or an error text, to an IHttpListener. Callers first call setParams to choose the
 * parameters and one of three encodings: form POST, GET query string, or a JSON body POST with
 * some fields in the query. They then call start, and the thread waits 100 ms and calls send once.
 * send builds a new DefaultHttpClient for every request, applies a 30-second connection timeout,
 * and shuts the client down in finally. All listener callbacks therefore run off the calling
 * thread.
 */
package com.meltavex.weiwind.http.request;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpConnectPost {

    /**
     * 超时
     */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;

    /**
     * 当前正在运行的
     */
    private volatile boolean bRun = true;

    /**
     * 客户端
     */
    private HttpClient client;

    /**
     * 响应处理器
     */
    private IHttpListener processor;

    /**
     * 错误字符串
     */
    private String errStr = null;

    /**
     * 请求参数列表
     */
    private List<NameValuePair> params = null;

    private String url;

    public static final int METHOD_POST = 1;

    public static final int METHOD_GET = 2;

    public static final int METHOD_POST_JSON = 3;

    /**
     * Stays METHOD_POST until setParams is called. Any value other than GET or POST_JSON falls
     * through to the form-encoded POST branch.
     */
    private int method = METHOD_POST;

    private int responsecode;

    private HttpThread httpthread;

    /**
     * 构造函数
     */
    public HttpConnectPost(String url, IHttpListener processor,
                           Context context) {
        this.url = url;
        this.processor = processor;
    }

    /**
     * 发送请求并处理响应
     */
    private void send() throws Throwable {
        // Set by any status other than 200, 408 or 504, and by any caught exception. The finally
        // block then reports one generic message to the listener; errStr is only printed.
        boolean bErr = false;
        try {
            HttpResponse httpResponse;

            client = new DefaultHttpClient();
            client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);

            if (method == METHOD_GET) {
                StringBuffer paramStr = new StringBuffer();
                for (int i = 0; i < params.size(); i++) {
                    NameValuePair entity = params.get(i);
                    paramStr.append(entity.getName()).append("=").append(entity.getValue());
                    if (i < params.size() - 1) {
                        paramStr.append("&");
                    }
                }
                // For [a=1, b=2] the URL becomes url?a=1&b=2, and an empty list leaves the URL
                // unchanged.
                HttpGet httpRequest = new HttpGet(this.url + (paramStr.length() > 0 ? "?" + paramStr.toString() : ""));
                httpResponse = client.execute(httpRequest);
            } else if (method == METHOD_POST_JSON) {
                // Only token, timestamp and sign go into the query string, and only the json
                // parameter's value becomes the body. Other names are ignored, and a missing json
                // leaves an empty body.
                String jsonString = "";
                StringBuffer paramStr = new StringBuffer();
                for (int i = 0; i < params.size(); i++) {
                    NameValuePair entity = params.get(i);
                    if (entity.getName().equals("token")) {
                        paramStr.append(entity.getName()).append("=").append(entity.getValue());
                        if (i < params.size() - 2) {
                            paramStr.append("&");
                        }
                    } else if (entity.getName().equals("timestamp")) {
                        paramStr.append(entity.getName()).append("=").append(entity.getValue());
                        if (i < params.size() - 2) {
                            paramStr.append("&");
                        }
                    } else if (entity.getName().equals("sign")) {
                        paramStr.append(entity.getName()).append("=").append(entity.getValue());
                        if (i < params.size() - 2) {
                            paramStr.append("&");
                        }
                    } else if (entity.getName().equals("json")) {
                        jsonString = entity.getValue();
                    }
                }
                HttpPost httpRequest = new HttpPost(this.url + (paramStr.length() > 0 ? "?" + paramStr.toString() : ""));
                StringEntity stringEntity = new StringEntity(jsonString, HTTP.UTF_8);
                stringEntity.setContentType("application/json");
                httpRequest.setEntity(stringEntity);
                httpResponse = client.execute(httpRequest);
            } else {
                HttpPost httpRequest = new HttpPost(this.url);
                httpRequest.setHeader("Content-Type",
                        "application/x-www-form-urlencoded");
                httpRequest.setHeader("Charset", HTTP.UTF_8);
                UrlEncodedFormEntity stringEntity = new UrlEncodedFormEntity(
                        params, HTTP.UTF_8);
                httpRequest.setEntity(stringEntity);
                httpResponse = client.execute(httpRequest);
            }
            System.out.println(this.url);

            // 获取响应码
            responsecode = httpResponse.getStatusLine().getStatusCode();
            // Only 200 passes the body to the listener. 504 and 408 send a timeout message
            // directly without setting bErr, so the listener gets exactly one error call in those
            // cases.
            switch (responsecode) {
                case HttpStatus.SC_OK:
                    String strResult = EntityUtils.toString(
                            httpResponse.getEntity(), HTTP.UTF_8);
                    try {
                        processor.decode(strResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        processor.decode(strResult);
                    }

                    break;
                case HttpStatus.SC_GATEWAY_TIMEOUT:
                case HttpStatus.SC_REQUEST_TIMEOUT:
                    processor.handleError("请求服务器超时");
                    break;
                default:
                    bErr = true;
                    errStr = "Response code: " + responsecode + " ";
                    break;
            }
        } catch (ConnectTimeoutException e) {
            // Every catch records a description in errStr and sets bErr. The finally block still
            // runs after the early returns, so the listener is notified in all of these cases.
            bErr = true;
            errStr = "IllegalArgumentException: " + e.getMessage();
            return;
        } catch (IllegalArgumentException e) {
            bErr = true;
            errStr = "ClassCastException" + e.getMessage();
            return;
        } catch (ClassCastException e) {
            bErr = true;
            errStr = "ClassCastException" + e.getMessage();
        } catch (IOException e) {
            bErr = true;
            errStr = "IOException" + e.getMessage();
        } catch (Exception e) {
            bErr = true;
            errStr = "Exception" + e.getMessage();
        } catch (Throwable e) {
            // 本地异常
            bErr = true;
            errStr = "Throwable: " + e.getMessage();
        } finally {
            if (bErr) {
                System.out.println("errStr -- " + errStr);
                processor.handleError("服务器异常");
            }
            // Runs on every path, success or failure, releasing the client built at the start of
            // this call.
            client.getConnectionManager().shutdown();
        }
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    /**
     * Both values are read when send runs on the worker thread, so they must be set before start
     * and left alone until the reply arrives.
     */
    public void setParams(List<NameValuePair> params, int method) {
        this.params = params;
        this.method = method;
    }

    class HttpThread extends Thread {
        public void run() {
            // bRun is cleared before send, so each started thread normally sends once and then
            // exits.
            while (bRun) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                }
                bRun = false;
                try {
                    send();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each call starts a new thread. Calls made while one is pending run concurrently and share
     * the same params and client fields.
     */
    public void start() throws IllegalStateException {
        bRun = true;
        httpthread = new HttpThread();
        httpthread.start();

    }
}
