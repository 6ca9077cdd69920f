package com.ixvivex.paymentt.adapter;

/**
 * 商品评论适配器：GoodDetailActivity 只声明了这个字段，从不创建也不调用它
 */
public class GoodsDiscussAdapter {
}
