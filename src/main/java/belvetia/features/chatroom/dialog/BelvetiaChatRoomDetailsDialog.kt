/*
 * Shows a chat room's detail card in a full-width dialog and opens the room's management screens
 * from it. initView reads the launch arguments, shows or hides option rows by role, wires the
 * click handlers and starts observing the room-details LiveData. initData follows the
 * activity-wide follow state and asks the view model to fetch the details for mRoomId. Each
 * fetched details object repaints the whole card, and notice or name update events from EventBus
 * trigger a new fetch. Click handlers read the latest cached details value, so most of them act
 * only once a fetch has delivered data.
 */
package belvetia.features.chatroom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import belvetia.features.chatroom.R
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaChatRoomRoomDetailsList
import belvetia.chatroom.pins.dialog.BelvetiaChatRoomCreateRoomDialog
import belvetia.feature.chatroom.event.BelvetiaChatRoomUpdateNameEvent
import belvetia.ffbebece.adcffbeb.manager.BelvetiaChatRoomActManager
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomOnlineUserAdapter
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomDetailsBinding as ChatroomDialogChatRoomDetailsBinding
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomUpdateNoticeEvent
import talnobex.belvetia.ffbebece.adcffbeb.router.ChatRoomRouter
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomRoomDetailsViewModel
import com.therouter.TheRouter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomUserAccessLogDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomManagerOperateDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomMuteOperateDialog
import belvetia.ffbebece.adcffbeb.dialog.BelvetiaChatRoomShareDialog

class BelvetiaChatRoomDetailsDialog : BelvetiaBaseDialogFragment() {

    /**
     * Assigned in onCreateContentView; every method that touches a view relies on that call having
     * already run.
     */
    private lateinit var mBinding: ChatroomDialogChatRoomDetailsBinding

    private val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    private val mViewModel by viewModels<BelvetiaChatRoomRoomDetailsViewModel>()

    /**
     * Stays true when there are no arguments or no owner key, so a dialog created without
     * newInstance behaves as the room owner.
     */
    private var isRoomOwner = true

    private var isRoomManager = false

    /**
     * Room id used for the details request, the follow report and every sub-dialog; it stays 0
     * when no argument supplies it.
     */
    var mRoomId = 0L

    private var mSource = ""

    /**
     * Every call on this service goes through a safe call, so a null lookup makes the family and
     * background clicks do nothing.
     */
    private val appModuleRouter by lazy { TheRouter.get(BelvetiaIAppService::class.java) }

    private val mOnlineUserAdapter by lazy {
        // Single adapter bound to rvManagers in initManagersView; updateThreeManagersView replaces
        // its contents with at most three admins.
        BelvetiaChatRoomOnlineUserAdapter(true)
    }
    /**
     * Scoped to the activity, so the follow state is shared with the host; initView reads its
     * current value once and observeLiveDataChange tracks later changes.
     */
    private val followViewMode by activityViewModels<BelvetiaChatRoomFollowViewModel> ()

    // 房间控制管理
    private val activityFunctionManager by lazy {
        // Created lazily from this fragment and its child manager; it answers the level-guide
        // check in initGuideView and is told to mark it in onDestroyView.
        BelvetiaChatRoomActManager(this, childFragmentManager)
    }

    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    override fun onCreateContentView(): Any {
        mBinding =
            ChatroomDialogChatRoomDetailsBinding.inflate(
                layoutInflater
            )
        return mBinding.root
    }

    override fun initView(v: View, savedInstanceState: Bundle?) {
        // initArgs must run first, because dispenseOption and registerViewClick both branch on the
        // role flags it fills in.
        initArgs()
        initView()
        initManagersView()
        dispenseOption()
        registerViewClick()
        showRoomDetailsCard()
        initGuideView()
    }

    private fun initGuideView() {
        var showGuide = activityFunctionManager.showLevelGuide()
        if (showGuide) {
            mBinding.tvChatRoomGuideLevelBg.visible()
        } else {
            mBinding.tvChatRoomGuideLevelBg.gone()
        }
    }

    private fun initView() {
        // A null value means no follow result has arrived yet, so the button starts in the
        // not-followed state.
        updateFollowState(followViewMode.followStateResult.value ?: false)
    }

    override fun initData() {
        observeLiveDataChange()
        loadRoomDetails()
    }

    private fun initArgs() {
        arguments?.let {
            // Keys must match the ones newInstance writes; a missing key keeps the field's current
            // default.
            isRoomOwner = it.getBoolean("room_user_owner", isRoomOwner)
            isRoomManager = it.getBoolean("room_user_manage", isRoomManager)
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    /**
     * Picks rows by role. Neither owner nor manager sees only the bottom share container. A
     * manager who is not the owner sees share, visitor, notice and banned rows. The owner also
     * gets the background row but no share container. The password row is hidden for every role,
     * and viewLineManager is hidden only for visitors.
     */
    private fun dispenseOption() {
        if (!isRoomOwner && !isRoomManager) {
            mBinding.cosBottomContainer.visibility = View.VISIBLE
            mBinding.viewLineManager.visibility = View.GONE
            mBinding.cosVisitorContainer.visibility = View.GONE
            mBinding.cosNoticeContainer.visibility = View.GONE
            mBinding.cosPasswordContainer.visibility = View.GONE
            mBinding.cosBackgroundContainer.visibility = View.GONE
            mBinding.cosBannedContainer.visibility = View.GONE
        } else {
            // 展示分享房间
            mBinding.cosBottomContainer.visibility =
                if (!isRoomOwner && isRoomManager) View.VISIBLE else View.GONE
            mBinding.cosVisitorContainer.visibility = View.VISIBLE
            mBinding.cosNoticeContainer.visibility = View.VISIBLE
            mBinding.cosPasswordContainer.visibility = View.GONE
            mBinding.cosBannedContainer.visibility = View.VISIBLE
            // 只有房主可见
            mBinding.cosBackgroundContainer.visibility = if (isRoomOwner) View.VISIBLE else View.GONE
        }
    }

    private fun initManagersView() {
        mBinding.rvManagers.apply {
            setHasFixedSize(true)
            // Adding the 8dp spacing only when none exists keeps spacing from stacking if this
            // runs again on the same RecyclerView.
            if (itemDecorationCount == 0) {

                addItemDecoration(
                    BelvetiaSpaceItemDecoration(
                        AppUtils.dip2px(
                            context,
                            8f
                        ),
                        0
                    )
                )
            }
            adapter = mOnlineUserAdapter
        }
    }

    /**
     * 房间详情信息
     */
    private fun showRoomDetailsCard() {
        // Null emissions are skipped, so the card keeps its previous contents; every non-null
        // value rewrites all of its fields.
        mViewModel.mLiveData4RoomDetails.observe(this) { roomDetails ->
            roomDetails?.let {
                updateRoomDetails(it)
            }
        }
    }

    private fun updateRoomDetails(roomDetails: BelvetiaChatRoomRoomDetailsList) {
        // 头像 --主题
        val labelSubImg = roomDetails.labelSubImg
        // The tag icon is hidden for a null, empty or whitespace-only URL.
        if (labelSubImg.isNullOrBlank()) {
            mBinding.ivTagIcon.gone()
        } else {
            mBinding.ivTagIcon.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(mBinding.ivTagIcon, labelSubImg)
        }
        // 头像--房间封面
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.ivRoomCover, roomDetails.roomCover)
        // 房间名称
        mBinding.tvRoomTitle.text = roomDetails.roomName
        // 房间ID
        val id = "房间ID：" + roomDetails.roomId
        mBinding.tvRoomId.text = id

        //房间等级
        BelvetiaImageLoaderUtils.loadIconNoBg(
            imageView = mBinding.ivRoomLevelBg,
            path = roomDetails.roomLevelBgIcon
        )
        mBinding.tvRoomLevelName.text = roomDetails.roomLevelName
        // 等级
        mBinding.tvRoomLevelInfo.text = "等级" + roomDetails.roomLevelId
        // 等级图标
        BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.ivRoomLevelAvatar, roomDetails.roomLevelIcon)


        // 家族是否存在
        if (roomDetails.familyId > 0) {
            // 显示家族信息
            mBinding.tvFamilyName.text = roomDetails.familyName
            val familyId = "家族ID：" + roomDetails.familyId
            mBinding.tvFamilyInfo.text = familyId
            BelvetiaImageLoaderUtils.loadCircleIcon(
                mBinding.ivFamilyAvatar,
                roomDetails.familyCover
            )
            mBinding.clFamily.visibility = View.VISIBLE
        } else {
            mBinding.clFamily.visibility = View.GONE
        }

        // 管理员列表
        updateThreeManagersView(roomDetails.adminUserVoList)
        //公告信息
        val roomNotice = roomDetails.roomNotice
        // Only notices longer than 20 characters are cut: a 25-character notice shows its first 20
        // characters plus "...", while one of exactly 20 characters is shown whole.
        mBinding.tvContentNotice.text =
            if (roomNotice.length > 20) roomNotice.substring(
                0,
                20
            ) + "..." else roomNotice

        mBinding.tvContentBanned.text = "共" + roomDetails.muteNum + "人被禁言"
        mBinding.tvContentVisitor.text = "今日共" + roomDetails.todayVisitNum + "人来过"
    }

    private fun updateThreeManagersView(list: List<BelvetiaChatRoomMicUserInfoBean>?) {
        // A fresh list is built on each call, so setNewInstance always receives a new list rather
        // than a mutated one.
        val manageList = ArrayList<BelvetiaChatRoomMicUserInfoBean>()
        if (list.isNullOrEmpty()) {
            mBinding.tvContentManager.visibility = View.VISIBLE
            mBinding.tvContentManager.text = "没有管理员"
        } else {
            // With 5 admins only the first 3 are shown; a null or empty list shows the placeholder
            // text and clears the adapter with an empty list.
            if (list.size > 3) {
                manageList.addAll(list.subList(0, 3))
            } else {
                manageList.addAll(list)
            }
            mBinding.tvContentManager.visibility = View.GONE
        }
        mOnlineUserAdapter.setNewInstance(manageList)
    }


    private fun registerViewClick() {

        mBinding.titleBar.setOnBackClickListener {
            dismiss()
        }
        // 点击封面修改信息
        mBinding.ivRoomCover.click {
            // The owner check runs at click time, so non-owners can tap the cover without effect.
            if (isRoomOwner) {
                showModifyRoomInfoDialog()
            }
        }
        // 创建者修改房间信息
        if (isRoomOwner) {
            mBinding.tvModefyIcon.visible()
            mBinding.tvModefyIcon.click {
                showModifyRoomInfoDialog()
            }
        } else {
            mBinding.tvModefyIcon.gone()
        }
        // 复制房间ID
        mBinding.tvRoomId.click {
            var roomDetails = mViewModel.mLiveData4RoomDetails.value
            AppUtils.copyData(roomDetails?.roomId.toString())
        }
        // 家族入口
        mBinding.clFamily.click {
            // Does nothing until details have loaded; the family page is opened with
            // familyGroupNo, not familyId.
            mViewModel.mLiveData4RoomDetails.value?.let {
                appModuleRouter?.startFammilyHomeActivity(
                    requireActivity(), it.familyGroupNo
                )
            }
        }

        // 房间等级
        mBinding.clRoomLevel.click {
            // A missing or blank level URL means the tap opens nothing.
            var url = mViewModel.mLiveData4RoomDetails.value?.roomLevelH5Url?:""
            if (url.isNotBlank()){
                BelvetiaCommonWebHalfDialog.newInstance(url, "房间等级").show(childFragmentManager, "BelvetiaCommonWebHalfDialog")
            }
        }
        // 访客记录
        mBinding.cosVisitorContainer.click {
            // Sub-dialogs go on childFragmentManager, so they are nested under this dialog and go
            // away with it.
            val dialog =
                BelvetiaChatRoomUserAccessLogDialog.newInstance("房间访客记录列表", mRoomId, isRoomOwner)
            dialog.show(childFragmentManager, "BelvetiaChatRoomUserAccessLogDialog")
        }
        // 管理员设置记录
        mBinding.cosManagerContainer.click {
            val dialog =
                BelvetiaChatRoomManagerOperateDialog.newInstance("房间管理员设置列表", mRoomId, isRoomOwner)
            dialog.show(childFragmentManager, "BelvetiaChatRoomManagerOperateDialog")
        }

        // 公告通知跳转
        mBinding.cosNoticeContainer.click {
            // Passes the currently loaded notice text, or an empty string if no details have
            // arrived yet.
            val notice = mViewModel.mLiveData4RoomDetails.value?.roomNotice ?: ""
            ChatRoomRouter.launchChatRoomNoticeActivity("房间公告跳转", mRoomId, notice)
        }
        // 房间密码
        mBinding.cosPasswordContainer.click {
            // Only shows a toast; dispenseOption hides this row for every role anyway.
            ToastUtil.showToast("房间密码")
        }
        // 房间背景
        mBinding.cosBackgroundContainer.click {
            // The background page URL comes from the global helper rather than from the room
            // details, so this row works before details load.
            var webUrl = BelvetiaGlobalHtmlHelper.getUserDressUrl()
            if (webUrl.isNotBlank()) {
                appModuleRouter?.startMyWebPageActivity(
                    requireActivity(), webUrl, "装扮房间背景"
                )
            }

        }
        // 房间禁言列表
        mBinding.cosBannedContainer.click {
            val dialog =
                BelvetiaChatRoomMuteOperateDialog.newInstance("房间禁言列表设置", mRoomId, isRoomOwner)
            dialog.show(childFragmentManager, "BelvetiaChatRoomMuteOperateDialog")
        }
        // 分享房间
        mBinding.btnShare.click {
            // Uses parentFragmentManager because this dialog dismisses right after, and a dialog
            // held by its child manager would be removed with it.
            BelvetiaChatRoomShareDialog.newInstance("房间详情分享", "VOICE_ROOM")
                .show(parentFragmentManager, "BelvetiaChatRoomShareDialog")
            dismiss()
        }

        addFollowClickListener()
    }

    /**
     * 关注、取关
     */
    private fun addFollowClickListener() {

        mBinding.btnFollow.click {
            // Only reports the change; the button's text and background update when
            // followStateResult emits through observeLiveDataChange.
            followViewMode.reportFollowState(mRoomId)
        }
    }

    private fun observeLiveDataChange() {
        followViewMode.followStateResult.observe(this) {
            updateFollowState(it)
        }
    }

    /**
     * 获取房间详情卡片
     */
    private fun loadRoomDetails() {
        mViewModel.requestRoomDetails(mRoomId)
    }


    private fun updateFollowState(isFollowRoom: Boolean) {
        // Followed shows the share-style background with "已关注"; not followed shows the gradient
        // background with "关注房间".
        val resId = if (isFollowRoom) {
            R.drawable.chatroom_shape_share_room_btn_bg
        } else {
            R.drawable.theme_select_button_gradient_bg
        }
        mBinding.btnFollow.setBackgroundResource(resId)

        mBinding.btnFollow.text = if (isFollowRoom) {
            "已关注"
        } else {
            "关注房间"
        }
    }

    /**
     * 修改房间信息、公告
     */
    private fun showModifyRoomInfoDialog() {
        val roomDetails = mViewModel.mLiveData4RoomDetails.value
        val labelCfgList = roomDetails?.labelCfgList
        // The edit dialog opens only when details have loaded and carry a non-empty label list;
        // otherwise the tap does nothing.
        if (roomDetails != null && !labelCfgList.isNullOrEmpty()) {
            BelvetiaChatRoomCreateRoomDialog.newInstance(
                type = 1,
                labelList = labelCfgList.toMutableList(),
                roomId = roomDetails.roomId,
                roomDetail = roomDetails,
            ).show(
                childFragmentManager,
                "ChatRoomDetailDialog"
            )
        }
    }

    // EventBus logic
    override fun useEventBus(): Boolean {
        // Returning true opts into the base class's EventBus handling, which the two @Subscribe
        // methods below rely on.
        return true
    }

    override fun lazyLoad() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomNoticeEvent(event: BelvetiaChatRoomUpdateNoticeEvent) {
        // The event's contents are ignored; the whole details object is fetched again and reaches
        // the card through the mLiveData4RoomDetails observer.
        mViewModel.requestRoomDetails(mRoomId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomNameEvent(event: BelvetiaChatRoomUpdateNameEvent) {
        mViewModel.requestRoomDetails(mRoomId)
    }

    override fun onDestroyView() {
        // The level guide is marked while the fragment still exists, before the base class tears
        // the view down.
        activityFunctionManager.markLevelGuide()
        super.onDestroyView()
    }
    companion object {
        /**
         *  @param roomUserOwner 是否房主
         *  @param source 从哪跳转的
         */
        fun newInstance(
            roomUserOwner: Boolean,
            roomUserManage: Boolean,
            roomId: Long,
            source: String
        ): BelvetiaChatRoomDetailsDialog {
            // The arguments are read back by initArgs under the same four keys.
            return BelvetiaChatRoomDetailsDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("room_user_owner", roomUserOwner)
                    putBoolean("room_user_manage", roomUserManage)
                    putLong("intent_room_id", roomId)
                    putString("intent_open_source", source)
                }
                // Shown with the BOTTOM style, closable by back or an outside touch, with no
                // background dimming.
                config = ConfigStyle.BOTTOM.apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    dimAmount = 0f
                }
            }
        }
    }
}
