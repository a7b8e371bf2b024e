/*
 * Checks whether familyId is among the joined groups: it calls back 0 on the first match and 1
 * when nothing matches or the list is null. A failed fetch only shows a toast.
 */
package talnobex.com.zysj.mjy.utils

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

class GroupJoinCallback(
    private val callback: CallbackInt,
    private val familyId: String,
) : V2TIMValueCallback<MutableList<V2TIMGroupInfo>?> {
    override fun onSuccess(v2TIMGroupInfos: MutableList<V2TIMGroupInfo>?) {
        v2TIMGroupInfos?.forEach {
            if (it.groupID == familyId) {
                callback.onBack(0)
                return
            }
        }
        // Reached after the whole list is scanned without a match, or when the list is null.
        callback?.onBack(1)
    }

    override fun onError(code: Int, desc: String?) {
        ToastUtil.showToast("检测失败，请重新登录重试");
    }
}
