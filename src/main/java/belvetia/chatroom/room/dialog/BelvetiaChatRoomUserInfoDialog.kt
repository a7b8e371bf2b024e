/*
 * Shows a full-width bottom sheet about one room user, in one of two modes: a profile card, or a
 * list of users on seats that can be multi-selected. For any target other than the current user it
 * also hosts a gift panel. newInstance packs the arguments. initView reads them and lays out the
 * chosen mode, self case and gift panel, and initData registers observers and, in card mode,
 * requests the card. The card LiveData fills the views. The gift view model, shared with the
 * parent fragment, drives a combo-send view stub. Management runs from a bubble menu to a confirm
 * dialog to handleUserMangerAction, which sends view-model requests and flips the local role, mute
 * and mic flags.
 */
package belvetia.chatroom.room.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.lib.common.dialog.BubbleConfigStyle
import belvetia.lib.common.dialog.BelvetiaCommonBubbleDialog
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomSendRedEnvelopesDialog
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.gift.panel.bean.BelvetiaChatRoomGiftPlayItem
import belvetia.chatroom.gift.bean.GiftItemInfoBean as BelvetiaGiftItemInfoBean
import belvetia.chatroom.gift.fragment.BelvetiaGiftBasicGiftPanelFragment
import talnobex.belvetia.chatroom.gift.callback.BelvetiaGiftSendBtnClickCallback
import belvetia.chatroom.room.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.module.chatroom.adapter.BelvetiaChatRoomDialogOnlineUserAdapter
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatPopUserManageBinding as ChatroomDialogChatPopUserManageBinding
import talnobex.belvetia.chatroom.room.databinding.ChatroomDialogUserInfoBinding
import talnobex.belvetia.chatroom.room.databinding.ChatroomViewStubGiftDeliveringBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomEmptyCounterViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import talnobex.belvetia.chatroom.gift.viewmodel.BelvetiaChatRoomGiftViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomRoomDetailsViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomUserOperateViewModel

/**
 * 语聊房-弹出用户信息操作弹窗。同时包含礼物面板，聊天等功能。
 */
class BelvetiaChatRoomUserInfoDialog : BelvetiaBaseDialogFragment() {

    /**
     * Returns the MATCH_PARENT constant held in dialogWidth, so the base dialog spans the whole
     * window width.
     */
    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    private val dialogWidth = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Holds the argument keys and the six manage action codes. The codes 1001 to 1006 travel from
     * the bubble menu items through showOperationTipDialog into the when branches of
     * handleUserMangerAction.
     */
    companion object {

        const val KEY_MUTE_STATUS = "Key_Mute_Status"
        const val MANAGE_TYPE_SET_ADMIN = 1001
        const val MANAGE_TYPE_SET_MIC = 1002
        const val MANAGE_TYPE_CLEAN_HEART = 1003
        const val MANAGE_TYPE_KICK_USER = 1004
        const val MANAGE_TYPE_MUTE_USER = 1005
        const val MANAGE_TYPE_CLOSE_MIC = 1006

        /**
         * Builds the dialog with scalar arguments in a Bundle and the seat list as a plain field.
         * The style is the bottom config with zero dim amount and both back-press and
         * outside-touch cancellation enabled. onlyShowInfoCard true gives the profile card; false
         * gives the seat-user picker.
         */
        fun newInstance(
            isRoomOwner: Boolean,
            isRoomManager: Boolean,
            roomId: Long,
            userId: Long,
            currSeatNum: Int,
            isMuteVoice: Boolean,
            onlyShowInfoCard: Boolean,
            logTag: String?,
            occupiedSeatUsers: List<BelvetiaChatRoomMicUserInfoBean>,
            openSource: String,
        ): BelvetiaChatRoomUserInfoDialog {
            val dialog = BelvetiaChatRoomUserInfoDialog()
            val bundle = Bundle()
            bundle.putBoolean("room_user_owner", isRoomOwner)
            bundle.putBoolean("room_user_manage", isRoomManager)
            bundle.putLong("intent_room_id", roomId)
            bundle.putLong("intent_user_id", userId)
            bundle.putInt("room_user_seat", currSeatNum)
            bundle.putBoolean("intent_page_status", onlyShowInfoCard)
            bundle.putBoolean(KEY_MUTE_STATUS, isMuteVoice)
            bundle.putString("room_log_tag", logTag)
            bundle.putString("intent_open_source", openSource)
            dialog.arguments = bundle
            // The seat list is not in the Bundle, so it exists only on this instance until
            // updateOccupiedSeatUserAdapter replaces it.
            dialog.occupiedSeatUsers = occupiedSeatUsers
            ConfigStyle.BOTTOM.apply {
                this.dimAmount = 0F//透明背景
                this.cancelable = true
                this.canceledOnTouchOutside = true
            }.let {
                dialog.setConfig(it)
            }
            return dialog
        }
    }

    /**
     * Root binding, assigned in onCreateContentView; methods that can be called before that check
     * isInitialized first.
     */
    private lateinit var mBinding: ChatroomDialogUserInfoBinding
    private var mRoomId = 0L
    /**
     * Id of the user the dialog is about, read at click time by the gift callback and by every
     * manage request.
     */
    internal var mTargetUserId = 0L
    /**
     * Users currently on seats, the current user included; isOnMic searches this full list, while
     * the adapter receives a copy with the current user filtered out.
     */
    private var occupiedSeatUsers: List<BelvetiaChatRoomMicUserInfoBean>? = null
    /**
     * True for profile-card mode and false for the seat-user picker, taken from the
     * intent_page_status argument.
     */
    internal var showInfoCard: Boolean = false
    private var isRoomOwner = false
    private var isRoomManager = false
    private var isMuteVoice = false
    private var mSource: String = ""
    private var userManageDialog: BelvetiaCommonBubbleDialog? = null
    private var mRoomLogTag = ""
    /**
     * Seat index sent with down-seat and mute-mic requests; it stays -1 when the argument is
     * missing.
     */
    private var mCurrSeatNum = -1
    /**
     * Mirrors whether every adapter row is selected and decides the select-all background colour.
     */
    private var isSelectAllUser: Boolean = false
    /**
     * Binding of the combo-send view stub; it stays null until the first combo update inflates the
     * stub.
     */
    private var giftDeliveringViewBinding: ChatroomViewStubGiftDeliveringBinding? = null
    /**
     * Created on first use with the seat list known at that moment. NONE mode skips
     * synchronisation, so it relies on being touched from the main thread, as these view callbacks
     * are. A row tap replaces that row with a copy whose isSelected is flipped, then recomputes
     * the select-all flag.
     */
    private val occupiedSeatUserAdapter: BelvetiaChatRoomDialogOnlineUserAdapter by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        BelvetiaChatRoomDialogOnlineUserAdapter(occupiedSeatUsers).apply {
            setOnItemClickListener { _, _, position ->
                val userOnMic = getItemOrNull(position)
                    ?: return@setOnItemClickListener
                // 反选
                setData(
                    position,
                    userOnMic.copy(isSelected = !userOnMic.isSelected)
                )
                // 监听条目选择状态, 改变[全选]背景
                isSelectAllUser = data.all { it.isSelected }
                // Example: three rows with two selected; tapping the third makes all() true and
                // the select-all button switches to the main colour.
                updateSelectAllView()
            }
        }
    }

    /**
     * Fragment-scoped view model that holds the card LiveData, the card request and the follow and
     * unfollow calls.
     */
    private val mViewModel: BelvetiaChatRoomRoomDetailsViewModel by viewModels()

    /**
     * Activity-scoped, so the @ mention added here stays with the activity's view model after this
     * dialog closes.
     */
    private val followViewMode: BelvetiaChatRoomFollowViewModel by activityViewModels()

    private val userOperateViewModel: BelvetiaChatRoomUserOperateViewModel by viewModels()

    private val userEmptyCounterViewModel: BelvetiaChatRoomEmptyCounterViewModel by viewModels()

    /**
     * Scoped to the parent fragment, so combo-send state and send results are shared with it;
     * requireParentFragment throws if this dialog has no parent fragment.
     */
    private val giftViewModel: BelvetiaChatRoomGiftViewModel by viewModels({ requireParentFragment() })


    /**
     * Constructed directly rather than through a ViewModelProvider, so each dialog object gets its
     * own instance outside any ViewModelStore.
     */
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        BelvetiaGlobalChatRoomMicManageViewModel()
    }

    /**
     * Router service looked up once on first use; because every call on it is null-safe, a missing
     * service makes the navigation taps do nothing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        ARouter.getInstance().navigation(BelvetiaIAppService::class.java)
    }

    private val sendRedEnvelopesViewModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    /**
     * The room id is captured on first access, so the first touch must come after initArgs;
     * initCardInfo makes that first touch through setGiftContentFragment.
     */
    private val giftPanelFragment: BelvetiaGiftBasicGiftPanelFragment by lazy {
        BelvetiaGiftBasicGiftPanelFragment.newInstance(
            mRoomId,
            BelvetiaAppAccountHelper.getUserId(),
            showCloseGiftTab = false,
            isDarkMode = true,
            source = "用户资料卡",
            sendGiftClickCallback = sendGiftClickCallback,
            onGiftItemSelectListener = null
        )
    }

    /**
     * Forwards the panel's send button to handleSendGiftClick, reading mTargetUserId at click time
     * rather than at creation.
     */
    private val sendGiftClickCallback by lazy {
        object : BelvetiaGiftSendBtnClickCallback {
            override fun onSendGiftClick(giftNum: Int, giftInfo: BelvetiaGiftItemInfoBean) {
                handleSendGiftClick(giftNum, mTargetUserId, giftInfo)
            }
        }
    }


    /**
     * 玩法入口点击：红包玩法请求红包信息，其余跳转对应页面
     */
    internal fun handlePlayGiftClick(giftPlayItem: BelvetiaChatRoomGiftPlayItem) {
        // Play id 3 is handled here by fetching red envelope info, whose result
        // observeGetRedPacketResult turns into the send dialog; every other play is handed to the
        // router with its URL.
        if (giftPlayItem.playId == 3) {
            sendRedEnvelopesViewModel.requestRedEnvelopesInfo(mRoomId)
        } else {
            appModuleRouter?.handleAppJumpPage(28, giftPlayItem.playUrl, "")
        }
    }

    override fun onCreateContentView(): Any {
        // Assigned before initView runs, which every later view access depends on.
        mBinding = ChatroomDialogUserInfoBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * initArgs must run first, because initCardInfo, isOnMic and the adapter setup read the fields
     * it fills. The gift panel's room id is also fixed on its first access inside initCardInfo.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initCardInfo()
        registerViewClick()
        initView()
        // 下麦用户
        initOccupiedSeatUserAdapter(occupiedSeatUsers)
        observeGetRedPacketResult()
    }

    /**
     * Observers are registered in both modes, but only card mode requests the profile data here.
     */
    override fun initData() {
        observeLiveDataChange()
        if (showInfoCard) {
            mViewModel.requestUserInfoCard(mRoomId, mTargetUserId)
        }
    }

    /**
     * Restores the combo-send view from the shared view model's current value when the base class
     * runs its lazy-load step.
     */
    override fun lazyLoad() {
        initGiftDeliveringView()
    }

    /**
     * Each read falls back to the field's current value, so a missing key keeps the default. For
     * the two strings a stored null also falls back: a null logTag leaves mRoomLogTag as an empty
     * string.
     */
    private fun initArgs() {
        val args = arguments
        args?.run {
            isRoomOwner = this.getBoolean("room_user_owner", isRoomOwner)
            isRoomManager = this.getBoolean("room_user_manage", isRoomManager)
            mRoomId = this.getLong("intent_room_id", mRoomId)
            mTargetUserId = this.getLong("intent_user_id", mTargetUserId)
            showInfoCard = this.getBoolean("intent_page_status", showInfoCard)
            isMuteVoice = this.getBoolean(KEY_MUTE_STATUS, isMuteVoice)
            mCurrSeatNum = this.getInt("room_user_seat", mCurrSeatNum)
            mRoomLogTag = this.getString("room_log_tag", mRoomLogTag)
            mSource = this.getString("intent_open_source", mSource)
        }
    }

    /**
     * 是否在麦上
     */
    private fun isOnMic(): Boolean {
        // Checks the full seat list, not the filtered adapter data, so it is also true for the
        // current user on a seat; a null list counts as not on a seat.
        val onMic: Boolean = occupiedSeatUsers?.any { it.userId == mTargetUserId } ?: false
        return onMic
    }

    /**
     * @Description: 监听各livedata的变化
     */
    private fun observeLiveDataChange() {
        // A non-null card value fills the card views; a null value hides the whole card area
        // instead.
        mViewModel.mLiveData4UserInfo.observe(this) { userInfo ->
            userInfo?.let {
                handleUserCardInfo(it)
            } ?: updateUserCardInfoViewStatus(false)
        }
        // The pair holds the selected gift and the combo count from the shared gift view model.
        giftViewModel.mLiveData4SendGiftConfigPair.observe(this) { pair ->
            val (giftInfo, times) = pair
            handleSendGiftTimes(giftInfo, times)
        }
        giftViewModel.mLiveData4SendGiftEffectTimeProgress.observe(this) { progress ->
            handleEffectTimeProgress(progress)
        }
        // After each send, the panel's coin balance and the sent item's entry are refreshed from
        // the result.
        giftViewModel.mLiveData4SendGiftResult.observe(this) { result ->
            // 更新余额
            giftPanelFragment.updateTotalCoins(result.totalCoins)
            // 更新背包
            giftPanelFragment.updateGiftItem(result.sendGiftId, result.giftInfo)
        }
    }

    private fun handleEffectTimeProgress(progress: Int) {
        // The inflate listener is set before inflate(), and a ViewStub calls it during inflate(),
        // so the binding is already non-null by the apply block below. The null check keeps
        // inflate() from running a second time, which a ViewStub rejects once it has been
        // replaced.
        giftDeliveringViewBinding ?: run {
            mBinding.viewStubGiftDelivering.setOnInflateListener { _, inflated ->
                this.giftDeliveringViewBinding = ChatroomViewStubGiftDeliveringBinding.bind(inflated)
                inflatedGiftDeliveringView(this.giftDeliveringViewBinding!!)
            }
            mBinding.viewStubGiftDelivering.inflate()
        }

        giftDeliveringViewBinding?.apply {
            // Moves the countdown bar to the progress value pushed by the view model.
            this.pbDeliverCountdown.setProgress(progress)
        }
    }

    private fun inflatedGiftDeliveringView(viewBinding: ChatroomViewStubGiftDeliveringBinding) {
        // A tap on the countdown bar plays the beat animation and asks the view model to continue
        // the combo.
        viewBinding.pbDeliverCountdown.setOnClickListener {
            // 继续赠送动画
            handleGiftBtnBeatEffect(viewBinding.svgaDeliverSend, true)
            giftViewModel.continueSendGift()
        }
        // When the SVGA animation finishes, the view is hidden again; the pause, repeat and step
        // callbacks do nothing.
        viewBinding.svgaDeliverSend.callback = object : SVGACallback {
            override fun onFinished() {
                handleGiftBtnBeatEffect(viewBinding.svgaDeliverSend, false)
            }

            override fun onPause() {
                // empty
            }

            override fun onRepeat() {
                // empty
            }

            override fun onStep(param1: Int, param2: Double) {
                // empty
            }
        }
    }

    private fun initGiftDeliveringView() {
        // The pair is null before anything has been sent; times then defaults to 0, which still
        // inflates the stub and then hides it.
        val configPair = giftViewModel.mLiveData4SendGiftConfigPair.value
        val giftInfo = configPair?.first
        val times = configPair?.second ?: 0
        handleSendGiftTimes(giftInfo, times)

    }

    /**
     * @Description: 更新礼物数量状态
     */
    private fun handleSendGiftTimes(giftInfo: BelvetiaGiftItemInfoBean?, times: Int) {
        // Uses the same lazy stub inflation as handleEffectTimeProgress, so whichever update comes
        // first inflates the stub.
        giftDeliveringViewBinding ?: run {
            mBinding.viewStubGiftDelivering.setOnInflateListener { _, inflated ->
                this.giftDeliveringViewBinding = ChatroomViewStubGiftDeliveringBinding.bind(inflated)
                inflatedGiftDeliveringView(this.giftDeliveringViewBinding!!)
            }
            mBinding.viewStubGiftDelivering.inflate()
        }

        giftDeliveringViewBinding?.apply {
            // A positive count shows the stub, writes the count, plays the scale animation and
            // loads the gift icon, using an empty string when the gift info is null. Zero or less
            // hides the stub. Example: times 5 shows "5 " with a trailing space.
            if(times > 0) {
                this.root.visibility = View.VISIBLE
                this.tvGiftDeliverTimes.text = "$times "
                giftViewModel.playGiftDeliverScaleAnim(this.llGiftDeliverTimes)
                BelvetiaImageLoaderUtils.loadCircleIcon(this.ivGiftIcon, giftInfo?.giftIcon ?: "")
            } else {
                this.root.visibility = View.GONE
            }
        }
    }

    /**
     * When show is true the SVGA view is made visible and started; when false only its visibility
     * changes.
     */
    private fun handleGiftBtnBeatEffect(svgaDeliverSend: SVGAImageView, show: Boolean) {
        if (show) {
            svgaDeliverSend.visibility = View.VISIBLE
            svgaDeliverSend.startAnimation()
        } else {
            svgaDeliverSend.visibility = View.GONE
        }
    }

    /**
     * @Description: 处理个人资料卡的数据
     */
    private fun handleUserCardInfo(userInfo: BelvetiaChatRoomUserInfoBean) {
        // 用户姓名
        mBinding.tvUserName.text = userInfo.userName
        // 头像框
        mBinding.ivAvatar.setAvatar(userInfo.userHeadImg, userInfo.sex, userInfo.headBox)

        // 性别
        if (BelvetiaAppAccountHelper.isMale(userInfo.sex)) {
            // The male check picks the first sex icon; any other sex value gets the second one.
            mBinding.ivUserSex.setImageResource(R.mipmap.sex_con0)
        } else {
            mBinding.ivUserSex.setImageResource(R.mipmap.sex_con1)
        }
        // 显示年龄
        mBinding.tvUserAge.text = userInfo.age.toString()
        //实名认证
        mBinding.llUserCertification.visibility =
            if (userInfo.realPersonalAuth) View.VISIBLE else View.GONE
        //定位
        mBinding.tvUserLocation.text = userInfo.location
        // The location row is hidden when the text is blank, so a value of only spaces also hides
        // it.
        mBinding.llUserLocation.visibility = if (userInfo.location.isNotBlank()) View.VISIBLE else View.GONE
        //身份
        if (userInfo.altLabel.isNoEmpty()) {
            mBinding.ivUserIdentity.visibility = View.VISIBLE
            // The !! is only reached inside the isNoEmpty branch for altLabel.
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivUserIdentity, userInfo.altLabel!!)
        } else {
            mBinding.ivUserIdentity.visibility = View.GONE
        }
        //礼物墙点亮情况
        mBinding.tvGiftWallInfo.text = "已点亮" + userInfo.lightGiftNum + "/" + userInfo.totalGiftNum

        //家族信息
        if (userInfo.familyId > 0) {
            // Family details appear only for a positive familyId; zero or a negative id hides the
            // family block.
            BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.ivFamilyAvatar, userInfo.familyCover)
            mBinding.tvFamilyName.text = userInfo.familyName
            mBinding.tvFamilyInfo.text = "家族ID：" + userInfo.familyId
            mBinding.clFamily.visibility = View.VISIBLE
        } else {
            mBinding.clFamily.visibility = View.GONE
        }

        //喜欢
        if (mBinding.llUserLikeContainer.isVisible) {
            // 是否喜欢
            handleFollow(userInfo.follow)
        }


        //房间管理
        mBinding.tvUserManage.visibility =
            if (getUserManageShowStatus(userInfo.roomRole)) View.VISIBLE else View.GONE

        // Male users show the charm level and all others the wealth level. A level below 0 hides
        // the badge, while 0 still shows it. Example: wealthLevel 0 for a non-male user shows "0"
        // with the level-0 background and the default placeholder while it loads.
        val isMale = BelvetiaAppAccountHelper.isMale(userInfo.sex)
        if (isMale) {
            // 个人等级
            mBinding.cosUserGrade.visibility = if (userInfo.charmLevel >= 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (userInfo.charmLevel >= 0) {
                // The level text and icon are looked up inside the included badge layout by id.
                mBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text = userInfo.charmLevel.toString()
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    mBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon),
                    BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(userInfo.charmLevel),
                    placeHolderRes = R.mipmap.mine_grade_default_bg
                )

            }
        } else {
            // 个人等级
            mBinding.cosUserGrade.visibility = if (userInfo.wealthLevel >= 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (userInfo.wealthLevel >= 0) {
                mBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text =
                    userInfo.wealthLevel.toString()
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    mBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon),
                    BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(userInfo.wealthLevel),
                    placeHolderRes = R.mipmap.mine_grade_default_bg
                )
            }
        }
    }

    /**
     * Only the card container is toggled; rows outside it keep their own visibility.
     */
    private fun updateUserCardInfoViewStatus(visible: Boolean) {
        val showedCard = if (visible) View.VISIBLE else View.GONE
        mBinding.cosUserInfo.visibility = showedCard
    }

    private fun registerViewClick() {
        // A tap on the root area closes the dialog.
        mBinding.llRootView.click {
            // 点击关闭该弹窗
            dismiss()
        }
        mBinding.ivAvatar.click {
            // Uses the target id from the arguments, so opening the home page works even before
            // the card data has loaded.
            val userInfo = appModuleRouter
            userInfo?.startPersonaHomeActivity(
                this.requireActivity(),
                mTargetUserId.toString(),
                "语聊房用户资料卡"
            )
        }
        // The follow state comes from the last card value; before any card has loaded, the tap
        // does nothing.
        mBinding.llUserLikeContainer.setOnClickListener {
            // 关注或取关
            mViewModel.mLiveData4UserInfo.value?.let { info ->
                if (info.follow) {
                    mViewModel.cancelFollow(info.userId)
                } else {
                    mViewModel.follow(info.userId)
                }
            }
        }
        // Takes the name currently shown in tvUserName rather than the card bean, then closes the
        // dialog after adding the mention.
        mBinding.tvAtUser.setOnClickListener {
            // @该用户
            followViewMode.addAtUserInfo(mTargetUserId, mBinding.tvUserName.text.toString(), true)
            dismiss()
        }

        // Starting a chat needs the loaded card for the user id, name and avatar; without it
        // nothing happens.
        mBinding.llChatUserContainer.setOnClickListener {
            mViewModel.mLiveData4UserInfo.value?.let { info ->
                appModuleRouter?.startChatActivity(
                    this.requireActivity(),
                    info.userId.toString(),
                    info.userName,
                    info.userHeadImg,
                    "语聊房资料卡"
                )
            }
        }
        // The family and gift wall taps also depend on the loaded card, using its group number and
        // its wall URL.
        mBinding.clFamily.setOnClickListener {
            mViewModel.mLiveData4UserInfo.value?.let { info ->
                appModuleRouter?.startFammilyHomeActivity(this.requireActivity(), info.familyGroupNo)
            }
        }
        mBinding.clGiftWall.setOnClickListener {
            mViewModel.mLiveData4UserInfo.value?.let { info ->
                appModuleRouter?.startMyWebPageActivity(this.requireActivity(), info.userGiftWallUrl, "礼物墙")
            }
        }
        // Opens the management bubble for the loaded card; the button is only visible when
        // getUserManageShowStatus allows it.
        mBinding.tvUserManage.setOnClickListener {
            mViewModel.mLiveData4UserInfo.value?.let { info ->
                showUserManagePop(info)
            }
        }
        mBinding.btDownMic.setOnClickListener {
            // Leaving your own seat passes 0 as the operator id, whereas the manage path passes
            // the current user's id.
            handleDownMic(0L)
            dismiss()
        }
        mBinding.addSendGiftUserIcon.setOnClickListener {

        }
    }

    /**
     * Lays out the mode and the self case from the arguments before any card data arrives.
     */
    private fun initCardInfo() {
        // 是否是自己
        val isSelf = BelvetiaAppAccountHelper.isUserSelf(this.mTargetUserId)
        if (showInfoCard) {
            mBinding.tvAtUser.text = "@TA"
            updateUserCardInfoViewStatus(true)
            // In card mode the action row is hidden when you are viewing yourself.
            mBinding.cosOperationParent.visibility = if (isSelf) View.GONE else View.VISIBLE
        } else {
            updateUserCardInfoViewStatus(false)
        }

        // Viewing yourself removes the gift panel and shows the leave-seat button only while you
        // are on a seat; any other target gets the gift panel attached and visible.
        if (isSelf) {
            mBinding.fcGiftContainer.visibility = View.GONE
            mBinding.btDownMic.visibility = if (isOnMic()) View.VISIBLE else View.GONE
        } else {
            mBinding.btDownMic.visibility = View.GONE
            setGiftContentFragment()
            mBinding.fcGiftContainer.visibility = View.VISIBLE
        }
        // The seat-user list is shown only in picker mode.
        mBinding.llSeatUser.visibility = if (showInfoCard) View.GONE else View.VISIBLE

    }


    /**
     * The owner can manage anyone; a manager can only manage targets whose role is below 10.
     * Example: a manager viewing role 10 gets false, and role 0 gets true.
     */
    private fun getUserManageShowStatus(userRole: Int): Boolean {
        return isRoomOwner || (isRoomManager && userRole < 10)
    }

    /**
     * A followed user shows the liked text and filled icon; otherwise the plain like text and icon
     * are shown.
     */
    private fun handleFollow(isFollow: Boolean) {
        if (isFollow) {
            mBinding.tvLikeStatus.text = "已喜欢"
            mBinding.ivLike.setImageResource(R.mipmap.mine_liked_ic)
        } else {
            // 未关注
            mBinding.tvLikeStatus.text = "喜欢"
            mBinding.ivLike.setImageResource(R.mipmap.mine_like_ic)
        }
    }

    @SuppressLint("CommitTransaction")
    private fun setGiftContentFragment() {
        // replace puts the single lazy panel instance into the container under a fixed tag;
        // commit() schedules the transaction instead of running it immediately.
        val ft = childFragmentManager.beginTransaction()
        ft.replace(
            mBinding.fcGiftContainer.id,
            giftPanelFragment,
            "BelvetiaGiftBasicGiftPanelFragment"
        )
            .commit()
    }

    private fun initView() {

    }

    /**
     * Returns early in card mode or before the binding exists, so callers may invoke it before the
     * view is created.
     */
    private fun initOccupiedSeatUserAdapter(occupiedSeatUsers: List<BelvetiaChatRoomMicUserInfoBean>?) {
        if (showInfoCard) return
        if (!::mBinding.isInitialized) return

        // These first two visibility writes are overwritten a few lines below by values taken from
        // the filtered list.
        mBinding.tvNullSeatUser.visibility = if (occupiedSeatUsers.isNullOrEmpty()) View.VISIBLE else View.GONE
        mBinding.llSeatUser.visibility = if (occupiedSeatUsers.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The adapter is attached to the RecyclerView only once; later calls only replace its
        // data.
        if (mBinding.rvSeatUser.adapter == null) {
            mBinding.rvSeatUser.adapter = this.occupiedSeatUserAdapter
        }
        // 排除自己
        val filterUser = occupiedSeatUsers?.filter { !BelvetiaAppAccountHelper.isUserSelf(it.userId) }
        // The current user is filtered out, so a seat list holding only yourself shows the empty
        // text and hides the list.
        mBinding.tvNullSeatUser.visibility = if (filterUser.isNullOrEmpty()) View.VISIBLE else View.GONE
        mBinding.llSeatUser.visibility = if (filterUser.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The adapter gets a fresh mutable copy; a null input gives null and clears the rows.
        occupiedSeatUserAdapter.setNewInstance(filterUser?.toMutableList())
        // This method runs on every seat update, so the select-all listener is attached only when
        // none is present yet.
        if (!mBinding.tvSelectAllUser.hasOnClickListeners()) {
            mBinding.tvSelectAllUser.setOnClickListener {
                // Flips the flag and rewrites every row with that state. Example: with one of
                // three rows selected, the flag goes from false to true and all three become
                // selected.
                isSelectAllUser = !isSelectAllUser
                updateSelectAllView()
                occupiedSeatUserAdapter.setList(occupiedSeatUserAdapter.data.map { it.copy(isSelected = isSelectAllUser) })
            }
        }
    }

    /**
     * @Description: 选中状态更新 全选背景
     */
    private fun updateSelectAllView() {
        // The selected state uses the main colour resource; otherwise a fixed parsed colour is
        // used.
        mBinding.tvSelectAllUser.delegate
            .backgroundColor = if (isSelectAllUser) {
            BelvetiaArmsUtils.getColor(R.color.main_color)
        } else {
            Color.parseColor("#29294F")
        }
    }

    /**
     * Called from outside with a new seat list. The list is stored even in card mode so isOnMic
     * stays current, and a null becomes an empty list.
     */
    fun updateOccupiedSeatUserAdapter(occupiedSeatUsers: List<BelvetiaChatRoomMicUserInfoBean>?) {
        this.occupiedSeatUsers = occupiedSeatUsers ?: emptyList()
        if (showInfoCard) {
            // 仅查看用户资料卡的模式
            return
        }
        if (!::mBinding.isInitialized) return
        // An empty or null list clears the adapter, shows the empty text and returns without
        // touching the select-all flag.
        if (occupiedSeatUsers.isNullOrEmpty()) {
            mBinding.tvNullSeatUser.visibility = View.VISIBLE
            occupiedSeatUserAdapter.setNewInstance(null)
            mBinding.llSeatUser.visibility = View.GONE
            return
        }

        // 保留已有条目的选中状态
        val oldUserSelectedMap = occupiedSeatUserAdapter.data.associateBy(
            keySelector = { info -> info.userId }
        )
        // Duplicates by userId keep their first entry, and each user's old selection carries over
        // by id. Example: old rows A selected and B not, new list A, C, A gives A selected and C
        // not, so select-all ends false.
        val newUserList = occupiedSeatUsers.distinctBy { it.userId }.map { info ->
            info.copy(isSelected = oldUserSelectedMap[info.userId]?.isSelected == true)
        }
        // Goes through the filtering path, so the current user is removed from the rows again.
        this.initOccupiedSeatUserAdapter(newUserList)
        // Recomputed from the adapter's data; if filtering left no rows, all() on the empty list
        // yields true.
        isSelectAllUser = occupiedSeatUserAdapter.data.all { it.isSelected }
        updateSelectAllView()
    }

    private fun showUserManagePop(userInfo: BelvetiaChatRoomUserInfoBean) {
        // Builds the bubble content from the pop layout and anchors it to the manage button with
        // dp-based margin and offset, using the pop colour for fill and border. It shows the
        // bubble in the child manager and keeps a reference so each menu item can close it.
        BubbleConfigStyle()
            .apply {
            this.contentView = ChatroomDialogChatPopUserManageBinding.inflate(
                LayoutInflater.from(requireContext()), null, false
            ).apply {
                setUserManageView(this, userInfo)
            }.root

            this.clickedView = mBinding.tvUserManage
            this.showPosition = 48
            this.borderMargin = BelvetiaArmsUtils.dp2px(8f)
            this.offsetX = -BelvetiaArmsUtils.dp2px(16f)
            this.bubbleBackgroundColor = BelvetiaArmsUtils.getColor(R.color.chatroom_manage_pop_color)
            this.bubbleBorderColor = BelvetiaArmsUtils.getColor(R.color.chatroom_manage_pop_color)
        }.let { configStyle ->
            userManageDialog = BelvetiaCommonBubbleDialog.newInstance(
                configStyle,
                "语聊房资料卡"
            )
            userManageDialog?.show(
                childFragmentManager,
                "UserManageBubbleDialog"
            )
        }
    }

    private fun closeUserManagePop() {
        // Does nothing if no bubble has been shown yet.
        userManageDialog?.dismiss()
    }

    private fun setUserManageView(
        userManageViewBinding: ChatroomDialogChatPopUserManageBinding,
        userInfo: BelvetiaChatRoomUserInfoBean
    ) {
        // 目标用户是否是自己
        val isSelf = BelvetiaAppAccountHelper.isUserSelf(mTargetUserId)
        // 设为管理
        if (!isRoomOwner || isSelf) {
            userManageViewBinding.tvSetAdmin.visibility = View.GONE
        } else {
            userManageViewBinding.tvSetAdmin.visibility = View.VISIBLE
            // opt only picks the confirm wording: 1 with role 0 means set, and 2 with role 10
            // means revoke. handleUserMangerAction recomputes the request value from roomRole
            // itself.
            var opt = 0

            when (userInfo.roomRole) {
                0 -> {
                    opt = 1
                    userManageViewBinding.tvSetAdmin.text = "设为管理"
                }
                10 -> {
                    opt = 2
                    userManageViewBinding.tvSetAdmin.text = "取消管理"
                }
            }
            userManageViewBinding.tvSetAdmin.setOnClickListener {
                closeUserManagePop()
                // The title is the button text at click time, which holds either the set or the
                // revoke label.
                val tipsTitle = userManageViewBinding.tvSetAdmin.text.toString()
                val tipsContent = if (opt == 1) {
                    "设为 ${userInfo.userName} 管理权限？"
                } else {
                    "取消 ${userInfo.userName} 的管理权限？"
                }
                showOperationTipDialog(userInfo, tipsTitle, tipsContent, MANAGE_TYPE_SET_ADMIN)
            }
        }

        // 麦位操作
        if (isRoomOwner && isSelf) {
            if (isOnMic()) {
                handleClearHeart(userManageViewBinding.tvClearHeart, userInfo)
            }
            userManageViewBinding.tvCloseMic.visibility = View.GONE
            userManageViewBinding.llUserOperation.visibility = View.GONE
        } else {
            // For everyone else on a seat, clear-heart, the mic toggle and the down-seat label are
            // set and the mic row is shown. Off a seat, the label becomes the up-seat text and the
            // mic row is hidden.
            if (isOnMic()) {
                handleClearHeart(userManageViewBinding.tvClearHeart, userInfo)

                // The label follows isMuteVoice, which handleUserMangerAction flips after each
                // request, so reopening the bubble shows the other label.
                if (isMuteVoice) {
                    userManageViewBinding.tvCloseMic.text = "开麦"
                } else {
                    userManageViewBinding.tvCloseMic.text = "闭麦"
                }

                userManageViewBinding.tvCloseMic.setOnClickListener {
                    closeUserManagePop()
                    handleUserMangerAction(userInfo, MANAGE_TYPE_CLOSE_MIC)
                }
                userManageViewBinding.tvDownloadMic.text = "抱TA下麦"
                userManageViewBinding.llMicOperation.visibility = View.VISIBLE
            } else {
                userManageViewBinding.tvDownloadMic.text = "抱TA上麦"
                userManageViewBinding.llMicOperation.visibility = View.GONE
            }
            userManageViewBinding.tvCloseMic.visibility = View.VISIBLE
            userManageViewBinding.llUserOperation.visibility = View.VISIBLE
        }

        // 禁言
        userManageViewBinding.tvMute.text = if (!userInfo.mute) "禁言" else "取消禁言"
        // The confirm title and content depend on the mute flag at click time; the mute wording
        // quotes muteTimeStr from the card.
        userManageViewBinding.tvMute.setOnClickListener {
            closeUserManagePop()
            var tipsTitle = "对 ${userInfo.userName} 房间禁言"
            val tipsContent: String = if (!userInfo.mute) {
                "被禁言后，${userInfo.muteTimeStr}内无法上麦及公屏聊天"
            } else {
                tipsTitle = "取消 ${userInfo.userName} 的房间禁言"
                "取消后可正常上麦及公屏聊天"
            }
            showOperationTipDialog(userInfo, tipsTitle, tipsContent, MANAGE_TYPE_MUTE_USER)
        }

        // 踢出房间
        userManageViewBinding.tvKick.setOnClickListener {
            closeUserManagePop()
            val tipsTitle = "踢出房间"
            // The kick confirmation quotes the user's name and kickTimeStr from the card.
            val tipsContent = "\"${userInfo.userName}\"被踢出后，${userInfo.kickTimeStr}内无法进入该房间"
            showOperationTipDialog(
                userInfo = userInfo,
                tipsTitle = tipsTitle,
                tipsContent = tipsContent,
                type = MANAGE_TYPE_KICK_USER
            )
        }

        // 抱TA上麦/下麦
        userManageViewBinding.tvDownloadMic.setOnClickListener {
            closeUserManagePop()
            val tipsTitle = userManageViewBinding.tvDownloadMic.text.toString()
            // The up or down wording in the content is decided at click time from isOnMic.
            val tipsContent = "是否抱\"${userInfo.userName}\" ${if (isOnMic()) "下麦" else "上麦"}？"
            showOperationTipDialog(userInfo, tipsTitle, tipsContent, MANAGE_TYPE_SET_MIC)
        }
    }

    /**
     * Only wires the click; the item's visibility is left to the layout.
     */
    private fun handleClearHeart(tvClearHeart: TextView, userInfo: BelvetiaChatRoomUserInfoBean) {
        // 清空心动值
        tvClearHeart.setOnClickListener {
            closeUserManagePop()
            val tipsTitle = "清空心动值"
            val tipsContent = "是否清空\"${userInfo.userName}\"的心动值？"
            showOperationTipDialog(userInfo, tipsTitle, tipsContent, MANAGE_TYPE_CLEAN_HEART)
        }
    }

    private fun showOperationTipDialog(
        userInfo: BelvetiaChatRoomUserInfoBean,
        tipsTitle: String,
        tipsContent: String,
        type: Int
    ) {
        // Both buttons are shown; only a confirm result runs the action, and cancel does nothing.
        val tipsDialogConfig =
            CommonTipsDialogConfig(
                title = tipsTitle,
                content = tipsContent,
                cancel = "再想想",
                confirm = "确定",
                isShowCancelBtn = true,
                isShowConfirmBtn = true
            )
        // Every action type uses the same dialog tag and source string.
        BelvetiaCommonTipsDialog.newInstance(tipsDialogConfig, "用户资料卡管理") { success ->
            if (success) {
                handleUserMangerAction(userInfo, type)
            }
        }.show(childFragmentManager, "MuteUserTipDialog")
    }

    /**
     * 处理管理用户事件
     */
    private fun handleUserMangerAction(userInfo: BelvetiaChatRoomUserInfoBean, type: Int) {
        when (type) {
            MANAGE_TYPE_SET_ADMIN -> { // 设为管理/取消管理
                // Role 10 counts as admin: an admin is revoked with opt 2 and anyone else is
                // promoted with opt 1. The local role then flips between 10 and 0 right after the
                // request is sent, without waiting for its result.
                val isAdmin = 10 == userInfo.roomRole
                val opt = if (isAdmin) 2 else 1
                userOperateViewModel.operateAdminRequest(0, mTargetUserId, opt, mRoomId)
                userInfo.roomRole = if (isAdmin) 0 else 10
            }

            MANAGE_TYPE_SET_MIC -> { // 上麦/下麦
                // On a seat, a down-seat request is sent with the current user as operator; off a
                // seat, an up-seat request names the target and the current user.
                if (isOnMic()) {
                    // 下麦
                    handleDownMic(BelvetiaAppAccountHelper.getUserId())
                } else {
                    micManageViewModel.requestOptUserOnMic(mRoomId, mTargetUserId, BelvetiaAppAccountHelper.getUserId(), mRoomLogTag)
                }
            }

            MANAGE_TYPE_CLEAN_HEART -> {
                // Clears the target's heart counter, sending the current user's id alongside the
                // target.
                userEmptyCounterViewModel.requestEmptyCounter(mRoomId, BelvetiaAppAccountHelper.getUserId(), mTargetUserId)
            }

            MANAGE_TYPE_KICK_USER -> {
                micManageViewModel.requestKickUser(mRoomId, mTargetUserId, BelvetiaAppAccountHelper.getUserId(), mRoomLogTag)
            }

            MANAGE_TYPE_MUTE_USER -> {
                // opt 2 lifts a mute and 1 applies one; the local mute flag then flips so the
                // bubble wording matches on the next open.
                val opt = if (userInfo.mute) 2 else 1
                userOperateViewModel.operateMuteRequest(0, mTargetUserId, opt, mRoomId)
                userInfo.mute = !userInfo.mute
            }

            MANAGE_TYPE_CLOSE_MIC -> {
                // muteState is 2 when currently muted and 1 otherwise, sent with the current
                // user's id and mCurrSeatNum; isMuteVoice then flips locally.
                val muteState = if (isMuteVoice) 2 else 1
                micManageViewModel.requestMuteMic(mRoomId, BelvetiaAppAccountHelper.getUserId(), mCurrSeatNum, muteState)
                isMuteVoice = !isMuteVoice
            }
        }
    }

    private fun handleDownMic(optUid: Long) {
        // The target, room and seat are fixed here; only the operator id differs between callers.
        micManageViewModel.requestDownMic(mTargetUserId, mRoomId, mCurrSeatNum, optUid)
    }

    /**
     * 送礼物
     */
    internal fun handleSendGiftClick(giftNum: Int, targetUserId: Long, giftInfo: BelvetiaGiftItemInfoBean?) {
        // A positive id sends to that single user. Zero or a negative id shows a toast, worded by
        // whether isUserSelf matches that id.
        if (targetUserId > 0L) {
            requestSendGift(giftNum, listOf(targetUserId), giftInfo)
        } else {
            if (BelvetiaAppAccountHelper.isUserSelf(targetUserId)) {
                ToastUtil.showToast("不能送给自己哦~")
            } else {
                ToastUtil.showToast("请选择需要赠送的对象")
            }
        }
    }

    internal fun requestSendGift(giftNum: Int, targetUserIds: List<Long>, giftInfo: BelvetiaGiftItemInfoBean?) {
        // A null giftInfo returns before any request, through the elvis return inside the argument
        // list.
        giftViewModel.sendGift(roomId = mRoomId, targetUserIds.toMutableList(), mRoomLogTag, giftInfo ?: return, giftNum)

    }

    private fun observeGetRedPacketResult() {
        // Each result opens the send-envelope dialog in the parent's manager, so it is not removed
        // with this dialog's child fragments. This dialog then closes, and the state-loss variant
        // avoids an exception if state was already saved.
        sendRedEnvelopesViewModel.redEnvelopesInfoResult.observe(this) {
            BelvetiaChatRoomSendRedEnvelopesDialog.newInstance(
                it,
                mRoomId.toString(),
                "语聊房发红包"
            ).show(parentFragmentManager, "BelvetiaChatRoomSendRedEnvelopesDialog")

            dismissAllowingStateLoss()
        }
    }
}
