/*
 * Listener receiving one HomeTabObjectList result through its single onCallback method.
 */
package talnobex.com.zysj.mjy.callback;

import belvetia.app.data.bean.HomeTabObjectList;

public interface HomeTabCallback {

    void onCallback(HomeTabObjectList info);
}
