/*
 * Receives a request's outcome: one of the despatch overloads carries the parsed result, and
 * handleErrorInfo carries a displayable message.
 */
package com.meltavex.weiwind.http;

/**
 * 网络请求结果回调
 */
public interface IHttpURLs {

    void despatch(Object obj);

    void despatch(Object obj, Object obj1);

    void despatch(Object obj, Object obj1, Object obj2);

    void handleErrorInfo(String errInfo);
}
