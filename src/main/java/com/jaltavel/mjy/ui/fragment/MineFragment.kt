/*
 * Shows the signed-in user's profile and routes every tap and lifecycle call to one manager
 * instance. Each resume requests the page info again, and a UserInfo answer goes to showUserInfo.
 * EventBus events on the main thread reach the same method, and H5 link info is passed on to the
 * manager. showUserInfo fills the name, id and avatar, hands the same info to the manager, and
 * asks the red-point presenter for node 1, whose answer returns through updateRedPointView.
 * tabRowRequested makes the first fill of the tab row differ from later ones.
 */
package com.jaltavel.mjy.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvetia.app.data.bean.UserInfo
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager
import com.jaltavel.mjy.manager.HomeDialog
import com.jaltavel.mjy.manager.TabLayoutListener
import com.jaltavel.mjy.ui.activity.VisiterActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import talnobex.belvetia.app.common.event.EventDispatchingHtmlInfo
import talnobex.belvetia.app.common.event.EventDispatchingMineUserInfo
import talnobex.belvetia.bfbcdeba.deaabaab.present.RedPointPresent
import talnobex.belvetia.bfbcdeba.deaabaab.view.BelvetiaRedPointView
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT

/**
 * HomePage's 我的 tab: the signed-in user's name, id and avatar, the balance and the entries.
 * The page's data (core/userInfo) goes to BelvetiaMineFragmentManager, which fills the entries
 * and opens their pages.
 */
class MineFragment : BaseFragment(), BelvetiaRedPointView {

    /**
     * Created on first use; the click handlers, resume and pause, and showUserInfo all share this
     * one instance.
     */
    private val manager by lazy { BelvetiaMineFragmentManager() }
    val onlineServiceInfoPre by lazy(MineFragmentOnlineServiceInfoPreFactory)
    /**
     * The presenter gets this fragment as its view, so its answers arrive in updateRedPointView;
     * it is released in onDestroy.
     */
    private val redPointPresent by lazy { RedPointPresent(this) }

    /** The first fill of the tab row waits for the row's width; later answers refresh it in place. */
    private var tabRowRequested = false

    override fun attachLayoutRes() = R.layout.lljytcbl_fragment_mine

    override fun initView() {
        // Without a view no listener is bound, and a later call does not retry on its own.
        val root = view ?: return
        // Several ids share one action, for example myPayLlMan and myPayLl both open the recharge
        // page.
        val clicks = mapOf<Int, () -> Unit>(
            R.id.mineUserLl to { manager.jumpToHomePage3Own() },
            R.id.mineUserId to { manager.copyUserId() },
            R.id.mineFriendTv to { manager.jumpToRelationPage(1) },
            R.id.mineFollowTv to { manager.jumpToRelationPage(2) },
            R.id.mineFansTv to { manager.jumpToRelationPage(3) },
            R.id.mineVisitorTv to { AppUtils.startActivity(activity, VisiterActivity::class.java, false) },
            R.id.mineAlbumTv to { BelvetiaMFGT.gotoMyAlbumActivity(activity) },
            R.id.myPayLlMan to { manager.jumpToRechargePage() },
            R.id.myPayLl to { manager.jumpToRechargePage() },
            R.id.myVipLlMan to { manager.jumpToVipPage() },
            R.id.myVipLl to { manager.jumpToVipPage() },
            R.id.myDailyLl to { manager.jumpToTaskPage() },
            R.id.myGoldLl to { manager.jumpToMyIncome() },
            R.id.myGoldLlMan to { manager.jumpToMyIncome() },
            R.id.myInviteLl to { manager.jumpToInvite() },
            R.id.myInviteLlMan to { manager.jumpToInvite() },
            R.id.myVideoCoverLl to { manager.jumpToVideoPage() },
            R.id.myHiLl to { manager.jumpToHelloPage() }
        )
        // Every id in the map must exist in the inflated layout, because findViewById returns null
        // for a missing one and the call on it would throw.
        clicks.forEach { (id, click) -> root.findViewById<View>(id).setOnClickListener { click() } }
    }

    /**
     * Nothing is deferred here; the data is loaded on each onResume instead.
     */
    override fun lazyLoad() {
    }

    /** The page is resumed while its tab is shown: its data, and the Mine tab's prompts (core/myTab), are asked again. */
    override fun onResume() {
        super.onResume()
        // Paired with manager.pause in onPause, so the manager sees the same shown and hidden
        // periods as the fragment.
        manager.resume()
        // Only onSuccess is overridden; an answer of another type leaves the page as it was.
        RequestManager.requestMinePageInfo(null, 0, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, tag: Int) {
                if (data is UserInfo) showUserInfo(data)
            }
        })
        // Skipped when the fragment has no activity.
        activity?.let { HomeDialog.showMine(it) }
    }

    override fun onPause() {
        super.onPause()
        manager.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        redPointPresent.onDestroy()
    }

    /** HomePage asks core/userInfo again when something on the page changed (EventUpdateMineUserInfo). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        // Takes the same path as the network answer in onResume, so both sources fill the page
        // alike.
        showUserInfo(event.info)
    }

    /** The answer to the manager's requestHtml: the H5 links of the entries. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHtmlInfo(event: EventDispatchingHtmlInfo) {
        manager.initHtmlInfo(event.info)
    }

    private fun showUserInfo(info: UserInfo) {
        // With no view nothing runs, so tabRowRequested stays false and no red point is requested.
        val root = view ?: return
        manager.initUserInfo(info)
        manager.initRichCharClickSwitch(info)
        root.findViewById<TextView>(R.id.mineNickName).text = manager.getUserName(info)
        // The id text comes from the mine_user_id format string with info.userId filled in.
        root.findViewById<TextView>(R.id.mineUserId).text = getString(R.string.mine_user_id, info.userId)
        GlideUtilNew.load(root.findViewById<ImageView>(R.id.mineAvatar), manager.getIconUrl(info))

        val tabRow = root.findViewById<LinearLayout>(R.id.mineTabContainerList)
        // On later answers the root is passed only if the row already has children, for example a
        // second answer after the row was filled gives root, and one that comes before that gives
        // null.
        if (tabRowRequested) {
            manager.initTabUI1(if (tabRow.childCount > 0) root else null)
        } else {
            // The flag is set before the listener is added, so repeated answers never add a second
            // layout listener.
            tabRowRequested = true
            manager.initTabUI1(null)
            tabRow.viewTreeObserver.addOnGlobalLayoutListener(TabLayoutListener(tabRow, manager))
        }
        manager.initUI13BottomUI(root, activity)
        manager.loadFamilyEntrance(root, root.findViewById(R.id.myFamilyLl))
        // Each answer asks again, so the dot follows every refresh of the user info.
        redPointPresent.requestRedPointInfo(1, BACKPACK)
    }

    /** Node 1 counts the new items of the backpack; the dot shows on the 道具 entry. */
    override fun updateRedPointView(messageTotalCount: Int, followGiftNum: Int) {
        // The props entry is found by its tag, the drawable id, and then its mineTabRemind child.
        // If either is missing the chain stops and nothing changes. A count of 3 shows the dot and
        // 0 hides it with GONE.
        view?.findViewWithTag<View>(R.mipmap.lljytcbl_my_icon_props_a)
            ?.findViewById<View>(R.id.mineTabRemind)
            ?.visibility = if (messageTotalCount > 0) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * Sent together with node 1 in each red-point request.
         */
        const val BACKPACK = 1
    }
}
