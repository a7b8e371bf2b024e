// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): a friend request.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    String userID;
    String friendRemark;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }
}
