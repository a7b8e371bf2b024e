/*
 * Callback delivering a list of OnlineUserInfo entries in one call.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.OnlineUserInfo;

import java.util.List;

public interface BelvetiaCallbackUserResult {
    void onBack(List<OnlineUserInfo> onlineUsers);
}
