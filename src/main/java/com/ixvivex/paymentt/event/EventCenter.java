package com.ixvivex.paymentt.event;

/**
 * EventBus 事件。BaseActivity.onEventComming 只把它当参数类型，没有读取任何成员。
 */
public class EventCenter {
}
