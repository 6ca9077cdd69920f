/*
 * The static block runs once, when the class is loaded, and sets ClassicsHeader and ClassicsFooter
 * as the default pull-to-refresh header and load-more footer for every SmartRefreshLayout created
 * afterwards.
 */
package com.quararex.mvplibrary;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用基类，MyApplication 继承它
 */
public class BaseApplication extends Application {

    static {
        // 列表的下拉刷新头和上拉加载尾（布局里不写）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
