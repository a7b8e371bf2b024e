/*
 * Full-server ranking screen that shows four ranking pages in a swipeable ViewPager2 tied to a
 * TabLayout, and swaps the page background image to match the selected tab. initView sets the
 * status-bar margin, registers the back and help clicks, builds the tabs and pager, then applies
 * the first tab's background. The tab listener keeps mCurrTabPos and the background in step with
 * the selection.
 */
package belvetia.feature.chatroom.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.ffbebece.adcffbeb.R
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomFullRankFragment
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomFullServerRankDateFragment

import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.feature.chatroom.databinding.ChatroomActivityChatRoomFullServerRankBinding as LljytcblChatroomActivityChatRoomFullServerRankBinding

/**
 *  全服排行榜页面
 */
class BelvetiaChatRoomFullServerRankActivityCaeaffca : BaseActivity() {

    /**
     * Assigned in onCreateContentView; every other method reads it, so any access before inflation
     * throws.
     */
    private lateinit var mBinding: LljytcblChatroomActivityChatRoomFullServerRankBinding
    /**
     * Looked up once, on the first help click; the call site uses a safe call, so a null result
     * means the click does nothing.
     */
    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * Changed only by the tab listener, always right before the background is updated.
     */
    private var mCurrTabPos = 0
    @JvmField
    var mUserId: Int = 0
    @JvmField
    var mSource: String = ""

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomActivityChatRoomFullServerRankBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
        initTabLayout()
        // The listener is added after the mediator has already selected the first tab, so that
        // selection is never reported and tab 0's background is set here.
        updateBackground(0)
    }

    private fun initTitleBar() {
        StatusBarUtils.setTopBarSafeMarginTop(mBinding.tabLayout)
    }

    override fun initData() {
        observeLiveDataChange()
    }

    /**
     * 初始化ViewPager和TabLayout
     */
    private fun initTabLayout() {
        // Titles and fragmentList are matched by index; the item count comes from titleArray, so
        // fragmentList needs at least as many entries or createFragment throws.
        val titleArray = arrayListOf<String>()
        titleArray.add("名人榜")
        titleArray.add("心动榜")
        titleArray.add("房间榜")
        titleArray.add("房间等级榜")

        val fragmentList = arrayListOf<Fragment>()
        // The first three pages use the date fragment with types 1 to 3; the fourth uses the other
        // fragment class with type 4 and an extra argument of 3.
        fragmentList.add(BelvetiaChatRoomFullServerRankDateFragment.newInstance("多日期房间榜单", 1))
        fragmentList.add(BelvetiaChatRoomFullServerRankDateFragment.newInstance("多日期房间榜单", 2))
        fragmentList.add(BelvetiaChatRoomFullServerRankDateFragment.newInstance("多日期房间榜单", 3))
        fragmentList.add(BelvetiaChatRoomFullRankFragment.newInstance("多日期房间榜单", 4, 3))

        mBinding.viewPager2.apply {
            adapter = object : FragmentStateAdapter(this@BelvetiaChatRoomFullServerRankActivityCaeaffca) {
                override fun getItemCount(): Int {
                    return titleArray.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }
            }

            isUserInputEnabled = true // 支持滑动，设置为false，禁止滑动
        }

        // Each tab takes its label from titleArray at the same position.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
        }.attach()

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mCurrTabPos = tab.position
                updateBackground(mCurrTabPos)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * 修改页面的背景图
     */
    private fun updateBackground(tabPos: Int) {
        // Positions 0 to 3 each map to their own image; any other position, for example 4 if a
        // fifth tab were added, falls back to the default shape drawable.
        val id = when (tabPos) {
            0 -> R.mipmap.lljytcbl_chatroom_full_rank_famous_bg
            1 -> R.mipmap.lljytcbl_chatroom_full_rank_heart_bg
            2 -> R.mipmap.lljytcbl_chatroom_full_rank_room_bg
            3 -> R.mipmap.lljytcbl_chatroom_full_rank_room_level_bg
            else -> R.drawable.lljytcbl_chatroom_shape_room_default_bg
        }

        mBinding.ivRankBg.setBackgroundResource(id)
    }

    /**
     * 页面中点击事件注册
     */
    private fun registerViewClick() {
        mBinding.ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBinding.ivHelp.setOnClickListener { view ->
            appModuleRouter?.startPrivateSetting(this@BelvetiaChatRoomFullServerRankActivityCaeaffca)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun handleErrorView(errorCode: Int, errorMsg: String) {
    }

    /**
     * 错误加载页面中重试按钮响应点击
     */
    private fun onRetryButtonClick(errorCode: Int) {

    }

    /**
     * 对Model层的数据变化进行监听观察
     */
    private fun observeLiveDataChange() {

    }
}
