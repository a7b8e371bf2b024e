/*
 * Shows a bottom sheet of room rankings as tabbed pages in a ViewPager2, or, when opened from the
 * mention source, a single user-picker page. newInstance packs owner, manager, room id and source
 * into the arguments and sets the rule URL directly on the instance. initView restores the
 * arguments and wires the help icon. lazyLoad builds the tabs and pages and paints the current
 * tab's background, and each tab selection updates mCurrTabPos and repaints. The help icon opens a
 * bubble whose entries route to privacy settings through the app service or open the rule page in
 * a half-screen web dialog.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.lib.common.dialog.BubbleConfigStyle
import belvetia.lib.common.dialog.BelvetiaCommonBubbleDialog
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import belvetia.ffbebece.adcffbeb.R
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomListDateFragment
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomUserInfoListFragment

import com.therouter.TheRouter
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomRankBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogPopRoomRankBinding
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

/**
 * 房间排行榜弹窗（富豪榜、魅力榜、在线列表）
 */
class BelvetiaChatRoomRankDialog : BelvetiaBaseDialogFragment() {

    //是否是房主
     private var isRoomOwner = false

    //是否是管理员
     private var isRoomManager = false

    //房间id
     private var mRoomId: Long = 0

    //打开来源
    private var mSource: String = ""
    /**
     * Resolved through TheRouter on first use and typed nullable, so handleSettingClick does
     * nothing when no service is returned.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    //viewbinding
     private lateinit var mBinding: LljytcblChatroomDialogChatRoomRankBinding
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomRankBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }

    override fun initData() {
    }

    override fun lazyLoad() {
        // On first load mCurrTabPos is 0, so the first-tab background is painted until the delayed
        // tab selection changes it.
        initTabLayout()
        updateBackground(mCurrTabPos)
    }

    private fun initArgs() {
        arguments?.apply {
            isRoomOwner = getBoolean("room_user_owner", isRoomOwner)
            isRoomManager = getBoolean("room_user_manage", isRoomManager)
            mRoomId = getLong("intent_room_id", mRoomId)
            mSource = getString("intent_open_source", mSource)
        }
    }

    //H5链接
    private var mH5Url = ""

    /**
     * Index of the selected tab, written by the tab listener and read by updateBackground.
     */
    private var mCurrTabPos = 0
    private fun initTabLayout() {
        val titleList = arrayListOf<String>()
        val fragmentList = arrayListOf<Fragment>()
        // An exact match on the mention source switches to picker mode: one untitled page, the
        // title text shown and the help icon hidden. The picker's click callback dismisses this
        // dialog.
        if (!TextUtils.isEmpty(mSource) && mSource == "语聊房@用户") {
            titleList.add("")
            mBinding.ivHelp.gone()
            mBinding.tvDialogTitle.visible()
            mBinding.tvDialogTitle.text = "选择提醒的人"
            BelvetiaChatRoomUserInfoListFragment.newInstance(
                mSource,
                4,
                mRoomId,
                isRoomOwner
            ).apply {
                fragmentList.add(this)
                clickCallback = CallbackInt {
                    dismiss()
                }
            }
        }
        // titleList doubles as the mode check. It is empty here only when the mention branch did
        // not run, so exactly one page set is built, and titles and fragments stay the same
        // length.
        if (titleList.isEmpty()) {
            titleList.add("富豪榜")
            titleList.add("魅力榜")
            titleList.add("在线列表")
            // The two ranking pages use the same date-list fragment and differ only by the literal
            // type passed, 5 or 6. The online page is the user list fragment with type 4.
            fragmentList.add(
                BelvetiaChatRoomListDateFragment.newInstance(
                    "多日期房间榜单",
                    mRoomId,
                    5
                )
            )
            fragmentList.add(
                BelvetiaChatRoomListDateFragment.newInstance(
                    "多日期房间榜单",
                    mRoomId,
                    6
                )
            )
            fragmentList.add(
                BelvetiaChatRoomUserInfoListFragment.newInstance(
                    "房间榜单在线列表",
                    4,
                    mRoomId,
                    isRoomOwner
                )
            )
        }
        // createFragment returns the prebuilt instances from fragmentList rather than building new
        // ones on each call.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this@BelvetiaChatRoomRankDialog) {
            override fun getItemCount() = titleList.size
            override fun createFragment(position: Int) = fragmentList[position]
        }
        mBinding.viewPager2.isUserInputEnabled = true
        // The mediator labels each tab from titleList by position, so the list order is also the
        // tab order.
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager2,
        ) { tab, position -> tab.text = titleList[position] }.attach()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mCurrTabPos = tab.position
                updateBackground(mCurrTabPos)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // After 50 ms this selects the third tab, the online list, which fires the listener and
        // repaints the background. In picker mode there is only one tab, so getTabAt(2) returns
        // null and nothing happens.
        mBinding.tabLayout.postDelayed({
            mBinding.tabLayout.getTabAt(2)?.select()
        }, 50L)
    }

    /**
     * 注册全局点击事件
     */
    private fun registerViewClick() {
        mBinding.ivHelp.click {
            showRoomRankHelpPop()
        }
    }

    /**
     * 弹出房间排行帮助弹窗
     */
    private fun showRoomRankHelpPop() {
        // The bubble uses one translucent black color resource for both fill and border, zero
        // padding and an 8 dp margin, and it is anchored below the help icon.
        val style = BubbleConfigStyle()
        val popBinding = LljytcblChatroomDialogPopRoomRankBinding.inflate(
            LayoutInflater.from(requireContext()), null, false
        )
        popBinding.tvSetting.setOnClickListener {
            //房间排行榜隐私设置
            handleSettingClick()
        }
        popBinding.tvRule.setOnClickListener {
            //房间排行榜规则
            handleRuleClick()
        }
        style.apply {
            setBubbleBackgroundColor(BelvetiaArmsUtils.getColor(R.color.transparent_40_black))
            setBubbleBorderColor(BelvetiaArmsUtils.getColor(R.color.transparent_40_black))
            setBorderPadding(BelvetiaArmsUtils.dp2px(0f))
            setContentView(popBinding.root)
            setClickedView(mBinding.ivHelp)
            setShowPosition(Gravity.BOTTOM)
            setBorderMargin(
                BelvetiaArmsUtils.dp2px(8f)
            )
        }
        // Shown on the child fragment manager, so the bubble is owned by this dialog.
        BelvetiaCommonBubbleDialog.newInstance(
            style,
            "房间榜单"
        ).show(childFragmentManager, "RoomRankBubbleDialog")
    }

    private fun handleSettingClick() {
        appModuleRouter?.startPrivateSetting(requireActivity())
    }

    /**
     * 房间排行榜规则
     */
    private fun handleRuleClick() {
        // A blank URL makes the rule entry a no-op.
        if (mH5Url.isNotBlank()) {
            BelvetiaCommonWebHalfDialog.newInstance(
                mH5Url,
                "房间榜单"
            ).show(childFragmentManager, "BelvetiaCommonWebHalfDialog")
        }
    }

    /**
     * 更新背景
     */
    private fun updateBackground(tabPos: Int) {
        //切换背景
        val backGroundDrawableId: Int = when (tabPos) {
            0 -> {
                R.drawable.lljytcbl_chatroom_shape_rank_rich_bg
            }

            1 -> {
                R.drawable.lljytcbl_chatroom_shape_rank_charm_bg
            }

            else -> {
                R.drawable.lljytcbl_chatroom_shape_dialog_common_black_bg
            }
        }
        mBinding.cosRankContainer.setBackgroundResource(backGroundDrawableId)
    }


    companion object {
        /**
         * 获取显示弹窗实例
         *
         * @param isOwner  是否是房主
         * @param isManage 是否是管理员
         * @param roomId   房间id
         * @param source   打开来源
         * @param h5Url    规则链接
         * @return 显示弹窗实例
         */
        fun newInstance(isOwner: Boolean, isManage: Boolean, roomId: Long, source: String, h5Url: String): BelvetiaChatRoomRankDialog {
            val dialog = BelvetiaChatRoomRankDialog()
            val bundle = Bundle()
            bundle.putBoolean("room_user_owner", isOwner)
            bundle.putBoolean("room_user_manage", isManage)
            bundle.putLong("intent_room_id", roomId)
            bundle.putString("intent_open_source", source)
            dialog.arguments = bundle
            dialog.mH5Url = h5Url
            // Cancellable by back press or outside touch, with no dim behind the sheet.
            dialog.config = ConfigStyle.BOTTOM.apply {
                cancelable = true
                canceledOnTouchOutside = true
                dimAmount = 0f
            }
            return dialog
        }
    }
}
