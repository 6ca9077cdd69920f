package com.quararex.mvplibrary.base;

/**
 * View 标记接口，各 Contract 的 View 继承它
 */
public interface BaseView {
}
