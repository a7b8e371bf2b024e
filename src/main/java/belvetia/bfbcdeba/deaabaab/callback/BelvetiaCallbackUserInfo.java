/*
 * Callback delivering one SingleUserInfo through its callback method.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.SingleUserInfo;

public interface BelvetiaCallbackUserInfo {
    void callback(SingleUserInfo singleUserInfo);
}
