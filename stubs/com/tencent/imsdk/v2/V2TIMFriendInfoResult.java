// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): result of getFriendsInfo for one user.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
