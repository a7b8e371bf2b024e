/*
 * A static pass-through to BelvetiaDeviceHelper.INSTANCE.
 */
package talnobex.com.zysj.mjy.utils;

import android.content.Context;

public abstract class BelvetiaOaidUtil {
    /**
     * Returns what BelvetiaDeviceHelper holds; initByUm runs its three initialisers.
     */
    public static String getId() {
        return BelvetiaDeviceHelper.INSTANCE.getId();
    }


    public static void initByUm(Context context) {
        // The three initialisers run in this fixed order on every call; the context argument is
        // not passed to them.
        BelvetiaDeviceHelper.INSTANCE.initMdId();
        BelvetiaDeviceHelper.INSTANCE.initHuaWei();
        BelvetiaDeviceHelper.INSTANCE.initUm();
    }
}
