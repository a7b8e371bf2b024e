/*
 * Wraps two callback-based Tencent IM SDK calls as suspend functions that return a Kotlin Result
 * instead of throwing. Failures carry a BelvetiaIMException with the SDK code and description, or
 * code -1 when no ID is given or no group matches. Each callback checks that the continuation is
 * still active before resuming it, so a cancelled caller is left alone.
 */
package talnobex.belvetia.im.chat.helper

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.im.chat.exception.BelvetiaIMException

import kotlinx.coroutines.suspendCancellableCoroutine

object IMManager {

    //通过协程检测是否已加入IM群组，未加入则返回失败
    suspend fun checkFamilyJoin(familyId: String?): Result<Int?> {
        // A null or empty ID fails at once with code -1, without any SDK call.
        if (familyId.isNullOrEmpty()){
            return Result.failure(BelvetiaIMException(-1))
        }
        return suspendCancellableCoroutine { cont ->
            // 若已经进群，回调返回结果
            V2TIMManager.getGroupManager().getJoinedGroupList(object :
                V2TIMValueCallback<MutableList<V2TIMGroupInfo>> {
                override fun onSuccess(joinedGroupList: MutableList<V2TIMGroupInfo>?) {
                    // Matching uses exact groupID equality. A null list also gives null here,
                    // which leads to the failure branch. For example, "g1" against joined groups
                    // "g2" and "g3" fails with code -1.
                    val groupId = joinedGroupList?.find {
                        it.groupID == familyId
                    }
                    if (!cont.isActive) {
                        return
                    }
                    if (groupId != null) {
                        // Success always carries 0, and the cancellation handler passed along is
                        // empty.
                        cont.resume(Result.success(0), {})
                    } else {
                        cont.resume(
                            Result.failure(BelvetiaIMException(-1)),
                            {}
                        )
                    }
                }

                // The SDK's own code and description go into the exception, so callers can tell
                // SDK errors apart from the -1 "not joined" result by the code.
                override fun onError(code: Int, desc: String?) {
                    if (!cont.isActive) {
                        return
                    }
                    cont.resume(
                        Result.failure(BelvetiaIMException(code, desc)),
                        {}
                    )
                }
            })
        }
    }

    suspend fun getHistoryMessageList(option: V2TIMMessageListGetOption): Result<MutableList<V2TIMMessage>?> {
        return suspendCancellableCoroutine { cont ->
            V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<MutableList<V2TIMMessage>> {
                override fun onSuccess(messages: MutableList<V2TIMMessage>?) {
                    // The success log is reported after this line whether or not the continuation
                    // was resumed.
                    if (cont.isActive) cont.resume(Result.success(messages), null)
                    BelvetiaLogUtil.reportLog("IMManager", "获取历史消息列表成功")
                }

                override fun onError(code: Int, desc: String) {
                    // The failure is logged before the active check, so it is reported even when
                    // the caller has already been cancelled.
                    BelvetiaLogUtil.reportLog("IMManager", "获取历史消息列表失败：code:$code, desc:$desc")
                    if (!cont.isActive) return
                    cont.resume(Result.failure(BelvetiaIMException(code, desc)), null)
                }
            })
        }
    }
}
