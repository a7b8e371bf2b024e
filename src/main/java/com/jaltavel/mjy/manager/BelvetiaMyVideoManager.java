/*
 * Builds one HttpProxyCacheServer for video caching on first use and returns that same instance on
 * later calls. The cache is capped at 1024 * 1024 * 1024 bytes (1 GiB) and names its files through
 * BelvetiaMyFileNameGenerator.
 */
package com.jaltavel.mjy.manager;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.belvetia.chat.app.utils.BelvetiaMyFileNameGenerator;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaMyVideoManager {

    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        if (context == null) context = BelvetiaZyBaseAgent.getApplication();
        // A null context falls back to the base agent's application. Only the application context
        // reaches the builder, so the cached server does not hold on to an activity.
        if (context != null) return newProxy((Application) context.getApplicationContext());
        return null;
    }


    private static HttpProxyCacheServer newProxy(Application app) {
        if (proxy == null)
            proxy = new HttpProxyCacheServer.Builder(app)
                    .maxCacheSize(1024 * 1024 * 1024)
                    .fileNameGenerator(new BelvetiaMyFileNameGenerator())
                    .build();
        return proxy;
    }
}
