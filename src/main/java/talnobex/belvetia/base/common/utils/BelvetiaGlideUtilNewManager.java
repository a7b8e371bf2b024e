/*
 * Frees the images Glide keeps in memory, doing nothing when no application is available.
 */
package talnobex.belvetia.base.common.utils;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 图片加载的内存缓存管理：退出登录时释放已加载的图片。
 */
public class BelvetiaGlideUtilNewManager {

    public static void recycle() {
        Application app = BelvetiaZyBaseAgent.getApplication();
        // clearMemory needs the main thread; calls from other threads return silently.
        if (app == null || Looper.myLooper() != Looper.getMainLooper()) return;
        Glide.get(app).clearMemory();
    }
}
