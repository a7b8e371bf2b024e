package com.jaltavel.mjy.manager

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jaltavel.mjy.ui.fragment.MineFragment
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragment
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.HomePage
import com.jaltavel.mjy.ui.fragment.BelvetiaDynamicFragment
import com.jaltavel.mjy.ui.fragment.ChatTabFragment
import com.jaltavel.mjy.ui.fragment.dating.HomeDatingFragment
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.data.BelvetiaScreenBannerData
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * Builds HomePage's pager and its five tabs (Fate, Dynamics, Entertainment, Chat, Mine) with the
 * bottom menu from HomePageData, switches tabs, and starts the home page.
 */
class BelvetiaHomePageManager2 {

    /** Tab -> page index in the pager; the order of the five tabs. */
    val tabList: LinkedHashMap<BelvetiaHomePageIndex, Int> = linkedMapOf(
        BelvetiaHomePageIndex.RECOMMEND to 0,
        BelvetiaHomePageIndex.DYNAMIC to 1,
        BelvetiaHomePageIndex.DATING to 2,
        BelvetiaHomePageIndex.CHAT to 3,
        BelvetiaHomePageIndex.MINE to 4
    )

    private var page: HomePage? = null
    private var viewPager: ViewPager2? = null
    private val menuViews = ArrayList<TextView>()
    private var mineTaskDot = false
    private var lastBackTime = 0L

    fun init(activity: HomePage) {
        page = activity
        HomePageData.setCurrentPageIndex(BelvetiaHomePageIndex.RECOMMEND)
        // the account has reached home: later starts preload its home data (cleared again at logout)
        BelvetiaCacheData3.isLogonHome = true
    }

    /** One text button per tab in homePageBottomMenuParent, named from HomePageData. */
    fun initBottomMenuButton(activity: HomePage, viewPager2: ViewPager2?) {
        val parent = activity.findViewById<LinearLayout>(R.id.homePageBottomMenuParent) ?: return
        parent.removeAllViews()
        parent.orientation = LinearLayout.HORIZONTAL
        menuViews.clear()
        val names = HomePageData.getBottomMenuNameList()
        for ((tab, index) in tabList) {
            val item = TextView(activity)
            item.text = names.getOrNull(index)?.toString() ?: ""
            item.gravity = Gravity.CENTER
            item.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            item.setOnClickListener { startBottomHomePage(tab) }
            parent.addView(item)
            menuViews.add(item)
        }
        updateMenu()
    }

    /** The five tab fragments, in tabList order, into HomePageData and the pager. */
    fun addFragmentList(activity: HomePage, viewPager2: ViewPager2?) {
        val pager = viewPager2 ?: return
        viewPager = pager
        HomePageData.resetFragmentList()
        val fragments = listOf<Fragment>(
            BelvetiaFateHomeListFragment.newInstance("home"),
            BelvetiaDynamicFragment(),
            HomeDatingFragment(),
            ChatTabFragment(),
            MineFragment()
        )
        fragments.forEach { HomePageData.addFragment(it) }
        val adapter = MyPagerAdapter(activity, fragments)
        HomePageData.setPagerAdapter(adapter)
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = fragments.size
        pager.adapter = adapter
        startBottomHomePage(HomePageData.getCurrentPageIndex() ?: BelvetiaHomePageIndex.RECOMMEND)
    }

    fun startBottomHomePage(tab: BelvetiaHomePageIndex?) {
        if (tab == null) return
        val index = tabList[tab] ?: return
        when (tab) {
            BelvetiaHomePageIndex.DYNAMIC -> Constants.clickDynamicTabCount++
            BelvetiaHomePageIndex.CHAT -> Constants.clickMessageTabCount++
            BelvetiaHomePageIndex.MINE -> Constants.clickMineTabCount++
            else -> {}
        }
        Constants.clickBottomIndex = tab
        HomePageData.setCurrentPageIndex(tab)
        viewPager?.setCurrentItem(index, false)
        updateMenu()
        showTabDialog(tab)
    }

    /** Each tab's own pop-ups (HomeDialog) when the tab is shown (the Mine tab asks on its resume). */
    private fun showTabDialog(tab: BelvetiaHomePageIndex) {
        val activity = page ?: return
        when (tab) {
            BelvetiaHomePageIndex.RECOMMEND -> HomeDialog.show()
            BelvetiaHomePageIndex.DYNAMIC -> HomeDialog.showDynamic(activity)
            BelvetiaHomePageIndex.DATING -> HomeDialog.showLive(activity)
            BelvetiaHomePageIndex.CHAT -> HomeDialog.showMessage(activity)
            else -> {}
        }
        // the scroll banner of the float screens still up (core/getBarrageNotifyContent) shows on these two tabs
        if (tab == BelvetiaHomePageIndex.CHAT || tab == BelvetiaHomePageIndex.DYNAMIC) BelvetiaScreenBannerData.request(activity)
    }

    fun updateDateOnResume(activity: HomePage) {
        page = activity
        updateMenu()
    }

    /** The float screen bar and the scroll banner are hidden while the page is not visible. */
    fun hideScrollScreen(activity: HomePage) {
        activity.findViewById<View>(R.id.floatScreenParent)?.visibility = View.GONE
        BelvetiaScreenScrollManager.hide(activity.findViewById(R.id.screenScroll))
    }

    /** The recharge reminder of a call room shows on the Mine tab. */
    fun rechargeRemind(activity: HomePage) {
        setUnreadMineTaskListener(activity, true)
    }

    /** Back on another tab returns to the first tab; on the first tab a second Back within 2 s leaves. */
    fun retentionUser(activity: HomePage, callback: () -> Unit) {
        val current = HomePageData.getCurrentPageIndex()
        if (current != null && current != BelvetiaHomePageIndex.RECOMMEND) {
            startBottomHomePage(BelvetiaHomePageIndex.RECOMMEND)
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastBackTime > 2000) {
            lastBackTime = now
            ToastUtil.showToast("再按一次退出")
            return
        }
        callback()
    }

    /** A dot on the Mine tab while it has unread service messages or open tasks. */
    fun setUnreadMineTaskListener(activity: HomePage, show: Boolean) {
        mineTaskDot = show
        updateMenu()
    }

    fun onDestroy(activity: HomePage, viewPager2: ViewPager2?) {
        viewPager2?.adapter = null
        HomePageData.resetFragmentList()
        menuViews.clear()
        viewPager = null
        page = null
    }

    /** Opens the home page, carrying the extras of [intent], and closes [activity] when [finish]. */
    fun startPage(activity: Activity?, intent: Intent?, finish: Boolean) {
        if (activity == null) return
        val main = Intent(activity, HomePage::class.java)
        intent?.extras?.let { main.putExtras(it) }
        activity.startActivity(main)
        if (finish) activity.finish()
    }

    /** Starts [page]; an open home page gets it through onNewIntent instead of being recreated. */
    fun startExistHomePage(activity: Activity?, page: Intent) {
        if (activity == null) return
        if (!AppUtils.isPageFinish(HomePageData.getPage())) {
            page.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        activity.startActivity(page)
    }

    /** While a call goes on, its page (kept by BelvetiaZyBaseAgent) comes back to the front. */
    fun restartCallPage(activity: Activity?) {
        if (activity == null || !(CacheData.iscall || CacheData.isanswer)) return
        val callPage = BelvetiaZyBaseAgent.getVideoPage()
        if (AppUtils.isPageFinish(callPage) || callPage === activity) return
        val intent = Intent(activity, callPage.javaClass)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(intent)
    }

    private fun updateMenu() {
        val current = HomePageData.getCurrentPageIndex() ?: BelvetiaHomePageIndex.RECOMMEND
        val checked = Color.parseColor(HomePageData.getBottomMenuNameColorCheck())
        val unchecked = Color.parseColor(HomePageData.getBottomMenuNameColorUnCheck())
        val names = HomePageData.getBottomMenuNameList()
        for ((tab, index) in tabList) {
            val view = menuViews.getOrNull(index) ?: continue
            val name = names.getOrNull(index)?.toString() ?: ""
            view.text = if (tab == BelvetiaHomePageIndex.MINE && mineTaskDot) "$name •" else name
            view.setTextColor(if (tab == current) checked else unchecked)
        }
    }
}
