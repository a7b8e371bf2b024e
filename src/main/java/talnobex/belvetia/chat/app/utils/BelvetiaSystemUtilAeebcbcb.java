/*
 * Static helpers that format timestamps, report the installed app's version name, package, label
 * and version code, and describe the device and its screen. The four app fields are filled
 * together by one package lookup, the first time any of their getters finds its field unset. The
 * cached screen width and height are filled together by one metrics read. Both caches are static
 * fields shared by every caller. A failed lookup or read leaves the unset marker in place, so the
 * next getter call tries again, while the getMax methods bypass the cache entirely.
 */
package talnobex.belvetia.chat.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统工具类
 */
public abstract class BelvetiaSystemUtilAeebcbcb {

    /**
     * 时间格式
     */
    public static String getDate(long date) {
        // A new formatter is built on each call with the device's default locale and time zone, so
        // no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date resultDate = new Date(date);
        return sdf.format(resultDate);
    }


    /**
     * 获取时间格式化
     */
    public static String getDate(long date, String pattern) {
        // The pattern is handed straight to SimpleDateFormat, so a malformed pattern throws
        // IllegalArgumentException here.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date resultDate = new Date(date);
        return sdf.format(resultDate);
    }

    /**
     * Null or empty marks these string fields as not yet loaded; appCode plays the same role with
     * -1.
     */
    private static String appVer;
    private static String appPkg;
    private static String appName;
    private static long appCode = -1;

    public static String getAppVer() {
        if (TextUtils.isEmpty(appVer)) {
            initAppInfo();
        }
        return appVer;
    }

    public static String getAppPkg() {
        if (TextUtils.isEmpty(appPkg)) {
            initAppInfo();
        }
        return appPkg;
    }

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            initAppInfo();
        }
        return appName;
    }

    public static long getAppCode() {
        if (appCode == -1) {
            initAppInfo();
        }
        return appCode;
    }

    /**
     * Sets all four cached app fields from a single lookup of this app's own package. On
     * NameNotFoundException it prints the stack trace, and any unset field keeps its marker.
     */
    private static void initAppInfo() {
        PackageInfo packageInfo;
        try {
            packageInfo = BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext().getPackageManager().getPackageInfo(
                    BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext().getPackageName(), 0);
            appVer = packageInfo.versionName;
            appPkg = packageInfo.packageName;
            appName = AppUtils.getString(packageInfo.applicationInfo.labelRes);

            // From Android P the long version code is read; earlier releases only offer the int
            // versionCode, which is widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appCode = packageInfo.getLongVersionCode();
            } else {
                appCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @see Build
     */
    public static String getModelAndModel() {
        // Joins brand, model and OS release with underscores; for example, brand A, model B and
        // release 9 give A_B_9.
        return Build.BRAND + '_' + Build.MODEL + '_' + Build.VERSION.RELEASE;
    }

    /**
     * Zero means not yet read; initPx fills both fields, so the first width or height call also
     * caches the other.
     */
    private static int widthPx = 0;
    private static int heightPx = 0;

    public static int getWidthPx(Context context) {
        if (context == null) {
            // A null context returns a fixed 1080 and leaves the cache untouched.
            return 1080;
        }
        if (widthPx == 0) {
            initPx(context);
        }
        return widthPx;
    }

    public static int getHeightPx(Context context) {
        // A null context returns the system display height without caching anything.
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        if (heightPx == 0) {
            initPx(context);
        }
        return heightPx;
    }

    private static void initPx(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            widthPx = outMetrics.widthPixels;
            heightPx = outMetrics.heightPixels;
        } catch (Exception e) {
            // On failure both fields stay 0, so the next getter call retries the read.
            e.printStackTrace();
        }
    }

    /**
     * 获取手机屏幕的宽度
     */
    public static int getMaxWidth(Context context) {
        // Unlike getWidthPx, this reads the metrics on every call and never touches the cached
        // fields.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * 获取手机屏幕的高度
     */
    public static int getMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}
