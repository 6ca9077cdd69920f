package com.ixvivex.paymentt.Utils;

/**
 * 语音工具。MainFragment 只声明了该类型的字段，没有调用任何方法。
 */
public class SpeechUtils {
}
