package belvetia.feature.chatroom.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.feature.chatroom.constant.BelvetiaChatRoomType
import belvetia.feature.chatroom.event.BelvetiaChatRoomCloseEvent
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import com.hjq.window.EasyWindowManager
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.feature.chatroom.databinding.ChatroomViewMinimizeRoomBinding
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomSelfMicChangeEvent
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomSelfMuteChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BelvetiaChatRoomMinimizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated lazily with attachToRoot true, so the layout is added into this FrameLayout the
     * first time it is accessed, which happens inside init through initView.
     */
    private val mViewBinding: ChatroomViewMinimizeRoomBinding by lazy {
        ChatroomViewMinimizeRoomBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        // Obtained from the app-level provider rather than from an activity, so the room details
        // read here are the ones held in that provider's instance.
        BelvetiaArmsUtils.appViewModelProvider().get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    init {
        initAttrs(attrs, defStyle)
        initView(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so the subscriber methods below
        // receive events only while the view is attached.
        BelvetiaEventBusUtils.register(this)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyle: Int) {

    }

    private fun initView(context: Context) {
        // When no room details are present, the cover is left unloaded, but the click handlers are
        // still registered.
        globalRoomViewModel.mRoomDetails?.let { initRoomInfo(it) }
        registerViewClick()
    }

    private fun initRoomInfo(roomDetails: BelvetiaChatRoomEnterDetailsBean) {
        BelvetiaImageLoaderUtils.loadAvatarCircle(mViewBinding.ivRoomCover, roomDetails.roomCover, BelvetiaAppAccountHelper.getUserSex())
    }

    private fun registerViewClick() {
        mViewBinding.ivClose.click {
            // The close button always requests a full exit with closeType 0.
            exitRoom(true, 0)
        }
        mViewBinding.ivRoomCover.click {
            // Tapping the cover does nothing if the room details have been cleared.
            globalRoomViewModel.mRoomDetails?.let { enterRoom(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BelvetiaEventBusUtils.unregister(this)
    }

    private fun enterRoom(roomDetails: BelvetiaChatRoomEnterDetailsBean) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.let { topActivity ->
            ChatRoomPinsRouter.launchChatRoomActivity(
                topActivity,
                roomDetails.roomId,
                5,
                "房间最小化"
            )
        }
    }

    // Leaves the room (or only resets local state) and closes all floating windows
    private fun exitRoom(isNeedExitRoom: Boolean, closeType: Int) {
        if (isNeedExitRoom) {
            // The first argument is true only when the stored room type equals the personal room
            // type; if the details are null, it is false.
            globalRoomViewModel.handleExitRoom(globalRoomViewModel.mRoomDetails?.roomType == BelvetiaChatRoomType.CHAT_ROOM_PERSONAL.type, closeType)
        } else {
            globalRoomViewModel.resetRoomInfo()
        }
        // Runs after either branch, so the floating windows close whether the room was exited or
        // only reset.
        EasyWindowManager.cancelAllWindow()
    }

    private fun onSelfSeatChange(isUpMic: Boolean, isMuteMic: Boolean) {
        // Going up on mic first requests RECORD_AUDIO; only a callback result of 1 refreshes the
        // mute status and marks the seat active. Going down skips the permission check entirely.
        if (isUpMic) {
            BelvetiaPermissionAgent.checkRequest(ActivityUtils.getTopActivity() as FragmentActivity, {
                when (it) {
                    1 -> {
                        globalRoomViewModel.getSelfMuteMicStatus()
                        globalRoomViewModel.updateSeatAction(true)
                    }
                }
            }, Manifest.permission.RECORD_AUDIO)
        } else {
            globalRoomViewModel.updateSeatAction(false)
        }
    }

    private fun onSelfSeatMuteStatusChange(isMute: Boolean) {
        // The flag is inverted: isMute true sends updateSeatAction(false), and isMute false sends
        // true.
        globalRoomViewModel.updateSeatAction(!isMute)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseRoomEvent(event: BelvetiaChatRoomCloseEvent) {
        ToastUtil.showToast("房间已关闭")
        // event.fromUser chooses between a full handleExitRoom and a local resetRoomInfo.
        exitRoom(event.fromUser, event.closeType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfSeatChangeEvent(event: BelvetiaChatRoomSelfMicChangeEvent) {
        onSelfSeatChange(event.isUpMic, event.isMuteMic)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfSeatMuteEvent(event: BelvetiaChatRoomSelfMuteChangeEvent) {
        onSelfSeatMuteStatusChange(event.isMuteMic)
    }
}
