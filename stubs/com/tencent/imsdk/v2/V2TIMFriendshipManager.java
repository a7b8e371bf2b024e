// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): the logged-in user's friends and their remarks, kept in V2TIMServerState (friend requests are accepted at once).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    V2TIMFriendshipManager() {
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMFriendInfoResult> list = new ArrayList<>();
        if (user != null) {
            for (String id : userIDList) {
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setUserID(id);
                info.setFriendRemark(V2TIMServerState.get().friendRemark(user, id));
                list.add(new V2TIMFriendInfoResult(info));
            }
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(list);
            }
        });
    }

    /** resultType 1 when the user is in my friend list, else 0. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMFriendCheckResult> list = new ArrayList<>();
        if (user != null) {
            for (String id : userIDList) {
                list.add(new V2TIMFriendCheckResult(V2TIMServerState.get().isFriend(user, id) ? 1 : 0));
            }
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (user == null) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onSuccess(list);
            }
        });
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        int code = user == null ? 6014 : application.userID == null || application.userID.isEmpty() ? 6017 : 0;
        if (code == 0) {
            V2TIMServerState.get().putFriend(user, application.userID, application.friendRemark);
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(new V2TIMFriendOperationResult());
            } else {
                callback.onError(code, "add friend failed");
            }
        });
    }

    /** Only for a user already in the friend list (error 30001 otherwise). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        int code = user == null ? 6014 : V2TIMServerState.get().isFriend(user, info.getUserID()) ? 0 : 30001;
        if (code == 0) {
            V2TIMServerState.get().putFriend(user, info.getUserID(), info.getFriendRemark());
        }
        V2TIMManager.post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, "not a friend");
            }
        });
    }
}
