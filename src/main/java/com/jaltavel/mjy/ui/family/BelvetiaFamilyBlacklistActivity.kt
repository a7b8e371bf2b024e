/*
 * Shows a family's blacklist as a paged list, lets the user remove members from it, and shows a
 * placeholder when it is empty. Pages are fetched through the family presenter and appended to one
 * shared list that also backs the adapter, so every change to that list is followed by
 * notifyDataSetChanged. Pull-to-refresh resets to page 1, which clears the list on return; pull-up
 * asks for the next page until a page comes back empty. Tapping a row's delete button sends a
 * removal request for that one member and drops the member from the list once the callback fires.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FamilyBlacklistInfo
import belvetia.app.data.bean.FamilyBlacklistRepo
import belvetia.app.data.bean.FamilyBlacklistReq
import belvetia.app.data.bean.RemoveBlacklistReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.app.chat.widget.PlaceholderView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 家族黑名单
 */
class BelvetiaFamilyBlacklistActivity : BasePage() {
    private val mTag: String = "FamilyBlacklistActivity_"
    private var familyId: String = ""
    /**
     * The same list instance is handed to the adapter, so adding or removing here changes what the
     * adapter shows after the next notify call.
     */
    internal val blackList = mutableListOf<FamilyBlacklistInfo>()
    /**
     * Raised before a load-more request, then overwritten with the page number the response
     * reports.
     */
    private var currentPage: Int = 1
    /**
     * Turns false once a response brings a null or empty list; later pull-ups then only show the
     * no-more footer and send no request.
     */
    private var isLoaderNextPage: Boolean = true
    internal val blacklistAdapter: BlacklistAdapter by lazy {
        BlacklistAdapter(blackList)
    }
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    private fun isNullView() {
        // Checked after every list change, so the placeholder tracks removals as well as loads.
        if (blackList.size <= 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView).visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView).showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                AppUtils.getString(R.string.family_blacklist_empty)
            )
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView).gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_blacklist)

        initData()
        initBackView()
        iniView()
    }

    private fun initData() {
        // A missing extra or intent leaves the id as an empty string, which is still sent in
        // requests.
        familyId = if (intent != null) intent.getStringExtra("familyId") ?: "" else ""
        // Runs before the views are set up; the callback only touches the lazy adapter, which is
        // created on first use either way.
        getFamilyBlackList()
    }

    private fun initBackView() {
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_blacklist_title)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
    }

    private fun iniView() {
        val scrollHeaderView = BelvetiaScrollHeaderView(this)
        val scrollFooterView = BelvetiaScrollFooterView(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.apply {
            setRefreshHeader(scrollHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150)
            setRefreshFooter(scrollFooterView, ViewGroup.LayoutParams.MATCH_PARENT, 150)
            scrollFooterView.setNoMore(false)
            setOnRefreshListener {
                currentPage = 1
                getFamilyBlackList()
                // The indicator closes on a 500 ms delay from the gesture, not when the response
                // arrives.
                it.finishRefresh(500)
            }
            setOnLoadMoreListener {
                it.finishLoadMore(500)
                // Example: page 3 returns an empty list, so the flag goes false; the next pull-up
                // sets no-more and stays on page 3.
                if (isLoaderNextPage) {
                    currentPage += 1
                    getFamilyBlackList()
                    scrollFooterView.setNoMore(false)
                } else {
                    scrollFooterView.setNoMore(true)
                }
            }
        }
        findViewById<RecyclerView>(R.id.familyBlacklistRv)?.apply {
            adapter = blacklistAdapter
            layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(context)
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
        }
        blacklistAdapter.apply {
            addChildClickViewIds(R.id.managerDeleteBtn)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.managerDeleteBtn) {
                    // The tapped member is captured now, so the callback removes this object even
                    // if the list has been reloaded by then.
                    val memberInfo = blackList[position]
                    // The request carries a one-element id list for just this member.
                    val removeBlacklistReq = RemoveBlacklistReq(
                        CacheData.mUserId,
                        familyId,
                        arrayListOf(memberInfo.userId)
                    )
                    homePresenter.removeFamilyBlacklist(
                        removeBlacklistReq,
                        object : BelvetiaCallBackAny {
                            override fun onBack(code: Int, text: String?, data: Any?) {
                                // Only an accepted removal reaches here; the member tapped is
                                // removed, wherever the list has moved it meanwhile.
                                blackList.remove(memberInfo)
                                isNullView()
                                blacklistAdapter.notifyDataSetChanged()
                            }
                        })
                }
            }

        }
    }

    /**
     * Requests the current page with a page size of 20; the callback decides whether to replace or
     * append.
     */
    private fun getFamilyBlackList() {
        val familyBlacklistReq =
            FamilyBlacklistReq(CacheData.mUserId, familyId, currentPage, 20)
        homePresenter.familyBlacklist(familyBlacklistReq,
            object : BelvetiaCallBackAny {
                override fun onBack(code: Int, text: String?, data: Any?) {
                    data?.let {
                        // The data must be a FamilyBlacklistRepo; any other type makes this cast
                        // throw a ClassCastException.
                        val blackData = data as FamilyBlacklistRepo
                        val mlist = blackData.list
                        currentPage = blackData.page
                        // A response for page 1 replaces the list instead of extending it, which
                        // is how a refresh drops stale rows.
                        if (currentPage == 1) {
                            blackList.clear()
                        }
                        isLoaderNextPage = mlist != null && mlist.isNotEmpty()
                        if (mlist != null && mlist.isNotEmpty()) {
                            blackList.addAll(mlist)
                        }
                    }
                    // Also runs when the data is null, so the placeholder and rows still match the
                    // current list.
                    isNullView()
                    blacklistAdapter.notifyDataSetChanged()
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the destroy event on to the presenter so it can end its own work with the screen.
        homePresenter.onDestroy()
    }

    inner class BlacklistAdapter(data: MutableList<FamilyBlacklistInfo>) :
        BaseQuickAdapter<FamilyBlacklistInfo, BaseViewHolder>
            (R.layout.lljytcbl_item_family_manager_member, data) {
        /**
         * Reuses the family member item layout for each blacklisted entry.
         */
        override fun convert(holder: BaseViewHolder, item: FamilyBlacklistInfo) {
            // The delete button is shown on every row because it is the only remove action.
            holder.setGone(R.id.managerDeleteBtn, false)
            //头像
            if (item.avatar.isNoEmpty()) {
                val memberHead = holder.getView<ImageView>(R.id.managerMemberHead)
                GlideUtilNew.loadRoundIcon(memberHead, item.avatar, BelvetiaGlideEnum.ALL, 3)
            } else {
                // Clears the image so a recycled row does not keep a previous member's avatar.
                holder.setImageDrawable(R.id.managerMemberHead, null)
            }
            //昵称
            val name = if (item.nickname.isNoEmpty()) item.nickname else ""
            holder.setText(R.id.managerMemberNameTv, name)

            holder.getView<TextView>(R.id.managerMemberManTv).apply {
                // An empty age is shown as "0".
                text = if (item.age.isNoEmpty()) item.age else "0"
                // Gender 0 gets the woman icon; any other value gets the male icon.
                val drawable = if (item.gender == 0) {
                    R.mipmap.lljytcbl_family_member_woman_icon //女
                } else {
                    R.mipmap.lljytcbl_family_member_male_icon //男
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            }

        }
    }
}
