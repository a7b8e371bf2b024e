/*
 * Scans the joined-group list for checkIsInFamilyChat and invokes the callback with pageType on
 * the first match. When no group matches, it shows a toast without calling back; on failure it
 * passes the SDK error code to the same callback.
 */
package talnobex.com.zysj.mjy.utils

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupMembershipCallback(
    private val familyId: String,
    private val callback: (Int) -> Unit,
    private val pageType: Int,
) : V2TIMValueCallback<MutableList<V2TIMGroupInfo>?> {
    override fun onSuccess(v2TIMGroupInfos: MutableList<V2TIMGroupInfo>?) {
        run {
            if (v2TIMGroupInfos != null) {
                for (v2TIMGroupInfo in v2TIMGroupInfos) {
                    if (v2TIMGroupInfo.groupID == familyId) {
                        callback.invoke(pageType)
                        return
                    }
                }
            }
            // Also reached when the list is null, so the user sees the same not-in-group toast in
            // that case.
            ToastUtil.showToast("您已不在该家族群");
        }
    }

    override fun onError(code: Int, desc: String?) {
        callback.invoke(code)
    }
}
