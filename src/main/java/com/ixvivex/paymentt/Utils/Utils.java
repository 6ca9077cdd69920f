/*
 * Collects unrelated helpers for toasts, network and location checks, input filtering, phone
 * number checks, image scaling and download, the soft keyboard, number comparison, the local IP
 * and the app version. Each method is static and stands alone.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvivex.paymentt.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;

/**
 * 通用工具
 */
public class Utils {

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, the result is null and so the method returns false.
        return info != null && info.isConnected();
    }

    /**
     * GPS 或网络定位任一打开即可用
     */
    public static boolean isLocationServicesAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contains(" ")) {
                    // Returning the text without spaces replaces the typed input, and returning
                    // null keeps it unchanged, e.g. a pasted "a b" becomes "ab".
                    return source.toString().replace(" ", "");
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the view, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // For example, an 11-digit number starting with 15 matches. One starting with 12, or one
        // with 10 or 12 digits, does not.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static void shake(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
    }

    /**
     * 按比例缩小图片（长边不超过 800 像素左右）
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding at quality 100 gives bytes that the sized decode below can read; the returned
        // Bitmap is a new object.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Integer division by 800: 2000 x 1500 gives 2 and a decode of about 1000 x 750, while
        // images under 800 px give 0, which is replaced by 1. The decoder rounds inSampleSize down
        // to a power of two, so 3 acts as 2.
        int be = Math.max(image.getWidth(), image.getHeight()) / 800;
        opts.inSampleSize = be <= 0 ? 1 : be;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /**
     * 让控件获得焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Focus is taken first because showSoftInput works on the view that currently has input
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 比较大小
     * @return "1" a大于b；"2" a小于b；"3" 相等
     */
    public static String compare(BigDecimal a, BigDecimal b) {
        // compareTo ignores scale, so 1.0 and 1.00 give "3".
        int result = a.compareTo(b);
        if (result > 0) {
            return "1";
        } else if (result < 0) {
            return "2";
        }
        return "3";
    }

    /**
     * 下载网络图片，需在子线程调用
     */
    public static Bitmap getBitMBitmap(String url) {
        try {
            // Uses a plain HttpURLConnection, so calling this on the main thread throws
            // NetworkOnMainThreadException. Any IO failure gives null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs after try-with-resources has closed the stream, releasing the connection.
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 本机 IPv4 地址
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4. The first non-loopback one found in interface
                    // order is returned; otherwise the loopback address is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }
}
