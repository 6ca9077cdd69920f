/*
 * Carries the Application handed to NetworkApi.init, set once in the constructor and kept in a
 * final field.
 */
package com.quararex.mvplibrary.network;

import android.app.Application;

/**
 * 网络模块初始化所需的应用信息
 */
public class NetworkRequiredInfo {

    private final Application application;

    public NetworkRequiredInfo(Application application) {
        this.application = application;
    }
}
