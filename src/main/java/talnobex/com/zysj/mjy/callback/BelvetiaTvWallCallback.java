/*
 * Delivers a single TvResInfoItem to the listener through onCallback.
 */
package talnobex.com.zysj.mjy.callback;

import belvetia.app.data.bean.TvResInfoItem;

public interface BelvetiaTvWallCallback {

    void onCallback(TvResInfoItem item);

}
