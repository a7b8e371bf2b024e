/*
 * Runs one voice room page. initView reads the arguments and builds the top bar, the seat view,
 * the message list and the bottom bar. initData subscribes to the view models and then, when room
 * details are held, enters the audio room, joins the IM group, loads the message history and asks
 * for the menus. App-scoped models hold the room, mic and message state, fragment-scoped ones hold
 * this page's state, and activity-scoped ones hold follow and music. Room events arrive through
 * the IChatRoomView overrides, which update seats, messages, red envelopes, gift effects and the
 * party box. Most actions return early while mRoomDetails is null.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import belvetia.feature.chatroom.R
import belvetia.chatroom.feature.dialog.BelvetiaChatRoomExitRoomDialog
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.chatroom.room.dialog.BelvetiaChatRoomUserInfoDialog
import belvetia.chatroom.pins.dialog.BelvetiaChatRoomOpenRedEnvelopesDialog
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import belvetia.chatroom.room.bean.BelvetiaChatRoomBasicConfigBean
import belvetia.common.base.callback.BelvetiaCallBackObjInt
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomMusicDialog
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomSettingsManageViewModel
import belvetia.features.chatroom.dialog.BelvetiaChatRoomDetailsDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomMicFaceDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomMoreMenuDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomRankDialog
import belvetia.module.chatroom.dialog.BelvetiaChatRoomSkyRedEnvelopesDialog
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper
import belvetia.bfbcdeba.deaabaab.manager.giftplay.BelvetiaGiftPlayChannel
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.BelvetiaGiftPlayType
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.OrdinaryGiftPlayEntity
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.TranslationAnimateEntity
import talnobex.belvetia.chatroom.gift.viewmodel.BelvetiaChatRoomGiftViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomPartyBoxViewModel
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemPartyBoxCardBinding
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomPartyBoxGiftDialog
import talnobex.belvetia.room.common.message.BelvetiaChatRoomMsgEnum
import talnobex.com.zysj.mjy.utils.ToastUtil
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
            // initView and initData both read mRoomDetails, so the details must be set before the
            // fragment is added.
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
    /**
     * Filled from the arguments in initView. Missing arguments leave room 0, type 0 and an empty
     * source.
     */
    private var mRoomId = 0L
    private var mRoomType = 0
    private var mSource = ""

    /** 自己当前的麦位，-1 表示不在麦上 */
    private var mSelfSeatNum = -1

    /**
     * Taken from the app-wide provider, so this state is not tied to this fragment's lifetime and
     * is shared with other screens that use the same provider.
     */
    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomViewModel::class.java]
    }
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
    }
    private val globalMessageViewModel: BelvetiaGlobalChatRoomMessageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMessageViewModel::class.java]
    }
    /**
     * Fragment-scoped: it holds the menus and the basic config, and sends the follow-invite
     * request.
     */
    private val roomViewModel: ChatRoomViewModel by viewModels()
    /**
     * Holds the pending @ users, the history, the notices and the remind results for this page.
     */
    private val messageViewModel: ChatRoomMessageViewModel by viewModels()

    /** The room's switches, shared with the more-menu and music switch dialogs (they take it from their parent fragment). */
    private val settingsViewModel: BelvetiaChatRoomSettingsManageViewModel by viewModels()

    /** Gift sending and its combo, shared with the user card / gift panel dialog. */
    private val giftViewModel: BelvetiaChatRoomGiftViewModel by viewModels()

    /** Red envelope grabs, shared with the open and sky red envelope dialogs. */
    private val redEnvelopesViewModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    /** The room follow state and the @ mentions, shared with the activity's dialogs. */
    private val followViewModel: BelvetiaChatRoomFollowViewModel by activityViewModels()
    /**
     * Activity-scoped music model. initData gives it the room details before it starts the music
     * actions.
     */
    private val lrcViewModel: BelvetiaChatRoomMusicViewModel by activityViewModels()

    /**
     * Feeds the party box card. Its list, its receivable count and its gift awards are all
     * observed in initData.
     */
    private val partyBoxViewModel: BelvetiaChatRoomPartyBoxViewModel by viewModels()
    /**
     * Null until the first box arrives. showPartyBoxCard then inflates the view stub once and
     * keeps this binding.
     */
    private var partyBoxBinding: ChatroomItemPartyBoxCardBinding? = null

    /**
     * Queues the entry effects passed to showEnterEffects. Gift effects go through giftPlayChannel
     * instead.
     */
    private val giftPlayHelper by lazy { BelvetiaGiftPlayHelper() }
    /** The room's gift effects, one after another over the whole page, while the page's view lives. */
    private val giftPlayChannel by lazy { BelvetiaGiftPlayChannel(viewLifecycleOwner, mBinding.root) }
    /**
     * The latest basic config, or null until it arrives. Until then the rank rule URL, the report
     * URL, the family info and the emoji categories fall back to empty or null values.
     */
    private var mBasicConfig: BelvetiaChatRoomBasicConfigBean? = null

    private val msgAdapter by lazy { BelvetiaChatRoomMsgAdapter() }
    private val menuAdapter by lazy { BelvetiaChatRoomBottomMenuAdapter(roomViewModel) }
    /**
     * Set in initSeats. Every seat query below yields -1, null or false while it is null.
     */
    private var seatWindowView: BelvetiaChatRoomVoiceRoomWindowView? = null

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        // Missing keys fall back to room 0, type 0 and an empty source.
        arguments?.let {
            mRoomId = it.getLong("intent_room_id", 0L)
            mRoomType = it.getInt("intent_room_type", 0)
            mSource = it.getString("intent_open_source", "") ?: ""
        }
        // The top bar fills only when details are held. The seat view is built in any case, even
        // with null details.
        initTopBar()
        initSeats()
        initMessageList()
        initBottomBar()
    }

    override fun initData() {
        // A null menu list is passed to the adapter as null.
        roomViewModel.mLiveData4RoomMenus.observe(this) { menus ->
            menuAdapter.setNewInstance(menus?.toMutableList())
        }
        // Every config that arrives schedules its own delayed follow check, so two arrivals post
        // two checks.
        roomViewModel.mLiveData4RoomBasicConfig.observe(this) { config ->
            mBasicConfig = config
            scheduleFollowInvite(config.guideFollowRoomCountdown)
        }
        // The follow button shows only for a guest who hasn't followed the room. The owner never
        // sees it.
        followViewModel.followStateResult.observe(this) { followed ->
            mBinding.includedTopBarLayout.btnFollowRoom.visibility =
                if (followed || isRoomOwner()) View.GONE else View.VISIBLE
        }
        followViewModel.atUserResult.observe(this) { atUser ->
            // @TA from a user card or a user list: the mention goes into the input
            messageViewModel.chatRoomAtUerList.add(atUser)
            // Opens the input bar so the mention is visible. The user stays in the pending list
            // until the next send clears it.
            mBinding.cosBottomInputVIew.visibility = View.VISIBLE
            // The appended text must keep the "@name" form, because atUsers keeps only users whose
            // "@name" is still in the text at send time.
            mBinding.edInput.append("@${atUser.userName} ")
            mBinding.edInput.requestFocus()
        }
        // Only the second value of the pair, the text, is shown.
        messageViewModel.remindDialogResult.observe(this) { ToastUtil.showToast(it.second) }
        messageViewModel.redEnvelopesHistory.observe(this) {
            mBinding.crrRedEnvelopesIconParent.initData(it, this)
        }
        // message is null when a sky envelope comes from the icon click, so msgID is passed as
        // null too.
        redEnvelopesViewModel.skyRedEnvelopesResult.observe(this) { (redEnvelopes, message) ->
            BelvetiaChatRoomSkyRedEnvelopesDialog.newInstance(
                redEnvelopes, redEnvelopes.ownerHeadImgURL, redEnvelopes.ownerNickname, mRoomId,
                message?.msgID, message, redEnvelopes.position, "天降红包"
            ).show(childFragmentManager, "BelvetiaChatRoomSkyRedEnvelopesDialog")
        }
        // Drops the envelope the model reports from the icon stack.
        redEnvelopesViewModel.refreshRedEnvelopesIconResult.observe(this) {
            mBinding.crrRedEnvelopesIconParent.removeData(it)
        }
        // The position is checked against the current list size, because the list may have changed
        // since the dialog opened, for example through resetChatMsg.
        redEnvelopesViewModel.receiveRedEnvelopesResult.observe(this) { (position, _) ->
            if (position in 0 until msgAdapter.data.size) msgAdapter.notifyItemChanged(position)
        }
        // a seat the server refused (host seat, locked, taken, muted user)
        micManageViewModel.mLiveData4DataErrorOrEmpty.observe(this) { ToastUtil.showToast(it.second) }
        // the room's party box: its card shows the first box; once it can be received a tap opens it
        partyBoxViewModel.mLiveData4PartyBoxList.observe(this) { boxes -> showPartyBoxCard(boxes.firstOrNull()) }
        // The receive icon shows while at least one box can be received.
        partyBoxViewModel.mLiveDataCanReceiveNum.observe(this) { num ->
            partyBoxBinding?.ivReceive?.visibility = if (num > 0) View.VISIBLE else View.GONE
        }
        // Only party box gift beans are kept. An empty result opens no dialog.
        partyBoxViewModel.giftListLiveData.observe(this) { gifts ->
            val awards = ArrayList(gifts.filterIsInstance<belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxGiftBean>())
            if (awards.isNotEmpty()) {
                BelvetiaChatRoomPartyBoxGiftDialog.newInstance(awards, "派对宝箱")
                    .show(childFragmentManager, "BelvetiaChatRoomPartyBoxGiftDialog")
            }
        }
        // A selfClickMicState of 1 is passed as true. Any other value, or a null self info, is
        // passed as false, together with whether this user holds a seat.
        micManageViewModel.mMySelfMicInfoResult.observe(this) { selfMic ->
            roomViewModel.updateBottomMicMenu(selfMic?.selfClickMicState == 1, isOnMic(), 1)
        }
        // the room's music: what plays and for how long (the owner picks it with chooseSongIcon); on each event the song
        // that the player holds, or nothing (postValue keeps only the last event of a turn)
        lrcViewModel.mActionTypeResult.observe(this) {
            val playing = lrcViewModel.getLocalPlayMusic()
            mBinding.chatRoomMusicName.text = playing?.let { "${it.name} - ${it.singer}" }
            // The time is cleared only when nothing plays. Otherwise mMusicPlayTimeResult keeps
            // updating it.
            if (playing == null) mBinding.chatRoomMusicTime.text = null
        }
        lrcViewModel.mMusicPlayTimeResult.observe(this) { mBinding.chatRoomMusicTime.text = it }
        // Everything below needs room details. Without them the page only observes and never
        // enters the room.
        val details = mRoomDetails ?: return
        lrcViewModel.roomInfo = details
        lrcViewModel.initMusicAction()
        settingsViewModel.initRoomSwitchStatus(details)
        followViewModel.updateFollowState(details.isFollowRoom)
        // The global model gets the details and runs initChatRoomArgs before enterRoom is called
        // with the audio credentials from those same details.
        globalRoomViewModel.mRoomDetails = details
        globalRoomViewModel.initChatRoomArgs()
        // The owner flag comes from isRoomOwner, which compares the signed-in user with
        // details.ownerId.
        globalRoomViewModel.enterRoom(details.voiceRoomStr, isRoomOwner(), details.appId, details.appSig, details.privateKey)
        micManageViewModel.initSelfMicInfo(details)
        // Passes this fragment, the room's IChatRoomView, along with the room id and the group id.
        globalMessageViewModel.onUserEnterRoom(details.roomId, details.groupId, this)
        messageViewModel.getMessageHistory(details)
        // Notices already in the flow are inserted at position 0, above anything already listed.
        // Notices emitted after this point are not picked up here.
        messageViewModel.chatNoticeMessageFlow.value?.let { notices ->
            msgAdapter.addData(0, notices)
        }
        // The result comes back through mLiveData4RoomMenus, which is observed above.
        roomViewModel.requestRoomMenus(details.roomId, 0)
    }

    /** A guest who stays the configured time without following the room gets the owner's invitation. */
    private fun scheduleFollowInvite(seconds: Int) {
        // The owner gets no invite, and a countdown of 0 or less turns the invite off.
        if (isRoomOwner() || seconds <= 0) return
        // Example: a countdown of 30 posts the check 30 * 1000 = 30000 ms later.
        mBinding.root.postDelayed({
            // Checked when the delay ends. A fragment that is no longer added, or a user who has
            // followed in the meantime, sends nothing. A follow state that is still unknown counts
            // as not followed.
            if (isAdded && followViewModel.followStateResult.value != true) {
                roomViewModel.requestSendGuideAttentionMsg(mRoomId)
            }
        }, seconds * 1000L)
    }

    private fun initTopBar() {
        // Without details the top bar stays empty and none of its click listeners are set.
        val details = mRoomDetails ?: return
        mBinding.includedTopBarLayout.tvRoomName.text = details.roomName
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.includedTopBarLayout.ivRoomAvatar, details.roomCover)
        // leave, minimize, share, or (the owner) close the room
        mBinding.includedTopBarLayout.ivExitRoom.setOnClickListener {
            // The exit dialog gets the source, the room type, the room id and the owner flag from
            // this page.
            BelvetiaChatRoomExitRoomDialog.newInstance(mSource, mRoomType, mRoomId, isRoomOwner())
                .show(childFragmentManager, "BelvetiaChatRoomExitRoomDialog")
        }
        // the room's name and cover open its details (and, for the owner and admins, its management)
        mBinding.includedTopBarLayout.cosRoomInfo.setOnClickListener { showRoomDetailsDialog() }
        mBinding.includedTopBarLayout.tvRoomName.setOnClickListener { showRoomDetailsDialog() }
        mBinding.includedTopBarLayout.ivRoomAvatar.setOnClickListener { showRoomDetailsDialog() }
        // the hot value and the online users open the room's ranks (and its online list)
        mBinding.includedTopBarLayout.tvRoomHotValue.setOnClickListener { showRankDialog() }
        mBinding.includedTopBarLayout.llOnlineUser.setOnClickListener { showRankDialog() }
        mBinding.includedTopBarLayout.tvOnlineNum.setOnClickListener { showRankDialog() }
        // Reports the follow for this room. The button's visibility follows followStateResult.
        mBinding.includedTopBarLayout.btnFollowRoom.setOnClickListener {
            followViewModel.reportFollowRoom(mRoomId)
        }
        mBinding.includedTopBarLayout.rtvRoomNotice.text = details.roomNotice
    }

    private fun showRoomDetailsDialog() {
        // 10 is the role value that onAdminChange writes when a user is made admin.
        BelvetiaChatRoomDetailsDialog.newInstance(isRoomOwner(), globalRoomViewModel.isRoomManager(10), mRoomId, "房间顶部")
            .show(childFragmentManager, "BelvetiaChatRoomDetailsDialog")
    }

    private fun showRankDialog() {
        // An empty rule URL is passed when no basic config has arrived yet.
        BelvetiaChatRoomRankDialog.newInstance(
            isRoomOwner(), globalRoomViewModel.isRoomManager(10), mRoomId, "房间顶部", mBasicConfig?.roomRankRuleURL ?: ""
        ).show(childFragmentManager, "BelvetiaChatRoomRankDialog")
    }

    private fun initSeats() {
        val windowView = BelvetiaChatRoomVoiceRoomWindowView(requireContext())
        // Clearing the container first ensures it holds only the new seat view.
        mBinding.cosRoomMicContain.removeAllViews()
        mBinding.cosRoomMicContain.addView(windowView)
        // Gets the current details, which may be null, and the app-scoped mic model, so seat
        // actions go through the same model the rest of the page uses.
        windowView.onInitRoomConfig(this, mRoomDetails, this, isRoomOwner(), micManageViewModel)
        seatWindowView = windowView
    }

    private fun initMessageList() {
        mBinding.includedMsgListLayout.rvRoomMsg.layoutManager = LinearLayoutManager(requireContext())
        mBinding.includedMsgListLayout.rvRoomMsg.adapter = msgAdapter
        // The new-message hint starts hidden.
        mBinding.includedMsgListLayout.chatRoomNewMessage.visibility = View.GONE
        // getItemOrNull returns early for a position that no longer exists.
        msgAdapter.setOnItemChildClickListener { _, view, position ->
            val item = msgAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            val data = item.data
            when (view.id) {
                // The gift sender and the gift receiver each open that user's card, on the seat
                // that user holds, if any.
                R.id.giftSender -> (data as? BelvetiaChatMsgGiftBean)?.let { showChatRoomUserInfoDialog(it.senderId) }
                R.id.giftReceiver -> (data as? BelvetiaChatMsgGiftBean)?.let { showChatRoomUserInfoDialog(it.receiverId) }
                // The invite-to-follow button inside a message reports the follow for this room.
                R.id.tvInviteFollowBtn -> followViewModel.reportFollowRoom(mRoomId)
                // Only red envelope messages react to a tap on the content.
                R.id.chatRoomMsgContent -> if (item.msgType == BelvetiaChatRoomMsgEnum.RED_ENVELOPES_MSG) {
                    (data as? BelvetiaChatMsgRedEnvelopesBean)?.let {
                        showOpenRedEnvelopesDialog(it, item.userInfo?.avatarUrl, item.userInfo?.name, item.message, position)
                    }
                }
                else -> {
                    // the sender's avatar or name opens their user card; system messages have none
                    val userInfo = item.userInfo
                    // Messages marked as system messages, and user ids of 0 or less, open nothing.
                    if (userInfo != null && !userInfo.isSystemMsg && userInfo.userId > 0) {
                        showChatRoomUserInfoDialog(userInfo.userId)
                    }
                }
            }
        }
    }

    private fun showOpenRedEnvelopesDialog(
        redEnvelopes: BelvetiaChatMsgRedEnvelopesBean, iconUrl: String?, name: String?,
        message: com.tencent.imsdk.v2.V2TIMMessage?, position: Int
    ) {
        // Falls back to the envelope owner's avatar and name when no sender info is given, as
        // happens for envelopes opened from the icon.
        BelvetiaChatRoomOpenRedEnvelopesDialog.newInstance(
            redEnvelopes, iconUrl ?: redEnvelopes.ownerHeadImgURL, name ?: redEnvelopes.ownerNickname, mRoomId,
            message?.msgID, message, position, "语聊房红包"
        ).show(childFragmentManager, "BelvetiaChatRoomOpenRedEnvelopesDialog")
    }

    private fun initBottomBar() {
        mBinding.includedBottomMenuLayout.rvBottomMenu.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.includedBottomMenuLayout.rvBottomMenu.adapter = menuAdapter
        menuAdapter.setOnItemClickListener { _, _, position ->
            val details = mRoomDetails ?: return@setOnItemClickListener
            when (menuAdapter.getItem(position).menuType) {
                "menu_gift" -> {
                    // the gift panel starts on the first user on a seat other than oneself
                    val target = seatWindowView?.getOccupiedSeatUsers()
                        ?.firstOrNull { !BelvetiaAppAccountHelper.isUserSelf(it.userId) }
                    // When nobody else holds a seat, user 0 and seat -1 are passed.
                    showChatRoomGiftDialog(target?.userId ?: 0L, target?.seatNum ?: -1, false)
                }
                "menu_menu" -> BelvetiaChatRoomMoreMenuDialog.newInstance(
                    BelvetiaChatRoomMoreMenuDialog.Companion.ChatRoomMoreMenuArguments(
                        isRoomOwner(), globalRoomViewModel.isRoomManager(10), details.roomId,
                        mBasicConfig?.roomReportURL, mBasicConfig?.familyInfoVO, "房间底部菜单"
                    )
                ).show(childFragmentManager, "BelvetiaChatRoomMoreMenuDialog")
                "menu_chat" -> mBinding.includedBottomMenuLayout.tvInputView.performClick()
                "menu_microphone" -> micManageViewModel.updateMicBySelfClick()
                "menu_mic_face" -> BelvetiaChatRoomMicFaceDialog.newInstance(
                    mBasicConfig?.emojisCategorizeList ?: emptyList(), "房间底部菜单"
                ).show(childFragmentManager, "BelvetiaChatRoomMicFaceDialog")
            }
        }
        // the owner picks the room's music
        mBinding.chooseSongIcon.visibility = if (isRoomOwner()) View.VISIBLE else View.GONE
        // The button is hidden for everyone except the owner, so only the owner can open the music
        // dialog.
        mBinding.chooseSongIcon.setOnClickListener {
            BelvetiaChatRoomMusicDialog.newInstance(mRoomId, "房间点歌")
                .show(childFragmentManager, "BelvetiaChatRoomMusicDialog")
        }
        // the red envelope icon opens the first envelope to open; a sky envelope opens itself when its time comes
        mBinding.crrRedEnvelopesIconParent.setClick(object : BelvetiaCallBackObjInt {
            override fun onBack(obj: Any?, value: Int) {
                val redEnvelopes = obj as? BelvetiaChatMsgRedEnvelopesBean ?: return
                // A value of 1 marks a sky envelope. It goes through skyRedEnvelopesResult with no
                // message, so the observer in initData shows the sky dialog. Any other value opens
                // the normal dialog at the envelope's own position.
                if (value == 1) {
                    redEnvelopesViewModel.skyRedEnvelopesResult.postValue(Pair(redEnvelopes, null))
                } else {
                    showOpenRedEnvelopesDialog(redEnvelopes, null, null, null, redEnvelopes.position)
                }
            }
        })
        // The input bar starts hidden and opens from tvInputView or from an @ mention.
        mBinding.cosBottomInputVIew.visibility = View.GONE
        mBinding.includedBottomMenuLayout.tvInputView.setOnClickListener {
            mBinding.cosBottomInputVIew.visibility = View.VISIBLE
            mBinding.edInput.requestFocus()
        }
        mBinding.btnSendMsg.setOnClickListener {
            // Text that is empty after trim sends nothing, but the bar still closes.
            val content = mBinding.edInput.text?.toString()?.trim() ?: ""
            if (!TextUtils.isEmpty(content)) {
                // 4: a text that @mentions users still named in it, 1: a plain text
                sendMessage(if (atUsers(content).isEmpty()) 1 else 4, content)
                // The field is cleared only after a send, so unsent text stays in it.
                mBinding.edInput.setText("")
            }
            mBinding.cosBottomInputVIew.visibility = View.GONE
        }
    }

    override fun getRoomFragmentManager(): FragmentManager = childFragmentManager

    /**
     * Compares the signed-in user with the owner id, or with 0 when no details are held.
     */
    override fun isRoomOwner(): Boolean =
        BelvetiaAppAccountHelper.isUserSelf(mRoomDetails?.ownerId ?: 0L)

    /**
     * Returns 2 when this user holds a seat and 0 otherwise. No other value comes from here.
     */
    override fun getApplyMicStatus(): Int = if (isOnMic()) 2 else 0

    /**
     * mSelfSeatNum changes only in onSelfSeatChange.
     */
    override fun isOnMic(): Boolean = mSelfSeatNum >= 0

    /**
     * Returns -1 when there is no seat view.
     */
    override fun getSeatNumByUid(userId: Long): Int = seatWindowView?.getSeatNumByUid(userId) ?: -1

    override fun onEmptySeatClick(seatNum: Int) {
        val details = mRoomDetails ?: return
        // The owner and admins get the seat management dialog instead of taking the seat.
        if (isRoomOwner() || globalRoomViewModel.isRoomManager(10)) {
            // the seat's own state: a locked seat offers to unlock, a closed mic to open
            val seat = seatInfos[seatNum] ?: details.micInfoList.firstOrNull { it.position == seatNum }
            // The seat state comes from the latest seat message, or else from the entry details. A
            // posStatus of 1 and a micStatus of 1 are passed as true, and a seat found in neither
            // place passes false for both.
            BelvetiaChatRoomMicSeatManageDialog.newInstance(details.roomId, seatNum, seat?.posStatus == 1, seat?.micStatus == 1, details.roomLogTag, "麦位管理")
                .show(childFragmentManager, "BelvetiaChatRoomMicSeatManageDialog")
        } else if (!isOnMic()) {
            // Anyone else asks for the seat only while holding no seat. A tap by a user who is
            // already seated does nothing.
            micManageViewModel.requestUpMic(details.roomId, seatNum, details.roomLogTag)
        }
    }

    /** Tapping someone on a seat opens their user card (with the gift panel). */
    override fun onUserSeatClick(seatNum: Int, userId: Long) = showUserDialog(seatNum, userId, true)

    private fun showUserDialog(seatNum: Int, userId: Long, showInfoCard: Boolean) {
        val details = mRoomDetails ?: return
        // The mute flag is false when there is no view for that seat. The occupied seat users are
        // passed along, or an empty list when there is no seat view.
        BelvetiaChatRoomUserInfoDialog.newInstance(
            isRoomOwner(),
            globalRoomViewModel.isRoomManager(10),
            details.roomId,
            userId,
            seatNum,
            seatWindowView?.getSeatViewBySeatNum(seatNum)?.getSeatMuteStatus() ?: false,
            showInfoCard,
            details.roomLogTag,
            seatWindowView?.getOccupiedSeatUsers() ?: emptyList(),
            "麦位"
        ).show(childFragmentManager, "BelvetiaChatRoomUserInfoDialog")
    }

    override fun onSelfSeatChange(seatNum: Int, upMic: Boolean, isMuteMic: Boolean) {
        // A down-mic event sets -1 whatever seatNum holds.
        mSelfSeatNum = if (upMic) seatNum else -1
        globalRoomViewModel.updateSeatAction(upMic)
        roomViewModel.onSelfSeatChange(upMic)
    }

    override fun onSelfSeatMuteStatusChange(seatNum: Int, upMic: Boolean, isMuteMic: Boolean, fromUser: Boolean) {
        // The mute state goes to the global model and to the menu model. seatNum and fromUser are
        // not used here.
        globalRoomViewModel.updateMicSwitch(isMuteMic)
        roomViewModel.onSelfSeatMuteStatusChange(isMuteMic)
    }

    override fun requestDownMic(userId: Long, optUserId: Long) {
        val details = mRoomDetails ?: return
        // The seat number looked up is that of optUserId, not of userId. It is -1 when that user
        // holds no seat.
        micManageViewModel.requestDownMic(userId, details.roomId, getSeatNumByUid(optUserId), optUserId)
    }

    override fun refreshMicSeatUserInfo(micInfoList: List<BelvetiaChatRoomMicInfoBean>) {
        // The log tag is empty when no details are held.
        seatWindowView?.refreshMicUserInfo(mRoomId, mRoomDetails?.roomLogTag ?: "", micInfoList)
    }

    override fun onRoomNoticeUpdate(noticeInfo: String) {
        mBinding.includedTopBarLayout.rtvRoomNotice.text = noticeInfo
    }

    override fun onRoomCoverUpdate(roomCover: String) {
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.includedTopBarLayout.ivRoomAvatar, roomCover)
    }

    /** The latest state of each seat (lock, mic) the room's seat messages told, by seat number. */
    private val seatInfos = HashMap<Int, BelvetiaChatRoomMicInfoBean>()

    override fun onMicUserChange(micSeatInfo: BelvetiaChatRoomMicInfoBean, micUserInfo: BelvetiaChatRoomMicUserInfoBean?) {
        // Recorded first, so that a later empty-seat tap sees this state.
        seatInfos[micSeatInfo.position] = micSeatInfo
        seatWindowView?.getSeatViewBySeatNum(micSeatInfo.position)?.setMicSeatData(micSeatInfo)
        refreshMicSeatUserInfo(listOf(micSeatInfo))
    }

    override fun onAdminChange(changeAdminBean: BelvetiaChatMsgChangeAdminBean) {
        // 1 made admin, 2 no longer admin, else a label change
        val role = when (changeAdminBean.optType) {
            1 -> 10
            2 -> 0
            else -> -1
        }
        // Only the signed-in user's own role change updates the shared details, through a copy
        // that carries the new role. A label change, marked -1, leaves the details as they are.
        if (role >= 0 && BelvetiaAppAccountHelper.isUserSelf(changeAdminBean.userId)) {
            globalRoomViewModel.mRoomDetails = globalRoomViewModel.mRoomDetails?.copy(roomUserRole = role)
        }
        // If that user holds a seat, the seat view gets the new role and label. A null label keeps
        // the old label, and a role of -1 keeps the old role.
        seatWindowView?.getSeatViewBySeatUid(changeAdminBean.userId)?.let { seat ->
            seat.getMicUserInfo()?.let { info ->
                seat.updateUserInfo(info.copy(
                    roomRole = if (role >= 0) role else info.roomRole,
                    altLabel = changeAdminBean.altLabel ?: info.altLabel
                ))
            }
        }
    }

    override fun showChatRoomUserInfoDialog(userId: Long) {
        // Goes through the seat lookup, so a user without a seat gets seat -1 and the card with
        // the gift panel.
        onUserSeatClick(getSeatNumByUid(userId), userId)
    }

    override fun updateUserCounterValue(userId: Long, counter: Long) {
        // Only a seated user's counter is updated. Anyone else is ignored.
        seatWindowView?.getSeatViewBySeatUid(userId)?.updateSeatCounterValue(counter)
    }

    override fun addNewMessage(bean: BelvetiaChatRoomMsgBean?) {
        // A null message is ignored.
        bean ?: return
        msgAdapter.addData(bean)
        // Every appended message scrolls the list to its end.
        scrollToMessageBottom()
    }

    override fun addNewMessageToPosition(bean: BelvetiaChatRoomMsgBean?, position: Int) {
        bean ?: return
        // The position is clamped to 0..size. For example, 50 on a list of 10 inserts at index 10,
        // at the end, and no scroll follows.
        msgAdapter.addData(position.coerceIn(0, msgAdapter.data.size), bean)
    }

    override fun addRedEnvelopes(info: BelvetiaChatMsgRedEnvelopesBean?) {
        info ?: return
        // A null envelope adds nothing to the icon stack.
        mBinding.crrRedEnvelopesIconParent.addData(info, this)
    }

    override fun showEnterEffects(rideShowUrl: String) {
        // Entry effects use giftPlayHelper, separate from the gift channel.
        giftPlayHelper.addTask(rideShowUrl, 0)
    }

    override fun showMicFaceEffects(userId: Long, micFace: BelvetiaChatMsgMicFaceBean) {
        seatWindowView?.showMicFaceEffects(userId, micFace)
    }

    override fun scrollToMessageBottom() {
        val count = msgAdapter.data.size
        if (count > 0) {
            // Scrolls to the last index. An empty list is left alone.
            mBinding.includedMsgListLayout.rvRoomMsg.scrollToPosition(count - 1)
        }
    }

    override fun playGiftAnimation(infoList: List<BelvetiaChatRoomMsgBean>) {
        // Messages without gift data are skipped.
        infoList.forEach { msg -> (msg.data as? BelvetiaChatMsgGiftBean)?.let { onGiftSend(it) } }
    }

    override fun onGiftSend(bean: BelvetiaChatMsgGiftBean) {
        // gifts with an effect play it over the room; then the gift's icon flies to its receiver's seat
        if (bean.giftShowURL.isNotEmpty()) giftPlayChannel.add(BelvetiaGiftPlayType.Ordinary(OrdinaryGiftPlayEntity(bean.giftShowURL)))
        // With no seated receiver, or a seat without an avatar position or size, the flying icon
        // is skipped, but the full effect queued above still plays.
        val seat = seatWindowView?.getSeatViewBySeatUid(bean.receiverId) ?: return
        val center = seat.getAvatarCenterXYOnScreen() ?: return
        val size = seat.getAvatarWidthHeight() ?: return
        // The icon's flight ends at the centre and size of the receiver's avatar.
        giftPlayChannel.add(BelvetiaGiftPlayType.TranslationAnimate(
            TranslationAnimateEntity(bean.giftIconURL, center.first, center.second, size.first, size.second)))
    }

    override fun showChatRoomGiftDialog(userId: Long, seatNum: Int, showInfoCard: Boolean) {
        // Forwards with the arguments reordered to put the seat number first for showUserDialog.
        showUserDialog(seatNum, userId, showInfoCard)
    }

    override fun resetChatMsg() {
        // Replaces the message list with null, as on a reset.
        msgAdapter.setNewInstance(null)
    }

    override fun exitRoom(fromUser: Boolean, isForced: Boolean) {
        // Leaves the IM group before the audio room and then finishes the activity. fromUser and
        // isForced don't change this path.
        globalMessageViewModel.onUserExitRoom()
        globalRoomViewModel.handleExitRoom(false)
        activity?.finish()
    }

    override fun sendMessage(msgType: Int, messageContent: String) {
        val details = mRoomDetails ?: return
        // Computed from the text as sent. Both lists are passed as null when there are no matches.
        val atUsers = atUsers(messageContent)
        messageViewModel.sendChatMessage(
            details.groupId, details.roomId, details.roomLogTag, msgType, messageContent,
            atUsers.map { it.userId }.takeIf { it.isNotEmpty() }, atUsers.takeIf { it.isNotEmpty() }
        )
        // Pending mentions are dropped after every send, matched or not.
        messageViewModel.chatRoomAtUerList.clear()
    }

    /** The users @mentioned for this text (picked from a card or list and still named in it). */
    private fun atUsers(content: String) = messageViewModel.chatRoomAtUerList
        .filterIsInstance<belvetia.app.data.bean.BelvetiaAtUserInfoBean>()
        .filter { content.contains("@${it.userName}") }
        .distinctBy { it.userId }

    override fun updateSeatCounterSwitch(isOpen: Boolean) {
        // Seats 0 through 8, nine in all, each get the new counter state.
        for (seatNum in 0..8) {
            seatWindowView?.getSeatViewBySeatNum(seatNum)?.updateSeatCounterStatus(isOpen)
        }
    }

    override fun showPartyBox(partyBoxMsg: BelvetiaChatRoomMsgPartyBoxBean) {
        // The message's time and box list go to the model, whose box list and receivable count
        // drive the card.
        partyBoxViewModel.calculateBoxStatus(partyBoxMsg.currentTimeMillis, partyBoxMsg.partyBoxList)
    }

    private fun showPartyBoxCard(box: belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxBean?) {
        // A null box, from an empty list, leaves the card as it is. The stub is inflated only
        // once, on the first box.
        box ?: return
        val card = partyBoxBinding ?: ChatroomItemPartyBoxCardBinding.bind(mBinding.viewStubBox.inflate()).also { card ->
            partyBoxBinding = card
            card.ivReceive.setOnClickListener {
                // The tap receives the first box that can be received, which may not be the one
                // the card shows.
                partyBoxViewModel.mLiveData4PartyBoxList.value?.firstOrNull { it.canReceive }?.let {
                    partyBoxViewModel.requestReceiveBox(mRoomId, it.boxId)
                }
            }
        }
        // The card shows the first box's description and background image.
        card.tvReceiveExplain.text = box.desc
        BelvetiaImageLoaderUtils.loadIcon(card.ivBoxImage, box.boxBgUrl)
    }
}
