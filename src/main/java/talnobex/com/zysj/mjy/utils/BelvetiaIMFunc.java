/*
 * Reports whether the device is vivo, matching brand or manufacturer without regard to case.
 */
package talnobex.com.zysj.mjy.utils;

import android.os.Build;

/**
 * 设备品牌判断
 */
public class BelvetiaIMFunc {

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
