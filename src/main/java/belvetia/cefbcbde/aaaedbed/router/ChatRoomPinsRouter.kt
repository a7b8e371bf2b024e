/*
 * Decides how the app enters a chat room, then opens the room page through TheRouter.
 * launchChatRoomActivity refuses entry during a video call, asks the global room view model to
 * pre-check the room, and hands a non-null result to startLaunchChatRoomActivity. That method
 * branches on whether the user is already in a room and whether it is the same one. Paths that
 * proceed go through executeEnterRoomAction, which may demand a password, and then
 * enterChatRoomActivity. The exception is switching rooms on the room page itself, where
 * handleExitRoom receives a reset event instead. launchRedPacketDetailActivity is a separate route
 * that opens the red envelope detail page from the top activity.
 */
package belvetia.cefbcbde.aaaedbed.router

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomVerifyRoomPasswordDialog
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel

import com.therouter.TheRouter
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper

import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.constant.BelvetiaChatRoomType
import belvetia.feature.chatroom.event.BelvetiaChatRoomRefreshRoomListEvent
import belvetia.feature.chatroom.event.BelvetiaChatRoomResetEvent

/**
 * 从各页面进入聊天室的路由入口
 */
object ChatRoomPinsRouter {

    /**
     * Fetched on first use from BelvetiaArmsUtils.appViewModelProvider() and reused by every later
     * call, so room state such as isInTheRoom and mRoomDetails is shared across entries.
     */
    private val globalRoomViewModel by lazy { BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalChatRoomViewModel::class.java) }

    /**
     * Obtained lazily from the same provider; used only when leaving one room for another from
     * outside the room page.
     */
    private val micManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalChatRoomMicManageViewModel::class.java)
    }

    /**
     * 调用该外部入口，进入房间流程如下：
     * 1. 预校验房间信息，拿到房间id、房间类型、是否需要密码、房主id、房间logTag
     * 2. 若当前已在房间内且为同一房间：不在聊天室页面则直接进入，否则提示已在当前房间
     * 3. 若当前已在房间内但为不同房间，则弹窗确认退出当前房间后进入新房间
     * 4. 若当前不在房间内，直接进入（需要密码时先验证密码）
     * 5. 若房间已关闭且进入房间类型为1，则通知刷新房间列表
     *
     *
     * @param activity    调用该方法的页面，用来弹窗之类使用
     * @param roomID      跳转目的房间的id
     * @param enterType    进入房间类型，为1时若房间已关闭会刷新房间列表
     * @param source  进入某一具体房间来源标记
     */
    fun launchChatRoomActivity(activity: FragmentActivity, roomID: Long, enterType: Int, source: String) {
        // 通话中不允许进入房间
        if (Constants.videoCalling) {
            // Returns before the pre-check request, so no room state, flag or stored logTag
            // changes while Constants.videoCalling is set.
            ToastUtil.showToast("正在通话中，请稍后重试")
            return
        }
        // Read before the asynchronous pre-check, so the whole flow carries the user id from the
        // moment of the call.
        val currentUserId = BelvetiaAppAccountHelper.getUserId()
        // Inside apply, roomId and the other fields come from the pre-check result, not the roomID
        // argument, so the entered room is the one the server returned.
        globalRoomViewModel.requestPreCheckRoomInfo(roomID) {
            it?.apply {
                startLaunchChatRoomActivity(activity, currentUserId, roomId, roomType, passwordSwitch, enterType, ownerId, roomLogTag, source)
            }
            // A null result with any enterType other than 1 ends silently, with no toast and no
            // refresh.
            if (it == null) {
                if (enterType == 1) {
                    // 刷新房间列表
                    BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomRefreshRoomListEvent("进房-房间关闭"))
                }
            }
        }
    }

    /**
     * Each branch ends by writing roomLogTag to MMKV, including the dialog branch, where the write
     * happens right after the dialog is shown and before the user answers.
     */
    private fun startLaunchChatRoomActivity(
        // 页面
        activity: FragmentActivity,
        // 用户id
        currentUserId: Long,
        // 房间id
        roomID: Long,
        // 房间类型
        roomType: Int,
        // 是否需要输密码
        needPsw: Boolean,
        // 进入房间类型
        enterRoomType: Int,
        // 房主id
        ownerID: Long,
        // 房间logTag
        roomLogTag: String?,
        // 来源
        openSource: String?
    ) {
        // 重置创建房间标识
        Constants.isCreateRoom = false
        // Constants.isCreateRoom was just cleared, so only the owner check below can set it for
        // this entry.
        val isInTheRoom = globalRoomViewModel.isInTheRoom()
        if (!isInTheRoom) {
            // 当前不在房间内
            BelvetiaTRTCEngine.getInstance().setFromOtherRoom(false)
            // 房主进入logTag不同的房间，视为新创建的房间
            if (ownerID == currentUserId && !TextUtils.equals(BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.CHAT_ROOM_ROOM_LOG_TAG, ""), roomLogTag)) {
                // Example: owner id equals the current user, stored tag "A", incoming tag "B", so
                // the entry is flagged as a new room; a matching tag "A" leaves it false.
                Constants.isCreateRoom = true
            }
            executeEnterRoomAction(activity, currentUserId, roomID, roomType, needPsw, enterRoomType, openSource)
        } else {
            // A null mRoomDetails makes this comparison false, so that case takes the
            // different-room branch and its confirmation dialog.
            val mRoomDetails = globalRoomViewModel.mRoomDetails
            if (mRoomDetails?.roomId == roomID) {
                // The page check is a plain string match on "ChatRoomActivity"; from any other
                // page the same room is reopened, still behind the password dialog when needPsw is
                // set.
                if (!TextUtils.equals(AppUtils.getPageName(activity), "ChatRoomActivity")) {
                    // 从其他页面进入同一房间
                    BelvetiaTRTCEngine.getInstance().setFromOtherRoom(false)
                    executeEnterRoomAction(activity, currentUserId, roomID, roomType, needPsw, enterRoomType, openSource)
                } else {
                    // 同个页面的同一房间，Toast 后不作处理
                    ToastUtil.showToast("已在当前房间")
                }
            } else {
                // 进入不同房间
                val tipsDialogConfig = CommonTipsDialogConfig(
                    title = "友情提示",
                    content = "退出“${globalRoomViewModel.mRoomDetails?.roomName}”房间，进入新聊天室？",
                    cancelMsg = "取消",
                    confirmMsg = "确定",
                    isContentBelowTitle = true,
                    isEnterAnimEnd = true
                )
                // Only a true flag acts; any other answer leaves the current room as it is.
                BelvetiaCommonTipsDialog.newInstance(tipsDialogConfig, "进房提示消息") { flag ->
                    if (flag) {
                        // Here nothing is entered directly: the first argument tells
                        // handleExitRoom whether the current room has the CHAT_ROOM_PERSONAL type,
                        // and a null openSource becomes an empty string in the event.
                        if (TextUtils.equals(AppUtils.getPageName(activity), "ChatRoomActivity")) {
                            // 在聊天室页面内切换到其他房间，退出当前房间后由重置事件进入新房间
                            val resetEvent = BelvetiaChatRoomResetEvent(currentUserId, roomID, roomType, enterRoomType, openSource ?: "")
                            globalRoomViewModel.handleExitRoom(
                                globalRoomViewModel.mRoomDetails?.roomType ==
                                        BelvetiaChatRoomType.CHAT_ROOM_PERSONAL.type, resetRoomInfo = resetEvent
                            )
                        } else {
                            // 重置自己麦位的点击状态
                            micManageViewModel.resetSelfMicInfoClickState()
                            // 初始化当前麦位信息
                            micManageViewModel.mLiveData4MicStatus.postValue(0)
                            //进入另一页面非同一房间
                            BelvetiaTRTCEngine.getInstance().setFromOtherRoom(true)
                            // The engine is marked as coming from another room before exitRoom,
                            // then music, room data and mic state are torn down in turn.
                            BelvetiaTRTCEngine.getInstance().exitRoom()
                            // 回收音乐播放器资源
                            BelvetiaMusicPlayerHelper.getInstance().recycleRes()
                            // 重置房间数据
                            globalRoomViewModel.resetRoomInfo()
                            globalRoomViewModel.mRoomDetails = null
                            // 再次下麦
                            micManageViewModel.restartDownMic()
                            // Entry runs only after teardown, so if a password is required and
                            // never confirmed, the old room has already been left.
                            executeEnterRoomAction(activity, currentUserId, roomID, roomType, needPsw, enterRoomType, openSource)
                        }
                    }
                }.show(activity.supportFragmentManager, "EnterRoomTipDialog")
            }
        }
        // 更新房间logTag
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.CHAT_ROOM_ROOM_LOG_TAG, roomLogTag ?: "")
    }

    private fun executeEnterRoomAction(
        activity: FragmentActivity,
        currentUserId: Long,
        roomID: Long,
        roomType: Int,
        needPsw: Boolean,
        enterRoomType: Int,
        openSource: String?
    ) {
        // needPsw comes from the pre-check's passwordSwitch; when it is true, the dialog callback
        // is the only way to reach the room page.
        if (needPsw) {
            // 先输入密码，再跳转
            val pswDialog = BelvetiaChatRoomVerifyRoomPasswordDialog.newInstance(roomID) {
                // 输入密码正确后跳转
                enterChatRoomActivity(activity, currentUserId, roomID, roomType, enterRoomType, openSource)
            }
            // The dialog is attached to the caller's fragment manager, so the activity passed in
            // must still be usable for showing fragments.
            pswDialog.show(activity.supportFragmentManager, "BelvetiaChatRoomVerifyRoomPasswordDialog")
        } else {
            enterChatRoomActivity(activity, currentUserId, roomID, roomType, enterRoomType, openSource)
        }
    }

    /**
     * 跳转到聊天室Activity
     * @param activity 调用该方法的页面
     * @param currentUserId 用户id，这里是当前用户id
     * @param roomID 目的房间id
     * @param roomType 房间类型，各类型参考[BelvetiaChatRoomType]
     * @param enterRoomType    进入房间类型
     * @param openSource    进入某一具体房间来源标记
     */
    private fun enterChatRoomActivity(
        activity: FragmentActivity,
        currentUserId: Long,
        roomID: Long,
        roomType: Int,
        enterRoomType: Int,
        openSource: String?
    ) {
        // enterRoomType is sent under intent_enter_source and the source tag under
        // intent_open_source; openSource may be null here.
        TheRouter.build(BelvetiaChatRoomPinsRouterPath.ChatRoomActivity)
            .withLong("intent_user_id", currentUserId)
            .withLong("intent_room_id", roomID)
            .withInt("intent_room_type", roomType)
            // 进入房间类型
            .withInt("intent_enter_source", enterRoomType)
            // 进入某一具体房间来源标记
            .withString("intent_open_source", openSource)
            .navigation(activity)
    }


    /**
     *不依赖房间开关
     */
    fun launchRedPacketDetailActivity(
        roomID: Long,
        redPacketUUID: String?,
        source: String?
    ) {
        // 获取当前顶层activity
        val topActivity = ActivityUtils.getTopActivity()
        // When isPageFinish reports the top activity as finished, nothing happens and the caller
        // gets no signal.
        if (!AppUtils.isPageFinish(topActivity)){
            // The room id is also sent in string form via AppUtils.longToStr under
            // intent_room_id_str, and the source tag goes under intent_enter_source as a string.
            TheRouter.build(BelvetiaChatRoomPinsRouterPath.BelvetiaChatRoomRedEnvelopesDetailActivity)
                .withLong("intent_room_id", roomID)
                .withString("intent_room_id_str", AppUtils.longToStr(roomID))
                .withString("intent_room_id", redPacketUUID)
                .withString("intent_enter_source", source)
                .navigation(topActivity)
        }
    }
}
