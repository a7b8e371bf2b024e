/*
 * Implements the chat-room service: it sends a user who asks to create a room to their live room,
 * to a create-room dialog or to an application web page, and it shows and removes a draggable
 * floating room window over other screens. Room state comes from one app-scoped global room view
 * model, which the minimize, exit and status methods all share. Floating windows are tagged by
 * activity class name, so each screen gets at most one, and exitChatRoom cancels them all.
 * handleRoomMinimize waits, then moves to the main thread before it builds a window.
 */
package talnobex.belvetia.features.chatroom.router.service

import android.app.Activity
import android.view.Gravity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.bean.BelvetiaChatRoomCheckCreateBean
import belvetia.feature.chatroom.constant.BelvetiaChatRoomType
import belvetia.chatroom.pins.dialog.BelvetiaChatRoomCreateRoomDialog
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomPinsViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import belvetia.features.chatroom.R

import com.hjq.window.EasyWindow
import com.hjq.window.EasyWindowManager
import com.hjq.window.draggable.MovingWindowDraggableRule
import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomShowUserCardEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatRoomService : BelvetiaIChatRoomService {

    private val TAG = "ChatRoomService"

    /**
     * Created lazily, so the app-scoped provider is first touched on first use, and every method
     * that reads room state goes through this one instance.
     */
    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    override fun checkRoomCreate(activity: FragmentActivity) {
        // The pins view model is scoped to the given activity, and a null check result is dropped,
        // so no dialog or page is shown.
        ViewModelProvider(activity).get(BelvetiaChatRoomPinsViewModel::class.java)
            .checkRoomCreate { data -> data?.let { handleCheckRoomCreateResult(it, activity) } }
    }

    /**
     * 处理房间状态检查结果
     */
    private fun handleCheckRoomCreateResult(checkBean: BelvetiaChatRoomCheckCreateBean, activity: FragmentActivity) {
        // A positive roomId means the user already has a live room, while zero or a negative value
        // falls through to the authentication checks.
        if (checkBean.roomId > 0) {
            // 已开播，提示进入房间
            showEnterRoomDialog(activity, checkBean.roomId, checkBean.roomType)
        } else {
            // All three authentication flags must be true. If any one is false, the user goes to
            // the application page, which is also where a user who is authenticated but has not
            // joined a family is sent.
            if (checkBean.realNameAuth && checkBean.phoneAuth && checkBean.realPersonAuth) {
                if (checkBean.hasJoinFamily) {
                    // 显示创建房间弹窗
                    val newInstance = BelvetiaChatRoomCreateRoomDialog.newInstance(0, checkBean.labelCfgList, "创建房间")
                    newInstance.show(activity.supportFragmentManager, "BelvetiaChatRoomCreateRoomDialog")
                } else {
                    jumpApplyToCreateRoomWeb(activity, checkBean.createApplyH5Url)
                }
            } else {
                // 未认证，跳转申请页面
                jumpApplyToCreateRoomWeb(activity, checkBean.createApplyH5Url)
            }
        }
    }

    /**
     * 显示已开播提示弹窗
     */
    private fun showEnterRoomDialog(activity: FragmentActivity, roomId: Long, roomType: Int) {
        val tipsDialogConfig = CommonTipsDialogConfig(
            content = "检测到您已开播，是否进入房间？",
            leftButtonText = "取消",
            rightButtonText = "进入房间",
            cancelable = true,
            canceledOnTouchOutside = true
        )
        val commonTipsDialog = BelvetiaCommonTipsDialog.newInstance(tipsDialogConfig, "踢出房间消息") { confirmed ->
            if (confirmed) {
                // 确认按钮回调
                ChatRoomPinsRouter.launchChatRoomActivity(activity, roomId, 1, "重新进房")
            }
        }
        commonTipsDialog.show(activity.supportFragmentManager, "ExitRoomDialog")
    }

    /**
     * 跳转到申请创建房间页面
     */
    private fun jumpApplyToCreateRoomWeb(activity: FragmentActivity, url: String?) {
        val appService = TheRouter.get(BelvetiaIAppService::class.java)
        // If no app service is registered, the safe call does nothing, and a null URL is passed on
        // as an empty string.
        appService?.startMyWebPageActivity(activity, url ?: "", "申请聊天室协议")
    }

    /**
     * Both checks must pass: the current screen must not be on the excluded list, and the global
     * view model must report that the user is in a room.
     */
    override fun handleChatRoomMinimizeView(activity: Activity, source: String) {
        if (checkShowAct(activity)) {
            if (checkRoomStatus()) {
                showRoomFloatView(activity, source)
            }
        }
    }

    override fun handleRoomMinimize() {
        // After 500 ms the topmost activity is read. If it is null or fails the safety check,
        // nothing is shown. Otherwise the view work runs on the main thread.
        GlobalScope.launch {
            // 延迟500ms执行
            delay(500)
            val currentAct = ActivityUtils.getTopActivity()
            if (null != currentAct && ActivityUtils.isSafeActivity(currentAct)) {
                withContext(Dispatchers.Main) {
                    handleChatRoomMinimizeView(currentAct, "RoomMinimize")
                }
            }
        }
    }

    override fun exitChatRoom() {
        // If room details are null, this comparison is false, so the exit is handled as leaving a
        // non-personal room.
        val inPersonalRoom = globalRoomViewModel.mRoomDetails?.roomType == BelvetiaChatRoomType.CHAT_ROOM_PERSONAL.type
        globalRoomViewModel.handleExitRoom(inPersonalRoom)
        // Removes every window the window manager tracks, not only the one on the current screen.
        EasyWindowManager.cancelAllWindow()
    }

    /**
     * Returns the same in-room flag as checkRoomStatus and does not check whether a floating
     * window is showing.
     */
    override fun isMinimizeRoom(): Boolean {
        return globalRoomViewModel.isInTheRoom()
    }

    override fun showChatRoomUserInfoDialog(userId: Long, source: String) {
        // Only posts an event, so the card appears only if a subscriber handles it.
        BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomShowUserCardEvent(userId, source))
    }

    override fun launchChatRoomActivity(roomId: Long, enterType: Int, source: String) {
        val topAct = ActivityUtils.getTopActivity()
        // Does nothing when the top activity is null, is not a FragmentActivity or fails the
        // safety check.
        if (null != topAct && topAct is FragmentActivity && ActivityUtils.isSafeActivity(topAct)){
            ChatRoomPinsRouter.launchChatRoomActivity(topAct, roomId, enterType, source)
        }
    }

    // 这些页面不显示房间悬浮窗
    private fun checkShowAct(activity: Activity): Boolean {
        // This is a substring match on the page name, so any activity whose name merely contains
        // one of these strings is also excluded.
        val actName = AppUtils.getPageName(activity)
        if (actName.contains("BelvetiaSplashActivityCbcffecf")
            || actName.contains("LoginPageNew")
            || actName.contains("AnswerActivity")
            || actName.contains("BelvetiaFamilyChatActivityCacedafa")
            || actName.contains("ChatRoomActivity")
            || actName.contains("MyWebPage")
            || actName.contains("BelvetiaRechargeCenterActivityEebacdeb")
            || actName.contains("BelvetiaChatRoomRedEnvelopesDetailActivityDacffbbb")
        ) {
            return false
        }
        return true
    }

    private fun checkRoomStatus(): Boolean {
        return globalRoomViewModel.isInTheRoom()
    }

    private fun showRoomFloatView(activity: Activity, source: String) {
        // The full class name serves as the tag, so two instances of the same activity class share
        // a tag and only the first gets a window.
        val actTag: String = activity.javaClass.name
        if (!EasyWindowManager.existWindowShowingByTag(actTag)) {
            // 每个页面只显示一个房间悬浮窗
            EasyWindow.with(activity)
                .setContentView(R.layout.lljytcbl_chatroom_window_float_room_view)
                .setWindowAnim(android.R.style.Animation_Translucent)
                .setWindowLocationPercent(Gravity.END or Gravity.BOTTOM, 0f, 0.2f)
                .setWindowDraggableRule(MovingWindowDraggableRule())
                .setWindowTag(actTag)
                .show()
        }
    }
}
