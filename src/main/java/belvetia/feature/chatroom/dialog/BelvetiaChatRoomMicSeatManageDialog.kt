/*
 * Shows a bottom-sheet panel for managing one mic seat in a chat room. A caller builds it with
 * newInstance, which packs the room id, seat number, lock and mute flags, log tag and source into
 * the fragment arguments. initView unpacks these before it draws the title and the lock and mute
 * items. The take-seat, lock and mute buttons each forward the stored values to the mic view model
 * and then close the panel, while the invitation button opens a share dialog instead.
 */
package belvetia.feature.chatroom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.feature.chatroom.R
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.feature.chatroom.databinding.AppChatroomDialogMicSeatManageBinding
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomShareDialog

class BelvetiaChatRoomMicSeatManageDialog : BelvetiaBaseDialogFragment() {

    /**
     * Lazy, so the view model is first fetched when one of the mic buttons is clicked.
     */
    private val micManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(
            BelvetiaGlobalChatRoomMicManageViewModel::class.java
        )
    }

    private var mRoomId: Long = 0

    /**
     * Stays -1 if the argument is missing, so the title would then read "-1号麦位管理".
     */
    private var mCurrSeatNum = -1

    private var isLockSeat = false // 是否锁麦

    private var isMuteSeat = false // 是否静音

    private var mRoomLogTag = ""

    private var mSource = ""

    private lateinit var mBinding: AppChatroomDialogMicSeatManageBinding

    override fun getDialogWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = AppChatroomDialogMicSeatManageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must run first: the title and both items read fields that initArgs fills.
        initArgs()
        initTitleBar()
        registerViewClick()
        updateLockItem()
        updateMuteItem()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        arguments?.let {
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mCurrSeatNum = it.getInt("room_user_seat", mCurrSeatNum)
            mRoomLogTag = it.getString("room_log_tag", mRoomLogTag)
            // These two reads pass no default, so a missing key yields false, meaning unlocked and
            // unmuted.
            isLockSeat = it.getBoolean(KEY_SEAT_LOCK_STATUS)
            isMuteSeat = it.getBoolean(KEY_SEAT_MUTE_STATUS)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initTitleBar() {
        mBinding.titleBar.setTitle(mCurrSeatNum.toString() + "号麦位管理")
    }

    private fun registerViewClick() {
        mBinding.run {
            titleBar.setOnBackClickListener { dismiss() }
            llUpMic.click {
                micManageViewModel.requestUpMic(mRoomId, mCurrSeatNum, mRoomLogTag)
                dismiss()
            }
            // Sends 2 when the seat is already locked and 1 otherwise, so a locked seat sends 2,
            // which matches the "解锁" label shown for it.
            llLockMic.click {
                micManageViewModel.requestLockMic(
                    mRoomId,
                    0L,
                    BelvetiaAppAccountHelper.getUserId(),
                    mRoomLogTag,
                    mCurrSeatNum,
                    if (isLockSeat) 2 else 1
                )
                dismiss()
            }
            // Same toggle encoding as the lock button: 2 when the seat is currently muted, 1
            // otherwise.
            llCloseMic.click {
                micManageViewModel.requestMuteMic(
                    mRoomId,
                    BelvetiaAppAccountHelper.getUserId(),
                    mCurrSeatNum,
                    if (isMuteSeat) 2 else 1
                )
                dismiss()
            }

            btInvitation.click {//分享邀请
                // The share dialog is shown on parentFragmentManager rather than this fragment's
                // child manager, so dismissing this panel right after does not remove it.
                showShareDialog()
                dismiss()
            }
        }
    }

    private fun updateLockItem() {
        // In each state the icon and text name the action a click will take, not the current
        // state: a locked seat shows the unlock entry.
        if (isLockSeat) {
            mBinding.ivLockMic.setImageResource(R.mipmap.app_chatroom_seat_manage_unlock_ic)
            mBinding.tvLockMic.text = "解锁"
        } else {
            mBinding.ivLockMic.setImageResource(R.mipmap.app_chatroom_seat_manage_lock_ic)
            mBinding.tvLockMic.text = "锁麦"
        }
    }

    private fun updateMuteItem() {
        if (isMuteSeat) {
            mBinding.ivCloseMic.setImageResource(R.mipmap.app_chatroom_seat_manage_turn_off_ic)
            mBinding.tvCloseMic.text = "开麦"
        } else {
            mBinding.ivCloseMic.setImageResource(R.mipmap.app_chatroom_seat_manage_turn_on_ic)
            mBinding.tvCloseMic.text = "闭麦"
        }
    }

    private fun observeLiveDataChange() {

    }

    override fun lazyLoad() {
    }

    private fun showShareDialog() {
        BelvetiaChatRoomShareDialog.newInstance("麦位管理弹窗","VOICE_ROOM").show(
            parentFragmentManager,"BelvetiaChatRoomShareDialog"
        )
    }


    companion object {
        const val KEY_SEAT_LOCK_STATUS = "seat_lock_status"
        const val KEY_SEAT_MUTE_STATUS = "seat_mute_status"

        /**
         * isClose is stored under the mute key and read back as isMuteSeat; source defaults to an
         * empty string.
         */
        fun newInstance(roomId: Long, seatNum: Int, isLock: Boolean, isClose: Boolean, roomLogTag: String, source: String = ""): BelvetiaChatRoomMicSeatManageDialog {
            val args = Bundle().apply {
                putLong("intent_room_id", roomId)
                putInt("room_user_seat", seatNum)
                putBoolean(KEY_SEAT_LOCK_STATUS, isLock)
                putBoolean(KEY_SEAT_MUTE_STATUS, isClose)
                putString("room_log_tag", roomLogTag)
                putString("intent_open_source", source)
            }
            val fragment = BelvetiaChatRoomMicSeatManageDialog()
            fragment.arguments = args
            // Bottom style with no dimming, closable by the back key or by a touch outside the
            // panel.
            fragment.setConfig(ConfigStyle.BOTTOM.apply {
                setCancelable(true)
                setDimAmount(0f)
                setCanceledOnTouchOutside(true)
            })
            return fragment
        }
    }
}
