// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): a snapshot of one group.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private final int memberCount;

    V2TIMGroupInfo(String groupID, int memberCount) {
        this.groupID = groupID;
        this.memberCount = memberCount;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
