// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): group look-ups against V2TIMServerState.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK returns one V2TIMGroupInfoResult per requested ID, each with its own result code; here
 * results carry no code, and no login is checked.
 */
public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMGroupInfo> list = user == null ? null : V2TIMServerState.get().joinedGroups(user);
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (list == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(list);
            }
        });
    }

    /** Unknown groups are left out of the result. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfo info = V2TIMServerState.get().groupInfo(id);
            if (info != null) {
                list.add(new V2TIMGroupInfoResult(info));
            }
        }
        V2TIMManager.post(() -> {
            if (callback != null) {
                callback.onSuccess(list);
            }
        });
    }
}
