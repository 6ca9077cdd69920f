/*
 * Keeps one static SharedPreferences opened by init and reads and writes it by value type. init
 * must run before any other method, because sp stays null until then.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，文件名由 init 指定
 */
public class SPUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存，null 时删除该项
     */
    public static void putSp(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types not listed above, such as String or Double, are stored as their toString text
            // and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background and does not report failure.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getSp(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or String default reads a string. Reading a key that holds another stored type
        // this way throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}
