/*
 * Callback that delivers one switchConfigRes instance to its listener.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.switchConfigRes;

public interface BelvetiaCallbackConfig {
    void callback(switchConfigRes switchConfigRes);
}
