/*
 * Checks which of three map apps is installed by package name and starts each one's route planning
 * through its own URI scheme. Callers check the matching is...Installed method first, because
 * openUri starts an ACTION_VIEW Intent and startActivity throws ActivityNotFoundException when no
 * app handles the scheme.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixvivex.paymentt.MyApplication;

/**
 * 调起第三方地图导航
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is turned into false.
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德导航到 dname
     */
    public static void openGaoDeNavi(Context context, double dlat, double dlon, String sname, String dname) {
        // The destination goes in as coordinates plus the URI-encoded name, with the caller's
        // package as sourceApplication.
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0";
        openUri(context, uri);
    }

    /**
     * 百度导航到 dname
     */
    public static void openBaiDuNavi(Context context, double dlat, double dlon, String sname, String dname) {
        // Only the encoded destination name and the driving mode are sent; the coordinates are not
        // part of this URI.
        String uri = "baidumap://map/direction?destination=" + Uri.encode(dname) + "&mode=driving";
        openUri(context, uri);
    }

    /**
     * 腾讯地图路线规划到 dname
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // A drive route to the encoded name, with the package name as referer; the coordinates are
        // not part of this URI.
        String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(dname) + "&referer=" + context.getPackageName();
        openUri(context, uri);
    }

    private static void openUri(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
