/*
 * Reads server replies shaped as {code, msg, data} with fastjson, pulling out the code and
 * message, the data field as a bean or list, or paging info. Each method parses the whole reply
 * string itself, so callers pass the raw reply to each one.
 */
package com.ixvivex.paymentt.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivex.paymentt.data.codeAndmsg;

import org.json.JSONException;

import java.util.List;

/**
 * 解析接口返回的 {code, msg, data}
 */
public class FastJsonUtils {

    /**
     * 取 code 和 msg
     */
    public static codeAndmsg CodeandMsg(String json) {
        return JSON.parseObject(json, codeAndmsg.class);
    }

    /**
     * 整个返回串转成 org.json 对象，不是 JSON 时返回 null
     */
    public static org.json.JSONObject jobBean(String json) {
        try {
            return new org.json.JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * data 对象转成 bean
     */
    public static <T> T jobBean(String json, Class<T> clazz) {
        // getString returns the data value as JSON text, which is then parsed a second time into
        // clazz.
        return JSON.parseObject(JSON.parseObject(json).getString("data"), clazz);
    }

    /**
     * data 数组转成 list
     */
    public static <T> List<T> beanlist01(String json, Class<T> clazz) {
        return JSON.parseArray(JSON.parseObject(json).getString("data"), clazz);
    }

    /**
     * data 下 key 对应的数组转成 list，没有时返回 null
     */
    public static <T> List<T> beanlist02(String json, String key, Class<T> clazz) {
        // getJSONObject gives null when data is missing or null, which is the case that returns
        // null here.
        JSONObject data = JSON.parseObject(json).getJSONObject("data");
        if (data == null) {
            return null;
        }
        return JSON.parseArray(data.getString(key), clazz);
    }

    /**
     * data 下 key 的值转成字符串，null 时为 "null"
     */
    public static String singleBean(String json, String key) {
        return String.valueOf(JSON.parseObject(json).getJSONObject("data").get(key));
    }

    /**
     * @return data 不为空时 true
     */
    public static boolean DateIsNull(String json) {
        // True when the reply carries a data field with a non-null value; an empty object or array
        // still counts as present.
        return JSON.parseObject(json).get("data") != null;
    }

    /**
     * @return 总页数大于当前页时 true
     */
    public static boolean hasmoredate(String json, int current) {
        JSONObject data = JSON.parseObject(json).getJSONObject("data");
        // getIntValue gives 0 when pages is missing, so such a reply reports no more pages. For
        // example, pages 3 with current 2 gives true, and current 3 gives false.
        return data != null && data.getIntValue("pages") > current;
    }

    /**
     * 整个字符串转成 bean
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 整个字符串转成 bean
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
