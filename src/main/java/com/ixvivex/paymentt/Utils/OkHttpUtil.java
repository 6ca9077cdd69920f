package com.ixvivex.paymentt.Utils;

import okhttp3.OkHttpClient;

/**
 * 各 *Net 请求类的父类，提供 OkHttpClient
 */
public class OkHttpUtil {

    protected OkHttpClient mOkHttpClient = new OkHttpClient();
}
