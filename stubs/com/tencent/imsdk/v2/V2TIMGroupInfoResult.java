// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): result of getGroupsInfo for one group.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
