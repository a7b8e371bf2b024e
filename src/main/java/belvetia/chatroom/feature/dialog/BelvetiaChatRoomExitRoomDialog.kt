/*
 * Shows a full-width sheet pinned to the top of a chat room with actions for closing the
 * broadcast, exiting, minimizing and sharing; a tap on either blank area dismisses it. The factory
 * packs room id, room type, owner flag and source into the arguments, and initView unpacks them
 * before it sets visibility and click handlers. Exiting asks for confirmation at most once per
 * calendar day per user, tracked by a stored timestamp. Both exit and close go through
 * realExitRoom, which releases sound-effect resources, resets the user's own mic state, asks the
 * shared room view model to leave, then either finishes the host activity or dismisses the sheet,
 * and cancels all floating windows.
 */
package belvetia.chatroom.feature.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.feature.chatroom.constant.BelvetiaChatRoomType
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel

import com.blankj.utilcode.util.TimeUtils
import com.hjq.window.EasyWindowManager
import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.ffbebece.adcffbeb.constant.BelvetiaMMKVRoomConstant
import talnobex.belvetia.chatroom.feature.databinding.ChatroomDialogChatRoomExitRoomBinding

import java.util.Calendar
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomShareDialog

class BelvetiaChatRoomExitRoomDialog : BelvetiaBaseDialogFragment() {
    private lateinit var mBinding: ChatroomDialogChatRoomExitRoomBinding
    private var mRoomId = 0L
    private var mRoomType = 0

    private val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogWidth() = dialogWidth

    companion object {

        /**
         * The bundle keys written here must match the keys read in initArgs, or the dialog falls
         * back to its field defaults.
         */
        fun newInstance(
            source: String,
            mRoomType: Int,
            mRoomId: Long,
            isRoomOwner: Boolean
        ): BelvetiaChatRoomExitRoomDialog {
            val fragment = BelvetiaChatRoomExitRoomDialog()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            bundle.putInt("intent_room_type", mRoomType)
            bundle.putLong("intent_room_id", mRoomId)
            bundle.putBoolean("room_user_owner", isRoomOwner)
            fragment.setArguments(bundle)
            // The style starts from ConfigStyle.TOP and is set to cancel on back or an outside
            // tap, with dimAmount 0 so the room behind is not darkened.
            val mCommentDialogConfig = ConfigStyle.TOP
            mCommentDialogConfig.isCancelable = true
            mCommentDialogConfig.isCanceledOnTouchOutside = true
            mCommentDialogConfig.dimAmount = 0f
            fragment.config = mCommentDialogConfig
            return fragment
        }
    }


    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogChatRoomExitRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Both view models come from the app-scoped provider, so they are the same instances the room
     * screen uses, and they are resolved only on first use.
     */
    private val globalRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    private val micManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomMicManageViewModel::class.java)
    }

    /**
     * These defaults apply when an argument is absent, so a missing owner flag is treated as
     * owner.
     */
    private var mSource: String = ""
    private var isRoomOwner: Boolean = true //是否房主

    /**
     * initArgs must run first, because exitRoomIconView reads isRoomOwner and mRoomType and would
     * otherwise see only the defaults.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        exitRoomIconView()
        registerViewClick()
    }

    override fun initData() {
        StatusBarUtils.setTopBarSafeMarginTop(mBinding.cosRoot)
    }

    private fun initArgs() {
        arguments?.let {
            mSource =
                it.getString("intent_open_source", mSource)
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mRoomType =
                it.getInt("intent_room_type", mRoomType)
            isRoomOwner = it.getBoolean(
                "room_user_owner",
                isRoomOwner
            )
        }
    }

    /**
     * 是否为房主，不同角色展示不同的view
     */
    private fun exitRoomIconView() {
        mBinding.llClose.visibility = if (isRoomOwner) View.VISIBLE else View.GONE
        // Example: in a personal room the owner sees close and not exit, while a non-owner sees
        // exit and not close; in other room types llExit keeps its layout visibility.
        if (mRoomType == BelvetiaChatRoomType.CHAT_ROOM_PERSONAL.type) {
            mBinding.llExit.visibility = if (isRoomOwner) View.GONE else View.VISIBLE
        }
    }

    private fun registerViewClick() {
        mBinding.llClose.setOnClickListener {
            showCloseRoomTipDialog()
        }

        mBinding.llExit.setOnClickListener {
            handleExitRoomAction()
        }

        // 最小化
        mBinding.llMinimize.setOnClickListener {
            onToMinimize()
        }

        // 分享
        mBinding.llShare.setOnClickListener {
            // The sheet is dismissed before the share dialog is shown through the same parent
            // fragment manager.
            closeDialog()
            showShareDialog() // 打开分享弹框
        }

        //空白处
        mBinding.viewBarSpace.setOnClickListener {
            closeDialog()
        }
        mBinding.viewBottomSpace.setOnClickListener {
            closeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the window insets are applied again whenever the dialog
        // becomes visible.
        fitsSystemWindows()
    }

    override fun lazyLoad() {

    }

    /**
     * 处理退出房间的操作逻辑
     */
    private fun handleExitRoomAction() {
        // The timestamp is stored per user id, so each account on the device gets its own daily
        // prompt.
        val lastShowTime =
            BelvetiaMMKVRoomConstant.getShowExitRoomDialogStatus(
                BelvetiaAppAccountHelper.getUserId()
            )

        // Example: if the prompt was shown at 09:00 and exit is tapped again at 20:00 the same
        // day, isToday is true and the room is left without a prompt; the next day the prompt
        // appears again.
        if (TimeUtils.isToday(lastShowTime)) {
            // 当天已经弹出过弹框，则直接退出房间
            realExitRoom(true, false)
        } else {
            // 当天未弹出过弹框，首次弹出弹框提示
            showExitRoomTipDialog()
            // The time is recorded when the prompt is shown, not on confirmation, so choosing the
            // negative button still suppresses the prompt for the rest of the day.
            val currentTime = Calendar.getInstance().timeInMillis
            BelvetiaMMKVRoomConstant.updateShowExitRoomDialogStatus(
                BelvetiaAppAccountHelper.getUserId(),
                currentTime
            )


        }
    }

    /**
     * 显示退出房间提示弹框，仅在不同天数时弹出提示
     */
    private fun showExitRoomTipDialog() {
        val dialogConfig = CommonTipsDialogConfig(
            title = "确定退出房间",
            content = "退出房间将结束语聊房",
            positiveButtonText = "确定",
            negativeButtonText = "再想想",
            canceledOnTouchOutside = true,
            cancelable = true
        )

        val dialog =
            BelvetiaCommonTipsDialog.newInstance(
                dialogConfig,
                "房间内"
            ) { isConfirm ->
                if (isConfirm) {
                    // Exiting finishes the host activity, unlike the owner close path below.
                    realExitRoom(needCloseAct = true, isOwnerCloseRoom = false)
                }
            }

        dialog.show(parentFragmentManager, "ExitRoomTipDialog")
    }

    private fun showCloseRoomTipDialog() {
        val dialogConfig = CommonTipsDialogConfig(
            title = "确定关播？",
            content = "关播后聊天室热度将减少，且不再对外展示",
            positiveButtonText = "确定",
            negativeButtonText = "再想想",
            canceledOnTouchOutside = true,
            cancelable = true
        )

        val dialog =
            BelvetiaCommonTipsDialog.newInstance(
                dialogConfig,
                "房间内"
            ) { isConfirm ->
                if (isConfirm) {
                    // The owner close keeps the activity open and only dismisses this sheet, and
                    // it passes true so the view model can treat the exit as closing the room.
                    realExitRoom(needCloseAct = false, isOwnerCloseRoom = true)
                }
            }

        dialog.show(parentFragmentManager, "ExitRoomTipDialog")
    }

    /**
     * 实际的退出房间操作
     */
    private fun realExitRoom(needCloseAct: Boolean, isOwnerCloseRoom: Boolean) {
        globalRoomViewModel.mRoomDetails

        //回收音效资源
        BelvetiaMusicPlayerHelper.getInstance().recycleRes()

        //回收状态
        micManageViewModel.updateSelfMicInfoResult(null, "关播退出房间")
        // The user's own mic info is cleared and the mic status set to 0 before the view model is
        // asked to leave.
        micManageViewModel.updateMicStatus(0)
        // 退出房间
        globalRoomViewModel.handleExitRoom(isOwnerCloseRoom)

        // needCloseAct decides between finishing the host activity and dismissing only this sheet.
        if (needCloseAct) {
            closeAct()
        } else {
            closeDialog()
        }
        // Floating windows are cancelled on both paths, after the activity finish or the dismiss
        // has been requested.
        EasyWindowManager.cancelAllWindow()
    }




    private fun closeDialog() {
        dismiss()
    }

    private fun closeAct() {
        // If the fragment is no longer attached, activity is null and nothing is finished.
        activity?.finish()
    }

    /**
     * 关闭页面并最小化房间
     */
    private fun onToMinimize() {
        // The activity is finished first; the router service may be null if no implementation is
        // registered, in which case the minimize handling is skipped but the minimized flag is
        // still set.
        closeAct()
        val service = TheRouter.get(BelvetiaIChatRoomService::class.java)
        if (service != null) {
            service.handleRoomMinimize()
        }
        BelvetiaMusicPlayerHelper.getInstance().isMinChatRoomState = true
    }

    /**
     * 显示分享弹框
     */
    private fun showShareDialog() {
        // The share dialog is created with fixed arguments and does not receive the room id or
        // room type.
        val shareDialog = BelvetiaChatRoomShareDialog.newInstance(
            "分享弹窗连接",
            "VOICE_ROOM"
        )
        shareDialog.show(parentFragmentManager, "BelvetiaChatRoomShareDialog")
    }
}
