// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): result of checkFriend for one user: 0 = no relation, 1 = in my list.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    private final int resultType;

    V2TIMFriendCheckResult(int resultType) {
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }
}
