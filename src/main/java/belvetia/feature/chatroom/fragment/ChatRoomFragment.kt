package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import belvetia.chatroom.feature.dialog.BelvetiaChatRoomExitRoomDialog
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.chatroom.room.dialog.BelvetiaChatRoomUserInfoDialog
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMsgPartyBoxBean
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomMicSeatManageDialog
import belvetia.feature.chatroom.micview.BelvetiaChatRoomVoiceRoomWindowView
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgGiftBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMicFaceBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import belvetia.module.chatroom.micview.interf.IChatRoomView
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import talnobex.belvetia.app.chatroom.databinding.ChatroomFragmentChatRoomBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaGlobalChatRoomMessageViewModel
import talnobex.belvetia.chatroom.room.viewmodel.ChatRoomViewModel
import talnobex.belvetia.feature.chat.message.viewmodel.ChatRoomMessageViewModel
import talnobex.belvetia.feature.chatroom.message.adapter.BelvetiaChatRoomMsgAdapter
import talnobex.belvetia.module.chatroom.adapter.BelvetiaChatRoomBottomMenuAdapter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 * The voice room itself: top bar, the nine mic seats, the message list and the bottom bar with
 * the text input. It enters the audio room and the room's IM group when created, and is the
 * IChatRoomView the room's view models talk to.
 */
class ChatRoomFragment : BaseFragment(), IChatRoomView {

    companion object {
        /**
         * The details live only in a field; a fragment recreated by the system has none and shows
         * an empty room until the activity loads the details again.
         */
        fun newInstance(
            roomId: Long,
            roomType: Int,
            roomDetails: BelvetiaChatRoomEnterDetailsBean,
            source: String = ""
        ): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            fragment.mRoomDetails = roomDetails
            fragment.arguments = Bundle().apply {
                putLong("intent_room_id", roomId)
                putInt("intent_room_type", roomType)
                putString("intent_open_source", source)
            }
            return fragment
        }
    }

    private lateinit var mBinding: ChatroomFragmentChatRoomBinding

    private var mRoomDetails: BelvetiaChatRoomEnterDetailsBean? = null
    private var mRoomId = 0L
    private var mRoomType = 0
    private var mSource = ""

    /** 自己当前的麦位，-1 表示不在麦上 */
    private var mSelfSeatNum = -1
    private var mSelfMuteMic = false

    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomViewModel::class.java]
    }
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
    }
    private val globalMessageViewModel: BelvetiaGlobalChatRoomMessageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMessageViewModel::class.java]
    }
    private val roomViewModel: ChatRoomViewModel by viewModels()
    private val messageViewModel: ChatRoomMessageViewModel by viewModels()

    private val msgAdapter by lazy { BelvetiaChatRoomMsgAdapter() }
    private val menuAdapter by lazy { BelvetiaChatRoomBottomMenuAdapter(roomViewModel) }
    private var seatWindowView: BelvetiaChatRoomVoiceRoomWindowView? = null

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        arguments?.let {
            mRoomId = it.getLong("intent_room_id", 0L)
            mRoomType = it.getInt("intent_room_type", 0)
            mSource = it.getString("intent_open_source", "") ?: ""
        }
        initTopBar()
        initSeats()
        initMessageList()
        initBottomBar()
    }

    override fun initData() {
        roomViewModel.mLiveData4RoomMenus.observe(this) { menus ->
            menuAdapter.setNewInstance(menus?.toMutableList())
        }
        val details = mRoomDetails ?: return
        globalRoomViewModel.mRoomDetails = details
        globalRoomViewModel.initChatRoomArgs()
        globalRoomViewModel.enterRoom(details.voiceRoomStr, isRoomOwner(), details.appId, details.appSig, details.privateKey)
        micManageViewModel.initSelfMicInfo(details)
        globalMessageViewModel.onUserEnterRoom(details.roomId, details.groupId, this)
        messageViewModel.getMessageHistory(details)
        roomViewModel.requestRoomMenus(details.roomId, 0)
    }

    private fun initTopBar() {
        val details = mRoomDetails ?: return
        mBinding.includedTopBarLayout.tvRoomName.text = details.roomName
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.includedTopBarLayout.ivRoomAvatar, details.roomCover)
        // leave, minimize, share, or (the owner) close the room
        mBinding.includedTopBarLayout.ivExitRoom.setOnClickListener {
            BelvetiaChatRoomExitRoomDialog.newInstance(mSource, mRoomType, mRoomId, isRoomOwner())
                .show(childFragmentManager, "BelvetiaChatRoomExitRoomDialog")
        }
    }

    private fun initSeats() {
        val windowView = BelvetiaChatRoomVoiceRoomWindowView(requireContext())
        mBinding.cosRoomMicContain.removeAllViews()
        mBinding.cosRoomMicContain.addView(windowView)
        windowView.onInitRoomConfig(this, mRoomDetails, this, isRoomOwner(), micManageViewModel)
        seatWindowView = windowView
    }

    private fun initMessageList() {
        mBinding.includedMsgListLayout.rvRoomMsg.layoutManager = LinearLayoutManager(requireContext())
        mBinding.includedMsgListLayout.rvRoomMsg.adapter = msgAdapter
        mBinding.includedMsgListLayout.chatRoomNewMessage.visibility = View.GONE
    }

    private fun initBottomBar() {
        mBinding.includedBottomMenuLayout.rvBottomMenu.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.includedBottomMenuLayout.rvBottomMenu.adapter = menuAdapter
        mBinding.cosBottomInputVIew.visibility = View.GONE
        mBinding.includedBottomMenuLayout.tvInputView.setOnClickListener {
            mBinding.cosBottomInputVIew.visibility = View.VISIBLE
            mBinding.edInput.requestFocus()
        }
        mBinding.btnSendMsg.setOnClickListener {
            val content = mBinding.edInput.text?.toString()?.trim() ?: ""
            if (!TextUtils.isEmpty(content)) {
                sendMessage(1, content)
                mBinding.edInput.setText("")
            }
            mBinding.cosBottomInputVIew.visibility = View.GONE
        }
    }

    override fun getRoomFragmentManager(): FragmentManager = childFragmentManager

    override fun isRoomOwner(): Boolean =
        BelvetiaAppAccountHelper.isUserSelf(mRoomDetails?.ownerId ?: 0L)

    override fun getApplyMicStatus(): Int = if (isOnMic()) 2 else 0

    override fun isOnMic(): Boolean = mSelfSeatNum >= 0

    override fun getSeatNumByUid(userId: Long): Int = seatWindowView?.getSeatNumByUid(userId) ?: -1

    override fun onEmptySeatClick(seatNum: Int) {
        val details = mRoomDetails ?: return
        if (isRoomOwner() || globalRoomViewModel.isRoomManager(10)) {
            BelvetiaChatRoomMicSeatManageDialog.newInstance(details.roomId, seatNum, false, false, details.roomLogTag, "麦位管理")
                .show(childFragmentManager, "BelvetiaChatRoomMicSeatManageDialog")
        } else if (!isOnMic()) {
            micManageViewModel.requestUpMic(details.roomId, seatNum, details.roomLogTag)
        }
    }

    /** Tapping someone on a seat opens their user card (with the gift panel). */
    override fun onUserSeatClick(seatNum: Int, userId: Long) = showUserDialog(seatNum, userId, true)

    private fun showUserDialog(seatNum: Int, userId: Long, showInfoCard: Boolean) {
        val details = mRoomDetails ?: return
        BelvetiaChatRoomUserInfoDialog.newInstance(
            isRoomOwner(),
            globalRoomViewModel.isRoomManager(10),
            details.roomId,
            userId,
            seatNum,
            mSelfMuteMic,
            showInfoCard,
            details.roomLogTag,
            seatWindowView?.getOccupiedSeatUsers() ?: emptyList(),
            "麦位"
        ).show(childFragmentManager, "BelvetiaChatRoomUserInfoDialog")
    }

    override fun onSelfSeatChange(seatNum: Int, upMic: Boolean, isMuteMic: Boolean) {
        mSelfSeatNum = if (upMic) seatNum else -1
        mSelfMuteMic = isMuteMic
        globalRoomViewModel.updateSeatAction(upMic)
        roomViewModel.onSelfSeatChange(upMic)
    }

    override fun onSelfSeatMuteStatusChange(seatNum: Int, upMic: Boolean, isMuteMic: Boolean, fromUser: Boolean) {
        mSelfMuteMic = isMuteMic
        globalRoomViewModel.updateMicSwitch(isMuteMic)
        roomViewModel.onSelfSeatMuteStatusChange(isMuteMic)
    }

    override fun requestDownMic(userId: Long, optUserId: Long) {
        val details = mRoomDetails ?: return
        micManageViewModel.requestDownMic(userId, details.roomId, getSeatNumByUid(optUserId), optUserId)
    }

    override fun refreshMicSeatUserInfo(micInfoList: List<BelvetiaChatRoomMicInfoBean>) {
        seatWindowView?.refreshMicUserInfo(mRoomId, mRoomDetails?.roomLogTag ?: "", micInfoList)
    }

    override fun onRoomNoticeUpdate(noticeInfo: String) {
        mBinding.includedTopBarLayout.rtvRoomNotice.text = noticeInfo
    }

    override fun onRoomCoverUpdate(roomCover: String) {
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.includedTopBarLayout.ivRoomAvatar, roomCover)
    }

    override fun onMicUserChange(micSeatInfo: BelvetiaChatRoomMicInfoBean, micUserInfo: BelvetiaChatRoomMicUserInfoBean?) {
        refreshMicSeatUserInfo(listOf(micSeatInfo))
    }

    override fun onAdminChange(changeAdminBean: BelvetiaChatMsgChangeAdminBean) {
    }

    override fun showChatRoomUserInfoDialog(userId: Long) {
        onUserSeatClick(getSeatNumByUid(userId), userId)
    }

    override fun updateUserCounterValue(userId: Long, counter: Long) {
        seatWindowView?.getSeatViewBySeatUid(userId)?.updateSeatCounterValue(counter)
    }

    override fun addNewMessage(bean: BelvetiaChatRoomMsgBean?) {
        bean ?: return
        msgAdapter.addData(bean)
        scrollToMessageBottom()
    }

    override fun addNewMessageToPosition(bean: BelvetiaChatRoomMsgBean?, position: Int) {
        bean ?: return
        msgAdapter.addData(position.coerceIn(0, msgAdapter.data.size), bean)
    }

    override fun addRedEnvelopes(info: BelvetiaChatMsgRedEnvelopesBean?) {
    }

    override fun showEnterEffects(rideShowUrl: String) {
    }

    override fun showMicFaceEffects(userId: Long, micFace: BelvetiaChatMsgMicFaceBean) {
    }

    override fun scrollToMessageBottom() {
        val count = msgAdapter.data.size
        if (count > 0) {
            mBinding.includedMsgListLayout.rvRoomMsg.scrollToPosition(count - 1)
        }
    }

    override fun playGiftAnimation(infoList: List<BelvetiaChatRoomMsgBean>) {
    }

    override fun onGiftSend(bean: BelvetiaChatMsgGiftBean) {
    }

    override fun showChatRoomGiftDialog(userId: Long, seatNum: Int, showInfoCard: Boolean) {
        showUserDialog(seatNum, userId, showInfoCard)
    }

    override fun resetChatMsg() {
        msgAdapter.setNewInstance(null)
    }

    override fun exitRoom(fromUser: Boolean, isForced: Boolean) {
        globalMessageViewModel.onUserExitRoom()
        globalRoomViewModel.handleExitRoom(false)
        activity?.finish()
    }

    override fun sendMessage(msgType: Int, messageContent: String) {
        val details = mRoomDetails ?: return
        messageViewModel.sendChatMessage(details.groupId, details.roomId, details.roomLogTag, msgType, messageContent, null, null)
    }

    override fun updateSeatCounterSwitch(isOpen: Boolean) {
        for (seatNum in 0..8) {
            seatWindowView?.getSeatViewBySeatNum(seatNum)?.updateSeatCounterStatus(isOpen)
        }
    }

    override fun showPartyBox(partyBoxMsg: BelvetiaChatRoomMsgPartyBoxBean) {
    }
}
