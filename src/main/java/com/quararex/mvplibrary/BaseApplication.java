package com.quararex.mvplibrary;

import android.app.Application;

/**
 * 应用基类，MyApplication 继承它
 */
public class BaseApplication extends Application {
}
