/*
 * Keeps static profile-edit state: reset() overwrites the cached base and detail edit entries with
 * empty strings, and onDestroy() drops the stored request callback.
 */
package com.jaltavel.mjy.manager;

import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.belvetia.chat.app.utils.Cache;

public abstract class BelvetiaEditDataManager {

    private static String EDIT_BASE_KEY = "editBaseInfoKey";
    private static String EDIT_DETAIL_KEY = "editDetailInfoKey";

    private static RequestCallback mCallback;

    public static void onDestroy(){
        if (mCallback != null){
            mCallback = null;
        }
    }

    public static void reset(){
        Cache.getInstance().save(EDIT_BASE_KEY, "");
        Cache.getInstance().save(EDIT_DETAIL_KEY, "");
    }

}
