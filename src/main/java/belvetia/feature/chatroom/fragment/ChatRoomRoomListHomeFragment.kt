/*
 * Home of the chat room list, driven by LiveData from redEnvelopesViewModel. initData asks for the
 * room titles. Their result builds one tab per label, each backed by a
 * BelvetiaChatRoomRoomListFragment of that label's type. onResume queries the red envelope room
 * for the entrance badge and lets handleAutoRefresh decide what to reload. That decision uses
 * Constants.leaveChatRoomListTime, shared state set in onPause and cleared on destroy, on refresh
 * and on family status events. The red envelope entrance opens a room, a recommend dialog may pop
 * up, and a search guide appears once, 5 s after the tabs are built, until MMKV records it as
 * seen.
 */
package belvetia.feature.chatroom.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import belvetia.app.data.bean.ChatRoomLabelMain
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomHomeRecommendDialog
import belvetia.resources.design.R
import com.therouter.TheRouter
import talnobex.belvetia.app.common.event.EventFamilyStatus
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.feature.chatroom.databinding.ChatroomFragmentChatRoomRoomListHomeBinding
import talnobex.belvetia.ffbebece.adcffbeb.router.ChatRoomRouter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class ChatRoomRoomListHomeFragment :
    BaseFragment() {

    companion object {
        @JvmStatic
        @Keep
        fun newInstance(source: String): ChatRoomRoomListHomeFragment {
            val fragment = ChatRoomRoomListHomeFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mSource = ""
    private lateinit var mBinding: ChatroomFragmentChatRoomRoomListHomeBinding
    /**
     * Scoped to this fragment, so the observers below and every request share one instance.
     */
    private val redEnvelopesViewModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    /**
     * Set once the guide timer is posted, so a later tab rebuild does not post it again.
     */
    private var hasScheduleSearchGuide = false

    /**
     * Held in a field so that the same instance can be removed and re-added; it recomputes the
     * edge masks whenever the tab strip scrolls.
     */
    private val tabScrollListener = ViewTreeObserver.OnScrollChangedListener {
        updateGradientMask()
    }

    override fun onCreateContentView(): Any {
        mBinding =
            ChatroomFragmentChatRoomRoomListHomeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
        initRedEnvelopesEntrance()
        observeRedEnvelopesData()
    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initTabLayout(tabList: List<ChatRoomLabelMain>) {

        // The last checked label wins. With labels 1 and 3 both checked, the position is 3. With
        // none checked, it stays 0.
        var currentPosition = 0
        for (index in tabList.indices) {
            val label = tabList[index]
            if (label.checked) {
                currentPosition = index
            }
        }

        // A new adapter is set each time tab data arrives, so a repeated result rebuilds every
        // page. Each page gets a fresh list fragment for its label's type.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {

            override fun getItemCount(): Int {
                return tabList.size
            }

            override fun createFragment(position: Int): Fragment {
                return BelvetiaChatRoomRoomListFragment.newInstance(tabList[position].type)
            }
        }
        // 禁止用户手动滑动页面
        mBinding.viewPager2.isUserInputEnabled = false

        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2,
            { tab, position ->
                tab.text = tabList[position].name
            }).attach()

        // Runs after attach so the tab exists; selecting it also moves the pager through the
        // mediator.
        val tab = mBinding.tabLayout.getTabAt(currentPosition)
        mBinding.tabLayout.selectTab(tab)

        // Called now because whether the strip overflows depends on the tabs just added.
        updateGradientMask()

        // Removing first keeps a repeated initTabLayout from registering the listener twice.
        mBinding.tabLayout.viewTreeObserver.removeOnScrollChangedListener(tabScrollListener)
        mBinding.tabLayout.viewTreeObserver.addOnScrollChangedListener(tabScrollListener)

        scheduleSearchGuide()
    }

    /**
     * 更新左右渐变遮罩显隐
     * tabLayout未铺满时两侧都不显示，铺满时根据滚动方向显示遮罩
     */
    private fun updateGradientMask() {
        // A direction of 1 asks whether content lies past the right edge and -1 past the left.
        // When neither holds, both masks are hidden.
        val canScrollRight = mBinding.tabLayout.canScrollHorizontally(1)
        val canScrollLeft = mBinding.tabLayout.canScrollHorizontally(-1)
        mBinding.rightGradientMask.visibility = if (canScrollRight) View.VISIBLE else View.GONE
        mBinding.leftGradientMask.visibility = if (canScrollLeft) View.VISIBLE else View.GONE
    }

    /**
     * Acts only on tabs with a custom view holding tvTabTitle. A selected tab gets 18sp bold text
     * and any other 16sp normal text in the grey color.
     */
    private fun onTabStatusChange(tab: TabLayout.Tab, isSelect: Boolean) {
        val tabView = tab.customView
        if (tabView != null) {
            val tvItemTitle = tabView.findViewById<TextView>(R.id.tvTabTitle)
            if (isSelect) {
                tvItemTitle.setTextColor(AppUtils.getColor(R.color.transparent_10_black))
                tvItemTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)

            } else {
                tvItemTitle.setTextColor(AppUtils.getColor(R.color.color_AEAEB2))
                tvItemTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)

            }

        }
    }

    override fun initData() {
        // The answer arrives through mChatRoomTabResult, which builds the tabs.
        redEnvelopesViewModel.getRoomTitle()
    }

    override fun lazyLoad() {

    }

    private fun registerViewClick() {
        mBinding.btnServerRank.setOnClickListener {
            ChatRoomRouter.launchChatRoomFullServerRankActivity("全服榜单跳转")
        }
        // Tapping search while the guide shows also hides the guide and records it as seen.
        mBinding.ivChatRoomListSearch.click {
            if (mBinding.tvChatRoomSearchGuide.isVisible) {
                hideSearchGuide()
            }
            ChatRoomRouter.launchChatRoomSearchActivity("聊天室搜索跳转")
        }
        mBinding.tvChatRoomSearchGuide.setOnClickListener {
            hideSearchGuide()
        }
    }

    /**
     * 初始化红包入口
     */
    private fun initRedEnvelopesEntrance() {
        // The entrance click uses fromType 1, which asks the observer to jump into the returned
        // room.
        mBinding.viewGetRedEntrance.setRedEntranceVisible(true)
        mBinding.viewGetRedEntrance.setOnRedEntranceClickListener {
            // 点击开红包入口
            handleRedEnvelopesEntranceClick(1)
        }
    }

    /**
     * fromType 0:查询拆红包房间入口数据  1：点击开红包获取roomId跳房间
     */
    private fun handleRedEnvelopesEntranceClick(fromType: Int) {
        // Nothing is requested when no user is logged in (uid not above 0).
        val uid = BelvetiaAppAccountHelper.getUserId()
        if (uid > 0) {
            redEnvelopesViewModel.getRedEnvelopesRoom(uid, fromType)
        }
    }

    /**
     * 监听红包 vm
     */
    private fun observeRedEnvelopesData() {
        // Every answer refreshes the unread room badge. Only fromType 1 with a positive roomId
        // opens the room, so the fromType 0 query from onResume just updates the badge.
        redEnvelopesViewModel.redEnvelopesRoomIdResult.observe(this) {
            val roomId = it.roomId
            val unopenRoomCount = it.unopenRoomCount
            mBinding.viewGetRedEntrance.updateUnReadCount(unopenRoomCount)
            when (it.fromType) {
                1 -> {
                    if (roomId > 0) {
                        activity?.let { hostActivity ->
                            ChatRoomPinsRouter.launchChatRoomActivity(
                                hostActivity,
                                roomId,
                                11,
                                "房间列表抢红包入口"
                            )
                        }
                    }
                }

            }
        }
        // An empty label list leaves the current tabs untouched.
        redEnvelopesViewModel.mChatRoomTabResult.observe(this) { info ->
            if (info.labelMainList.isNotEmpty()) {
                initTabLayout(info.labelMainList)
            }
        }
        redEnvelopesViewModel.mRecommendRoomInfoResult.observe(this){ index ->
                val chatRoomService = TheRouter.get(BelvetiaIChatRoomService::class.java)
            // The dialog shows only when the service is found and reports the room not minimized,
            // and no create-room dialog is flagged. A null service compares unequal to false, so
            // it blocks the dialog.
            if (chatRoomService?.isMinimizeRoom() == false && !Constants.isShowCreateChatRoomDialog) {
                val dialog = BelvetiaChatRoomHomeRecommendDialog.newInstance(index,"")
                dialog.show(childFragmentManager,"")
            }
        }
    }

    private fun hideSearchGuide() {
        // The key is the one hasShownSearchGuide reads, so once it is true the guide is never
        // scheduled again.
        BelvetiaMMKVCommonUtils.putBoolean(
            BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_SEARCH_GUIDE,
            true
        )
        mBinding.tvChatRoomSearchGuide.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The pause time is kept so that handleAutoRefresh can measure how long the user was away.
        Constants.leaveChatRoomListTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // 每次从其他页面回到房间列表页也请求该接口
        handleRedEnvelopesEntranceClick(0)
        handleAutoRefresh()
        // After 200 ms, if child pages exist but none is resumed, the pager is set again to the
        // selected tab without animation. If any page is resumed, nothing changes.
        postDelay(200){
            val fragments = childFragmentManager.fragments
            if (fragments.isEmpty()) return@postDelay
            //如果有一个fragment在resume则不刷新
            if (fragments.any { it.isResumed }) return@postDelay
            val currentPosition = mBinding.tabLayout.selectedTabPosition
            mBinding.viewPager2.setCurrentItem(currentPosition, false)
        }
    }

    override fun onDestroyView() {
        // The view is already detached here, so the listener is taken off the window's observer.
        activity?.window?.peekDecorView()?.viewTreeObserver?.removeOnScrollChangedListener(tabScrollListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset so that a new instance treats its first resume as a first entry.
        Constants.leaveChatRoomListTime = 0
    }

    /**
     * A time of 0 means first entry or a forced reload: only the recommendation is fetched, since
     * initData already asked for titles. Away more than 300000 ms (5 min), for example resumed
     * 400000 ms after pause, titles and recommendation both reload. Back sooner, for example after
     * 60000 ms, only the recommendation reloads. Both of the last two branches reset the time to
     * 0.
     */
    private fun handleAutoRefresh() {
        if (Constants.leaveChatRoomListTime == 0L) {
            redEnvelopesViewModel.getRecommendRoomInfo()
        } else if (System.currentTimeMillis() - Constants.leaveChatRoomListTime > 300000) {
            Constants.leaveChatRoomListTime = 0
            redEnvelopesViewModel.getRoomTitle()
            redEnvelopesViewModel.getRecommendRoomInfo()
        } else {
            Constants.leaveChatRoomListTime = 0
            redEnvelopesViewModel.getRecommendRoomInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFamilyStatusEvent(event: EventFamilyStatus) {
        Constants.leaveChatRoomListTime = 0
        redEnvelopesViewModel.getRoomTitle()
        redEnvelopesViewModel.getRecommendRoomInfo()
    }

    private fun hasShownSearchGuide(): Boolean {
        return BelvetiaMMKVCommonUtils.getBoolean(
            BelvetiaMMKVCommonKey.IS_SHOW_CHAT_ROOM_SEARCH_GUIDE,
            false
        )
    }


    private fun scheduleSearchGuide() {
        // Skips if the guide timer is already posted for this instance or MMKV says the guide was
        // seen.
        if (hasScheduleSearchGuide || hasShownSearchGuide()) return
        hasScheduleSearchGuide = true
        // The guide appears after 5000 ms only if the fragment is still resumed and the guide is
        // still unseen. The flag stays set either way, so a missed timer is not retried by this
        // instance.
        mBinding.root.postDelayed({
            if (isResumed && !hasShownSearchGuide()) {
                mBinding.tvChatRoomSearchGuide.visibility = View.VISIBLE
            }
        }, 5000)
    }
}
