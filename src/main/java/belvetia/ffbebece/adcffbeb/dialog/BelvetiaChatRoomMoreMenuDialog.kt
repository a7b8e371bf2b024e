/*
 * Builds the room's "more" bottom menu from three lists: function toggles, other actions and play
 * entries, all driven by the ChatRoomMoreMenuArguments given through setArguments. Function items
 * come from the menu view model using switch states held by the parent fragment's settings view
 * model, whose changeResult later flips the tapped row. The play list arrives asynchronously
 * through mLiveData4PlayConfig and hides its section when empty. Taps are routed by menuType to
 * router pages, child dialogs, per-room stored toggles or settings-model requests. Remote
 * room-change messages rewrite the chat and music rows, and opening the menu marks the activity's
 * music model as having shown it.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomSendRedEnvelopesDialog
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomSettingsManageViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import com.tencent.imsdk.message.BelvetiaIMMessageUtil
import belvetia.chatroom.room.bean.BelvetiaChatRoomFamilyInfoBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayMenuBean
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomMoreMenuAdapter
import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomPlayMenuAdapter
import talnobex.belvetia.ffbebece.adcffbeb.constant.BelvetiaMMKVRoomConstant
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogRoomMoreMenuBinding
import talnobex.belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomMoreMenuViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaGlobalChatRoomMessageViewModel
import belvetia.features.chatroom.dialog.BelvetiaChatRoomDetailsDialog
import belvetia.feature.music.dialog.BelvetiaChatRoomMusicSwitchDialog
/**
 * Description:语聊房-更多菜单弹窗实现类
 *
 */
class BelvetiaChatRoomMoreMenuDialog: BelvetiaBaseDialogFragment() {

    /**
     * Fetched once at construction from BelvetiaArmsUtils' provider; its modifyResult feeds
     * observerModifyByRemote.
     */
    private val globalRoomMessageViewModel: BelvetiaGlobalChatRoomMessageViewModel =
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomMessageViewModel::class.java)

    /**
     * Inside this class, arguments means this object, not the Fragment's Bundle. It stays null
     * until setArguments runs, and while null the function and other lists get no data and no play
     * request is made.
     */
    private var arguments: ChatRoomMoreMenuArguments? = null

    private lateinit var mBinding: LljytcblChatroomDialogRoomMoreMenuBinding

    private val dialogWidth: Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Scoped to this dialog; it supplies the function and other menu items and the play config
     * LiveData.
     */
    private val mViewModel: BelvetiaChatRoomMoreMenuViewModel by viewModels()

    /**
     * Scoped to the host activity and shared with other screens: initData sets its
     * has-shown-more-dialog flag, and the music row stores its item here before the music switch
     * panel opens.
     */
    private val lrcViewModel: BelvetiaChatRoomMusicViewModel by activityViewModels()

    private val mFunctionMenuAdapter: BelvetiaChatRoomMoreMenuAdapter by lazy { BelvetiaChatRoomMoreMenuAdapter() }

    private val mOtherMenuAdapter: BelvetiaChatRoomMoreMenuAdapter by lazy { BelvetiaChatRoomMoreMenuAdapter() }

    private val mPlayMenuAdapter: BelvetiaChatRoomPlayMenuAdapter by lazy { BelvetiaChatRoomPlayMenuAdapter() }

    private val appModuleRouter: BelvetiaIAppService? by lazy {
        ARouter.getInstance().navigation(BelvetiaIAppService::class.java)
    }

    /**
     * Scoped to the parent fragment, so switch states, groupId and changeResult are shared with
     * it; requireParentFragment throws if this dialog is not shown from a fragment's child
     * manager.
     */
    internal val modifyViewModel: BelvetiaChatRoomSettingsManageViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    /**
     * Its redEnvelopesInfoResult opens the send-red-envelope dialog once the info request answers.
     */
    private val sendRedEnvelopesViewModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogRoomMoreMenuBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun getDialogWidth() = dialogWidth

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initFunctionMenu()
        initOtherMenu()
        initPlayMenu()
    }

    /**
     * Every observer below uses the dialog itself as lifecycle owner, so updates stop reaching
     * this menu once it is destroyed.
     */
    override fun initData() {
        observeLiveDataChange()
        // 监听功能模块菜单更新结果
        observeFunctionMenuAUpdateResult()
        // 监听发红包回调
        observeGetRedPacketResult()
        //观察全局消息数据变化
        observerModifyByRemote()
        lrcViewModel.setHasShowMoreDialog(true)
    }

    override fun lazyLoad() {

    }

    /**
     * 功能模块菜单初始化
     */
    private fun initFunctionMenu() {
        // 功能模块
        val functionMenuAdapter = mFunctionMenuAdapter
        // The adapter is attached before the arguments check, so the list exists but stays empty
        // when arguments is null.
        mBinding.rvFunctionMenu.adapter = mFunctionMenuAdapter
        arguments?.let {
            // The five switch states are read from the settings model only now; later changes
            // reach the rows through changeResult and remote updates, not by rebuilding this list.
            val data = mViewModel.getFunctionMenuData(
                modifyViewModel.chatSwitchStatus,
                modifyViewModel.counterSwitchStatus,
                modifyViewModel.passwordSwitchStatus,
                modifyViewModel.linkMicSwitchStatus,
                modifyViewModel.musicSwitchStatus,
                it.isRoomOwner,
                it.isRoomManager
            )
            functionMenuAdapter.setNewInstance(data.toMutableList())
            registerMenuClick(functionMenuAdapter)
            // 房主和房管可见功能模块标题
            if (it.isRoomOwner || it.isRoomManager) {
                // 显示功能模块标题
                mBinding.tvFunctionTitle.visible()
            } else {
                // For users who are neither owner nor manager the title follows the list: zero
                // items hides it, one or more shows it.
                if(data.size > 0) {
                    // 显示功能模块标题
                    mBinding.tvFunctionTitle.visible()
                } else {
                    // 隐藏功能模块标题
                    mBinding.tvFunctionTitle.gone()
                }
            }
        }
    }

    /**
     * 其他模块菜单初始化
     */
    private fun initOtherMenu() {
        // 其他模块
        val otherMenuAdapter = mOtherMenuAdapter
        mBinding.rvOtherMenu.adapter = otherMenuAdapter
        arguments?.let {
            val roomId = it.roomId
            // These items depend only on the room id, not on whether the user is owner or manager.
            val data = mViewModel.getOtherMenuData(roomId)
            otherMenuAdapter.setNewInstance(data.toMutableList())
            registerMenuClick(otherMenuAdapter)
        }
    }

    /**
     * 游玩模块菜单初始化
     */
    private fun initPlayMenu() {
        // 游玩模块
        arguments?.let {
            val roomId = it.roomId
            // The user id sent with the play request is always empty.
            val userId = ""
            mViewModel.getPlayMenuData(roomId,userId)
        }
        // Each emitted config replaces the whole play list; a null bean or null item list goes
        // through handlePlayMenuData as null and hides the section.
        mViewModel.mLiveData4PlayConfig.observe(this@BelvetiaChatRoomMoreMenuDialog) { bean ->
            val playList = bean?.playCfgItemList
            handlePlayMenuData(playList?.toMutableList())

        }
        val playMenuAdapter = mPlayMenuAdapter
        mBinding.rvGameplayMenu.adapter = playMenuAdapter
        // An item with playId 3 starts the red-envelope flow; every other item goes to the app
        // router with page type 28 and the item's playUrl.
        playMenuAdapter.setOnItemClickListener { _, _, position ->
            val data = playMenuAdapter.getItem(position)
            if(data.playId == 3){
                handleSendRedEnvelopes()
            } else {
                appModuleRouter?.handleAppJumpPage(28,data.playUrl,"")
            }
        }
    }

    /**
     * 处理游玩模块数据
     */
    private fun handlePlayMenuData(data: MutableList<BelvetiaChatRoomPlayMenuBean>?){
        // Title and list are hidden together for null or empty data and shown together otherwise,
        // so the section never appears half-filled.
        if(data.isNullOrEmpty()) {
            mBinding.tvGameplayTitle.visibility = View.GONE
            mBinding.rvGameplayMenu.visibility = View.GONE
        } else {
            mPlayMenuAdapter.setNewInstance(data)
            mBinding.tvGameplayTitle.visibility = View.VISIBLE
            mBinding.rvGameplayMenu.visibility = View.VISIBLE
        }
    }

    /**
     * 处理发红包功能
     */
    private fun handleSendRedEnvelopes() {
        arguments?.let {
            // The answer comes back through redEnvelopesInfoResult, where
            // observeGetRedPacketResult opens the send dialog and closes this menu.
            sendRedEnvelopesViewModel.requestRedEnvelopesInfo(
                it.roomId
            )
        }
    }

    /**
     * 菜单点击回调
     */
    private fun registerMenuClick(menuAdapter: BelvetiaChatRoomMoreMenuAdapter) {
        // Shared by the function and other lists; the branch is chosen by the tapped item's
        // menuType, and any type not listed is only logged.
        menuAdapter.setOnItemClickListener { _, _, position ->
            val itemData = menuAdapter.getItem(position)
            when (itemData.menuType) {
                "menu_room_decoration" -> {
                    activity?.let {
                        appModuleRouter?.jumpToMyDressPage(it)
                    }
                    // The menu closes even when there was no activity to navigate from.
                    dismissAllowingStateLoss()
                }
                "menu_room_manage" -> {
                    arguments?.let {
                        BelvetiaChatRoomDetailsDialog.newInstance(
                            it.isRoomOwner,
                            it.isRoomManager,
                            it.roomId,
                            "更多菜单"
                        ).show(
                            childFragmentManager,
                            "BelvetiaChatRoomDetailsDialog"
                        )
                    }
                }
                "menu_room_report" -> {
                    val activity = activity
                    // The report page opens only when both an activity and a report URL exist;
                    // otherwise the tap does nothing and the menu stays open.
                    val roomReportURL = arguments?.roomReportURL
                    if (activity != null && roomReportURL != null) {
                        appModuleRouter?.startMyWebPageActivity(
                            activity,
                            roomReportURL,
                            "意见反馈"
                        )
                    }
                }
                "menu_room_feedback" -> {
                    appModuleRouter?.startHelpActivity(requireContext())
                }
                "menu_room_share" -> {
                    BelvetiaChatRoomShareDialog.newInstance(
                        "分享弹窗连接",
                        "VOICE_ROOM"
                    ).show(childFragmentManager, "BelvetiaChatRoomShareDialog")
                }
                "menu_gift_amount" -> {
                    arguments?.let {
                        val roomId = it.roomId
                        // When the counter dialog calls back, the settings model is asked to
                        // change the counter switch, given the row's current state and position;
                        // the row itself flips later, when changeResult emits an index.
                        BelvetiaChatRoomOperateCounterDialog.newInstance(
                            "更多菜单，计数器控制",
                            itemData.switchStatus,
                            roomId
                        ) {
                            modifyViewModel.updateCounterSwitch(roomId, itemData.switchStatus, position)
                        }.show(
                            childFragmentManager,
                            "BelvetiaChatRoomOperateCounterDialog"
                        )
                    }
                }
                /**
                 * 菜单功能模块
                 */
                "menu_gift_effect" -> {
                    arguments?.let {
                        val roomId = it.roomId
                        // Gift effects toggle locally: the inverted value is stored for this room
                        // and the row replaced at once with no server round trip. For example a
                        // row that is on becomes off, and the toast says 关闭.
                        val updateSwitch = !itemData.switchStatus
                        ToastUtil.showToast("礼物特效已${if (updateSwitch) "开启" else "关闭"}")
                        BelvetiaMMKVRoomConstant.updateChatRoomGiftEffects(roomId, updateSwitch)
                        menuAdapter.setData(position, itemData.copy(switchStatus = updateSwitch))
                    }
                }
                "menu_room_sound" -> {
                    arguments?.let {
                        val roomId = it.roomId
                        // Sound off mutes all remote audio and sets the music volume to 0; sound
                        // on unmutes and restores the saved music volume, or 100 when none is
                        // stored. The row and the stored value change before either call.
                        val updateSwitch = !itemData.switchStatus
                        BelvetiaMMKVRoomConstant.updateChatRoomSound(roomId, updateSwitch)
                        menuAdapter.setData(position, itemData.copy(switchStatus = updateSwitch))
                        globalRoomViewModel.muteAllRemoteAudio(!updateSwitch)
                        if (updateSwitch) {
                            val musicVolume = BelvetiaMMKVCommonUtils.getInt(
                                BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME,
                                100
                            )
                            BelvetiaMusicPlayerHelper.getInstance().updateVolume(musicVolume)
                        } else {
                            BelvetiaMusicPlayerHelper.getInstance().updateVolume(0)
                        }
                        ToastUtil.showToast("房间声音已${if (updateSwitch) "开启" else "关闭"}")
                    }
                }
                "menu_room_family" -> {
                    // With no family info, or a familyId of 0, the user goes to the family plaza;
                    // otherwise the family chat opens with "family_" plus the id, so an id of 42
                    // gives "family_42". Each route that navigates also closes the menu.
                    val familyInfo = arguments?.familyInfo
                    if (familyInfo == null) {
                        // 跳转家族广场
                        activity?.let {
                            appModuleRouter?.startFamilyPlazaActivity(
                                it,
                                "语聊房更多"
                            )
                            dismissAllowingStateLoss()
                        }
                    } else {
                        activity?.run {
                            if (familyInfo.familyId == 0L) {
                                appModuleRouter?.startFamilyPlazaActivity(
                                    this,
                                    "语聊房更多"
                                )
                                dismissAllowingStateLoss()
                            } else  {
                                appModuleRouter?.startFamilyChatActivity(
                                    this,
                                    "family_${familyInfo.familyId}",
                                    "语聊房更多"
                                )
                                dismissAllowingStateLoss()
                            }
                        } ?: run {
                            activity?.let {
                                appModuleRouter?.startFamilyPlazaActivity(
                                    it,
                                    "语聊房更多"
                                )
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
                "menu_room_music" -> {
                    arguments?.let {
                        val roomId = it.roomId
                        // 记录配置
                        itemData.clickPosition = position
                        lrcViewModel.musicSwitchInfo = itemData
                        BelvetiaChatRoomMusicSwitchDialog.newInstance().show(
                            childFragmentManager,
                            "语聊房开关面板"
                        )
                    }
                }
                "menu_connect_mic" -> {
                    arguments?.let {
                        // The current switch state is sent unchanged; the row flips only when
                        // changeResult emits its index.
                        modifyViewModel.updateLinkMicSwitch(
                            it.roomId,
                            itemData.switchStatus,
                            position
                        )
                    }
                }
                "menu_room_password" -> {
                    arguments?.let {
                        // When the item is off, the settings model is asked to update the room
                        // password with an empty value and this row's position; when it is on, the
                        // tap does nothing here.
                        val updateSwitch = itemData.switchStatus
                        if (!updateSwitch) modifyViewModel.updateRoomPassword(
                            it.roomId,
                            "", position
                        )
                    }
                }
                "menu_room_message" -> {
                    clickChatScreenTab(menuAdapter, itemData, position)
                }
                else -> {
                    BelvetiaLogUtil.d(TAG, "未知菜单跳转类型")
                }
            }
        }
    }

    /**
     * 点击聊天公屏，使用确认弹窗
     */
    private fun clickChatScreenTab(
        menuAdapter: BelvetiaChatRoomMoreMenuAdapter,
        itemData: BelvetiaChatRoomMoreMenuBean,
        position: Int
    ) {
        // 判断是否需要打开询问弹窗
        if (itemData.switchStatus) {
            val title = "是否关闭聊天公屏？"
            val message = "关闭后将清空当前房间聊天记录"
            val confirmText = "确定"
            val cancelText = "再想想"
            // The change runs only when the tips dialog calls back with false, and the chat switch
            // update waits for the group history clear to call back before it is sent.
            val askDialog = BelvetiaCommonTipsDialog.newInstance(
                CommonTipsDialogConfig(
                    title = title,
                    message = message,
                    confirmText = confirmText,
                    cancelText = cancelText,
                    cancelable = true,
                    canceledOnTouchOutside = true
                ),
                "房间内"
            ) {
                if (!it) {
                    arguments?.let { argument ->
                        val roomId = argument.roomId
                        // 清空群聊历史后再关闭聊天公屏
                        BelvetiaIMMessageUtil.clearGroupHistoryMessage(
                            modifyViewModel.groupId
                        ) {
                            modifyViewModel.updateChatSwitch(roomId, itemData.switchStatus, position)
                        }
                    }
                }
            }
            askDialog.show(childFragmentManager, "聊天公屏关闭提示弹窗")
        } else {
            // 展开聊天公屏
            arguments?.let {
                // Turning public chat on skips both the confirmation and the history clear,
                // sending the current state and position straight to the settings model.
                modifyViewModel.updateChatSwitch(
                    it.roomId,
                    itemData.switchStatus,
                    position
                )
            }
        }
    }

    /**
     * 更新按钮的的开关状态
     * 本地/远程更新（开关类） 只更新数据即可
     */
    private fun updateItemSwitchStatus(menuAdapter: BelvetiaChatRoomMoreMenuAdapter, position: Int) {
        // 修改处理
        val data = menuAdapter.getItem(position)
        if (!data.showSwitch) return
        menuAdapter.setData(position, data.copy(switchStatus = !data.switchStatus))
    }

    /**
     * 外部传入参数
     */
    fun setArguments(arguments: ChatRoomMoreMenuArguments) {
        // Must be called before the view is created, as newInstance does, because initView reads
        // this object once to fill the lists.
        this.arguments = arguments
    }

    private fun observeLiveDataChange() {
    }

    /**
     * 功能模块菜单更新结果处理
     */
    private fun observeFunctionMenuAUpdateResult() {
        // The emitted value is used as an index into the function list and that row's switch is
        // inverted; emitting 2, for example, flips the third function item.
        modifyViewModel.changeResult.observe(this) {
            val functionMenuAdapter = mFunctionMenuAdapter
            val data = functionMenuAdapter.getItem(it)
            functionMenuAdapter.setData(it, data.copy(switchStatus = !data.switchStatus))
        }
    }

    /**
     * 发红包回调结果
     */
    private fun observeGetRedPacketResult() {
        // The send dialog goes on the parent fragment manager, not this dialog's children, so
        // dismissing this menu right after does not take it down; with null arguments nothing
        // happens.
        sendRedEnvelopesViewModel.redEnvelopesInfoResult.observe(this) {
            arguments?.let { argument ->
                BelvetiaChatRoomSendRedEnvelopesDialog.newInstance(it, argument.roomId.toString(), "语聊房发红包")
                    .show(parentFragmentManager, "BelvetiaChatRoomSendRedEnvelopesDialog")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 远程更新推送
     */
    private fun observerModifyByRemote() {
        globalRoomMessageViewModel.modifyResult.observe(this) {
            // Only two operation types touch the menu: 107 rewrites the chat row from chatSwitch
            // and 112 the music row from musicSwitch; any other type is ignored.
            when (it.optType) {
                107 -> {
                    // 全员/指定发言
                    updateMenuByRemote(
                        "menu_room_message",
                        it.voiceRoomInfo.chatSwitch
                    )
                }
                112 -> {
                    // 音乐台
                    updateMenuByRemote(
                        "menu_room_music",
                        it.voiceRoomInfo.musicSwitch
                    )
                }
                else -> {}
            }
        }
    }

    /***
     * 通过远程数据重新刷新菜单并更新数据
     */
    private fun updateMenuByRemote(menuType: String, status: Int) {
        // Changes the matching item in place and redraws only that row; just the first row with
        // that menuType is updated, and a status of 0 means off while any other value means on.
        // For the music row the shared music model's item gets the same state.
        val functionMenuAdapter = mFunctionMenuAdapter
        val data = functionMenuAdapter.data
        if (data.isEmpty()) return
        data.forEachIndexed { index, menuItem ->
            if (menuItem.menuType == menuType) {
                menuItem.switchStatus = status != 0
                if (menuType == "menu_room_music") {
                    lrcViewModel.musicSwitchInfo?.switchStatus = menuItem.switchStatus
                }
                functionMenuAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val TAG = "BelvetiaChatRoomMoreMenuDialog"

        fun newInstance(arguments: ChatRoomMoreMenuArguments) =
            BelvetiaChatRoomMoreMenuDialog().apply {
                // This call is the overload taking ChatRoomMoreMenuArguments, so the Fragment's
                // Bundle arguments stay unset.
                setArguments(arguments)
                config = ConfigStyle.BOTTOM.apply {
                    cancelable = true
                    dimAmount = 0.0f
                    canceledOnTouchOutside = true
                }
            }

        /**
         * 语聊房-更多菜单弹窗需要参数
         * @param isRoomOwner 是否是房主
         * @param isRoomManager 是否是房管
         * @param  roomId 房间Id
         * @param roomReportURL 投诉链接
         */
        data class ChatRoomMoreMenuArguments(
            val isRoomOwner: Boolean,
            val isRoomManager: Boolean,
            val roomId: Long,
            val roomReportURL: String?,
            val familyInfo: BelvetiaChatRoomFamilyInfoBean?,
            val source: String,
        )
    }
}
