/*
 * Callbacks that HttpConnectPost invokes on its worker thread, with either a reply body or an
 * error text.
 */
package com.meltavex.weiwind.http.request;

import java.io.IOException;

/**
 * HTTP 响应处理接口
 */
public interface IHttpListener {

    void handleError(String err) throws IOException;

    void decode(String in) throws IOException;

}
