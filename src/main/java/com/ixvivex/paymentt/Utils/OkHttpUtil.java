/*
 * Gives subclasses an OkHttpClient whose interceptor reads the property on every request, so a
 * change to it takes effect without rebuilding the client.
 */
package com.ixvivex.paymentt.Utils;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 各 *Net 请求类的父类，提供 OkHttpClient。设置了系统属性 paymentt.mallUrl 时，商城的两个域名
 * 改发到该地址（路径不变）
 */
public class OkHttpUtil {

    private static final List<String> MALL_HOSTS = Arrays.asList("api.shop.example", "api.mall.example");

    protected OkHttpClient mOkHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        String mallUrl = System.getProperty("paymentt.mallUrl");
        HttpUrl url = chain.request().url();
        if (mallUrl == null || !MALL_HOSTS.contains(url.host())) {
            return chain.proceed(chain.request());
        }
        HttpUrl to = HttpUrl.get(mallUrl);
        // Only the scheme, host and port are replaced; the path, the query and the rest of the
        // request stay as they were.
        url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }).build();
}
