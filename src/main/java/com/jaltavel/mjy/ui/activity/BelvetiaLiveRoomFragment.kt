/*
 * Holds live-room state for a fragment, with the callbacks and debug-log helpers that act on it. A
 * group-list callback checks the returned groups. When the list is empty it joins an IM group,
 * taking the group ID from liveData1 when userType is 1 and from liveData2 otherwise, and sets
 * joinRoom once the join succeeds. A follow callback shows or hides the follow button. The small
 * function objects each write one debug line from values captured when they are built, and two
 * factories supply an ApiService and a beauty helper.
 */
package com.jaltavel.mjy.ui.activity

import android.view.View
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.mjy.R
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.core.common.bean.getLiveRoomInfoData
import belvetia.core.common.bean.startliveData
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import com.fish.beauty.helper.BelvetiaBeautyHelper
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class BelvetiaLiveRoomFragment : EnhancedFragment() {
    /**
     * A value of 1 selects liveData1's b as the group ID. Any other value, including the default
     * 0, selects liveData2's b.
     */
    var userType: Int = 0
    /**
     * Set to true only by the join callbacks below, on success or on error 10013. Nothing in this
     * class sets it back to false.
     */
    var joinRoom: Boolean = false
    var liveData1: startliveData? = null
    var liveData2: getLiveRoomInfoData? = null


    /**
     * Receives the group info list delivered to a V2TIMValueCallback. A non-empty list is only
     * logged through its first group's ID. An empty list leads to a joinGroup call.
     */
    inner class LiveHeartJoinCallback : V2TIMValueCallback<MutableList<V2TIMGroupInfo>> {

        override fun onSuccess(v2TIMGroupInfos: MutableList<V2TIMGroupInfo>?) {

            logIfEnabled { BelvetiaLogUtil.d(TAG, "" + v2TIMGroupInfos?.size) }
            if (v2TIMGroupInfos?.size!! > 0) {
                logIfEnabled { BelvetiaLogUtil.d(TAG, "" + v2TIMGroupInfos[0]?.groupID) }
            } else {//没有进房间 加群

                if (userType == 1) {
                    // The user ID sent is CacheData.mUserId turned into a string. If liveData1 is
                    // null, a null group ID is passed.
                    V2TIMManager.getInstance().joinGroup(liveData1?.b, "" + CacheData.mUserId, object : V2TIMCallback {
                        override fun onSuccess() {
                            joinRoom = true
                        }

                        override fun onError(code: Int, desc: String?) {
                            // Error code 10013 is handled exactly like success and sets joinRoom.
                            // Any other code is shown to the user as a toast with the code and its
                            // description.
                            if (code != 10013) {
                                ToastUtil.showToast("$code  $desc")
                            } else {
                                joinRoom = true
                            }
                        }
                    })
                } else {
                    // Same join flow as the branch above, but the group ID comes from liveData2.
                    V2TIMManager.getInstance().joinGroup(liveData2?.b, "" + CacheData.mUserId, object : V2TIMCallback {
                        override fun onSuccess() {
                            joinRoom = true
                        }

                        override fun onError(code: Int, desc: String?) {
                            if (code != 10013) {
                                ToastUtil.showToast("$code  $desc")
                            } else {
                                joinRoom = true
                            }
                        }
                    })
                }

            }
        }

        /**
         * A failed group query is only logged. No join is attempted and joinRoom stays unchanged.
         */
        override fun onError(code: Int, desc: String) {
            logIfEnabled { BelvetiaLogUtil.d(TAG, "$code $desc") }
        }
    }

    /**
     * Logs only the throwable's message. If the message is null, the string "null" is written.
     */
    inner class LiveHeartErrorLog(private val t: Throwable) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "" + t.message)
        }
    }

    inner class LookLiveConnectedLog() : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "live_status_log 播放成功")

        }
    }

    inner class LookLiveErrorLog(private val msg: String, private val code: Int) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "live_status_log msg $msg code $code")

        }
    }

    inner class InitView10Log(private val it: BelvetiaHttpResult<*>) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "$it")
        }
    }

    inner class InitView11Log(private val it: BelvetiaHttpResult<*>) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "$it")
        }
    }

    /**
     * Type 1 hides the follow button and type 2 shows it. Any other type leaves it unchanged. This
     * must run while the fragment's view exists, because requireView throws when there is none.
     */
    inner class LiveFollowCallback : MsgCallback {
        override fun onUpdate(type: Int) {
            if (type == 1) {
                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
            }
            if (type == 2) {
                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.VISIBLE
            }
        }
    }

    inner class SendMessageLog(private val it: BelvetiaHttpResult<*>) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "sendLiveRoomMessage$it")
        }
    }

    inner class SendMessageErrorLog(private val t: Throwable) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "sendLiveRoomMessage${t.message}")
        }
    }

    inner class AdminListLog(private val it: BelvetiaHttpResult<*>) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "getLiveRoomAdminList$it")
        }
    }

    inner class GiftListErrorLog(private val t: Throwable) : () -> Unit {

        override fun invoke() {
            BelvetiaLogUtil.d(TAG, "getGiftList${t.message}")
        }
    }

    /**
     * Each call asks RetrofitHelper for an implementation of the ApiService interface.
     */
    private object ApiServiceFactory : () -> ApiService {
        override fun invoke(): ApiService = RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Each call builds a new BelvetiaBeautyHelper, so callers that need to share one must keep the
     * returned instance.
     */
    private object BeautyHelperFactory : () -> BelvetiaBeautyHelper {
        override fun invoke(): BelvetiaBeautyHelper = BelvetiaBeautyHelper()
    }


}
