package talnobex.com.zysj.mjy.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class BelvetiaSystemUtil {

    private static int widthPx;
    private static int heightPx;


    /**
     * A null context yields 1080 and caches nothing. Otherwise the size is measured once and
     * cached, so later rotation is not reflected.
     */
    public static int getWidthPx(Context context) {
        if (context == null) {
            return 1080;
        }

        // 0 means not measured yet. A failed measurement leaves it 0, so the next call retries.
        if (widthPx == 0) {
            initPx(context.getApplicationContext());
        }
        return widthPx;
    }

    public static int getHeightPx(Context context) {

        if (heightPx == 0) {
            initPx(context);
        }

        return heightPx;
    }

    private static void initPx(Context context) {

        try {

            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            widthPx = dm.widthPixels;
            heightPx = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
