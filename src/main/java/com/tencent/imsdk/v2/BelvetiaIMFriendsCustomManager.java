/*
 * Writes custom friend fields for one user to the IM relationship service. updateFriendInfo builds
 * a map of custom tags and passes it to RelationshipManager.setFriendInfo with a shared
 * IMCallback. Both callbacks are created lazily once, kept in static fields, and have empty
 * handlers, so results are dropped. initCallBack must run before initIMCallback, because the
 * IMCallback wraps v2Callback.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.relationship.FriendInfoResult;
import com.tencent.imsdk.relationship.RelationshipManager;

import java.util.HashMap;
import java.util.List;

public class BelvetiaIMFriendsCustomManager {

    private static V2TIMValueCallback<List<FriendInfoResult>> v2Callback;
    private static IMCallback<List<FriendInfoResult>> imCallback;

    public static void updateFriendInfo(String userId, boolean hasReply, boolean hasChat) {
        initCallBack();
        initIMCallback();
        HashMap<String, Object> infoMap = new HashMap<>();
        if (hasReply) {
            // The tag value is the string "true", not a Boolean; it is set only when the caller
            // passes hasReply.
            infoMap.put("Tag_SNS_Custom_Reply", "true");
        }
        // When hasReply is false, the map is empty and setFriendInfo is still called.
        RelationshipManager.getInstance().setFriendInfo(userId, infoMap, imCallback);
    }

    private static void initCallBack() {
        if (v2Callback != null) {
            return;
        }
        v2Callback = new V2TIMValueCallback<List<FriendInfoResult>>() {
            @Override
            public void onSuccess(List<FriendInfoResult> friendInfoResults) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }

    private static void initIMCallback() {
        if (imCallback != null) {
            return;
        }
        imCallback = new IMCallback<List<FriendInfoResult>>(v2Callback) {
            @Override
            public void success(List<FriendInfoResult> data) {
            }

            @Override
            public void fail(int code, String err) {
            }

            @Override
            public void fail(int code, String err, List<FriendInfoResult> data) {
            }
        };
    }

}
