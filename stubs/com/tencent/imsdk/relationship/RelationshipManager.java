// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal friend store; custom friend fields are not kept, the call succeeds for a friend and fails (30001) otherwise.
package com.tencent.imsdk.relationship;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RelationshipManager {
    private static final RelationshipManager INSTANCE = new RelationshipManager();

    public static RelationshipManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void setFriendInfo(String userID, HashMap<String, Object> info, IMCallback callback) {
        V2TIMManager.getFriendshipManager().checkFriend(Collections.singletonList(userID), 1,
                new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> results) {
                        if (!results.isEmpty() && results.get(0).getResultType() == 1) {
                            List<FriendInfoResult> list = new ArrayList<>();
                            list.add(new FriendInfoResult());
                            callback.success(list);
                        } else {
                            callback.fail(30001, "not a friend");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.fail(code, desc);
                    }
                });
    }
}
