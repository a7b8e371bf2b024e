/*
 * Static helpers for date text, screen sizes in pixels, and device and app strings that come from
 * another utility class.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BelvetiaSystemUtil {

    public static String getDate(long millis, String pattern) {
        // Each call builds its own formatter in the default locale and time zone. In a UTC zone,
        // getDate(0) gives "1970-01-01".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDate(long millis) {
        return getDate(millis, "yyyy-MM-dd");
    }

    /** Full screen height in pixels, bars included. */
    public static int getMaxHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /** Full screen width in pixels, bars included. */
    public static int getMaxWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static String getModelAndModel() {
        return talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb.getModelAndModel();
    }

    public static String getAppVer() {
        return talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb.getAppVer();
    }

    /**
     * Cached sizes from initPx; 0 means not yet measured. A failed measurement leaves them at 0,
     * so the next call tries again.
     */
    private static int widthPx;
    private static int heightPx;


    public static int getWidthPx(Context context) {
        if (context == null) {
            // Without a context, width falls back to the fixed value 1080.
            return 1080;
        }

        if (widthPx == 0) {
            // One initPx call fills both fields, so width and height are measured together the
            // first time either one is needed.
            initPx(context.getApplicationContext());
        }
        return widthPx;
    }

    public static int getHeightPx(Context context) {
        if (context == null) {
            // Without a context, height comes from the system resources' display metrics.
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        if (heightPx == 0) {
            initPx(context);
        }

        return heightPx;
    }

    private static void initPx(Context context) {

        try {

            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics, unlike the getRealMetrics used by getMaxHeight and getMaxWidth, may
            // leave out system decoration such as a navigation bar.
            windowManager.getDefaultDisplay().getMetrics(dm);
            widthPx = dm.widthPixels;
            heightPx = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
