package talnobex.com.zysj.mjy.utils;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaMyFileNameGenerator;

public class BelvetiaVideoPlayManager {


    private HttpProxyCacheServer proxy;

    /**
     * Synchronized so all callers share one lazily built proxy. The cache is capped at
     * 1024*1024*1024 bytes, which is 1 GiB.
     */
    public synchronized HttpProxyCacheServer getProxy() {

        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext())
                    .maxCacheSize(1024 * 1024 * 1024)
                    .fileNameGenerator(new BelvetiaMyFileNameGenerator())
                    .build();
        }

        return proxy;
    }

}
