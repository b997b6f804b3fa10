package com.meltavex.weiwind.http;

/**
 * 访问服务器接口的类的标记接口
 */
public interface URLs {
}
