/*
 * Shows a paged list of requests to join one family and lets the user approve or refuse each
 * request. The family id comes from the launching intent. Pages are fetched through the presenter
 * into managerList, which the adapter renders directly. Pull-to-refresh asks for page 1 again, and
 * load-more asks for the next page while the server reports one. An approve or refuse call sends
 * an audit request, writes the result into the item's status and redraws the list, so that row
 * swaps its buttons for a status label.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.AuditJoinFamilyReq
import belvetia.app.data.bean.FamilyManagerInfo
import belvetia.app.data.bean.FamilyManagerItem
import belvetia.app.data.bean.JoinFamilyApplyListReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyManagerActivity : BasePage() {
    private val tag = "FamilyManagerActivity_"
    private var familyId = ""

    /**
     * Backing list shared with managerAdapter; every change to it is followed by
     * notifyDataSetChanged so the RecyclerView stays in step.
     */
    private val managerList: MutableList<FamilyManagerItem> = mutableListOf()

    /**
     * currentPage is the page last requested or confirmed by the server, and nextPage is the
     * server's value; load-more compares the two to decide whether another page exists.
     */
    private var currentPage = 1
    private var nextPage = 1

    private val managerAdapter by lazy {
        ManagerAdapter(managerList)
    }
    private val chatPresenter by lazy {
        BelvetiaFamilyChatPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_manager)
        // initData starts the first fetch before iniView attaches the adapter; the callback
        // touches managerAdapter, and the lazy delegate creates it over the same managerList
        // either way.
        initData()
        initBackView()
        iniView()
    }

    private fun initData() {
        intent?.getStringExtra("familyId")?.let {
            familyId = it
        }
        getJoinFamilyApplyList()
    }

    private fun initBackView() {
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_manager_title)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
    }

    private fun iniView() {
        val mRefreshHeader = BelvetiaScrollHeaderView(this)
        val mRefreshFooter = BelvetiaScrollFooterView(this)
        val mSmartRefresh = findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)
        mSmartRefresh?.setRefreshHeader(mRefreshHeader, -1,150)
        mSmartRefresh?.setRefreshFooter(mRefreshFooter,-1,150)
        // The footer starts with "no more" cleared, so load-more is offered until a comparison
        // proves otherwise.
        mRefreshFooter.setNoMore(false)
        mSmartRefresh?.setOnRefreshListener {
            // Resetting to page 1 makes the response clear the list, so a refresh replaces rows
            // instead of appending; the spinner is closed after 500 ms whether or not the response
            // has arrived.
            currentPage = 1
            getJoinFamilyApplyList()
            it.finishRefresh(500)
        }
        mSmartRefresh?.setOnLoadMoreListener {
            it.finishLoadMore(500)
            when {
                // With currentPage 2 and nextPage 3, page 3 is requested; when the server reports
                // nextPage equal to currentPage, the footer switches to "no more" and nothing is
                // fetched.
                currentPage < nextPage -> {
                    currentPage++
                    getJoinFamilyApplyList()
                    mRefreshFooter.setNoMore(false)
                }
                else -> {
                    mRefreshFooter.setNoMore(true)
                }
            }
        }
        findViewById<RecyclerView>(R.id.familyManagerRv)?.apply {
            adapter = managerAdapter
            layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }
        // Only these two child ids trigger the listener. The values 2 and 3 passed on are the
        // audit result sent to the server and the status later written into the item.
        managerAdapter.addChildClickViewIds(R.id.managerAgreeBtn, R.id.managerRefuseBtn)
        managerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.managerAgreeBtn -> { //同意
                    applyOrRefuseGroup(2, position)
                }
                R.id.managerRefuseBtn -> { //拒绝
                    applyOrRefuseGroup(3, position)
                }
            }
        }
    }

    private fun isNullView() {
        when {
            // Shows the empty placeholder when no rows remain and hides it otherwise; called after
            // each fetch and after a row is removed.
            managerList.size <= 0 -> {
                findViewById<TextView>(R.id.familyManagerNull)?.visible()
            }
            else -> {
                findViewById<TextView>(R.id.familyManagerNull)?.gone()
            }
        }
    }

    private fun getJoinFamilyApplyList() {
        // Captured so a failed request can roll currentPage back to the page before the one that
        // was asked for.
        val requestedPage = currentPage
        val req = JoinFamilyApplyListReq(userId = CacheData.mUserId, familyId, currentPage)
        chatPresenter.joinFamilyApplyList(req, object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, any: Any?) {
                when {
                    // Success needs code 0 and a payload; the payload is cast to
                    // FamilyManagerInfo, so any other type would throw here.
                    code == 0 && any != null -> {
                        any.let {
                            it as FamilyManagerInfo
                            val items = it.items
                            // Server values overwrite the local counters, so the next load-more
                            // decision follows what the server returned.
                            nextPage = it.nextPage
                            currentPage = it.currentPage
                            when (currentPage) {
                                1 -> {
                                    managerList.clear()
                                }
                            }
                            items?.let { e1 ->
                                managerList.addAll(e1)
                            }
                        }
                    }
                    else -> {
                        BelvetiaSettingUtil.errorCode(code, this@BelvetiaFamilyManagerActivity, msg)
                        // Example: load-more moved currentPage from 2 to 3 and the request failed,
                        // so it returns to 2 and the next load-more asks for page 3 again. The
                        // equality check skips the rollback once a response has already changed
                        // currentPage.
                        if (requestedPage > 1 && currentPage == requestedPage) currentPage = requestedPage - 1
                        when(code) {
                            22 -> {
                                // Code 22 closes the screen after the shared error handler has
                                // run.
                                finish()
                            }
                        }
                    }
                }
                // Runs after success and failure alike, so the placeholder and rows reflect
                // whatever managerList holds now.
                isNullView()
                managerAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun applyOrRefuseGroup(type: Int, pos: Int) {
        // Drops the click when AppUtils.updateViewTime(1000) returns false, which keeps rapid taps
        // from sending repeated audits.
        if (!AppUtils.updateViewTime(1000)) return
        // The item is captured at click time, so the callback updates or removes that object
        // rather than whatever sits at pos later.
        val item = managerList[pos]
        val req = AuditJoinFamilyReq(
            userId = CacheData.mUserId,
            familyId = familyId,
            auditResult = type,
            beAuditUserId = managerList[pos].joinId,
            joinId = managerList[pos].id
        )
        chatPresenter.auditJoinFamilyApply(req) { code, msg ->
            when (code) {
                0 -> {
                    // Only types 2 and 3 change the status; the adapter then hides the buttons and
                    // shows the matching label.
                    when (type) {
                        2 -> {
                            item.status = 2
                            managerAdapter.notifyDataSetChanged()
                        }
                        3 -> {
                            item.status = 3
                            managerAdapter.notifyDataSetChanged()
                        }
                    }
                }
                else -> {
                    when (code) {
                        21 -> {
                            // Code 21 removes the clicked row instead of updating
                            // its status; other error codes leave the list unchanged.
                            managerList.remove(item)
                            managerAdapter.notifyDataSetChanged()
                            isNullView()
                        }
                    }
                }
            }
        }
    }

    inner class ManagerAdapter(list: MutableList<FamilyManagerItem>) :
        BaseQuickAdapter<FamilyManagerItem, BaseViewHolder>(R.layout.lljytcbl_item_family_manager_member, list) {
        override fun convert(holder: BaseViewHolder, item: FamilyManagerItem) {
            val level = item.level
            // The level badge is hidden for negative levels and shown for zero and above.
            holder.setGone(R.id.managerMemberLvFl, level < 0)
            when {
                // An empty avatar clears the image so a recycled row does not keep the previous
                // member's picture.
                item.avatar.isNoEmpty() -> {
                    GlideUtilNew.loadCircle(
                        holder.getView<ImageView>(R.id.managerMemberHead),
                        item.avatar
                    )
                }
                else -> {
                    holder.setImageDrawable(R.id.managerMemberHead, null)
                }
            }
            holder.setText(R.id.managerMemberNameTv, if (item.name.isNoEmpty()) item.name else "")
            val managerMemberManTv = holder.getView<TextView>(R.id.managerMemberManTv)
            // Counts of zero or below are shown as "0".
            managerMemberManTv.text = if (item.count > 0) item.count.toString() else "0"

            // Gender 0 gets the woman icon; every other value, including unknown ones, gets the
            // male icon.
            val drawable = if (item.gender == 0) R.mipmap.lljytcbl_family_member_woman_icon else R.mipmap.lljytcbl_family_member_male_icon
            managerMemberManTv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            val mLvIcon1 = holder.getView<View>(R.id.managerMemberLvFl).findViewById<ImageView>(R.id.ivLevelIcon)
            holder.getView<View>(R.id.managerMemberLvFl).findViewById<TextView>(R.id.tvLevelNum).text =
                level.toString()
            // Gender 0 takes the charm-level background and others the wealth-level background,
            // with the default grade image as fallback.
            when (item.gender) {
                0 -> {
                    BelvetiaImageLoaderUtils.loadRoundIcon(mLvIcon1, BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(level), 0f, R.mipmap.lljytcbl_mine_grade_default_bg, 0f)
                }
                else -> {
                    BelvetiaImageLoaderUtils.loadRoundIcon(mLvIcon1, BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(level), 0f, R.mipmap.lljytcbl_mine_grade_default_bg, 0f)
                }
            }

            // Status 1 shows both buttons; statuses 2 and 3 show the label (3 refused, 2 agreed).
            // Any other status changes none of these views, so a recycled holder keeps its
            // previous visibility.
            when(item.status) {
                1 -> {
                    holder.setGone(R.id.managerAgreeBtn, false)
                    holder.setGone(R.id.managerRefuseBtn, false)
                    holder.setGone(R.id.managerTv, true)
                }
                2,3 -> {
                    holder.setGone(R.id.managerAgreeBtn, true)
                    holder.setGone(R.id.managerRefuseBtn, true)
                    holder.setGone(R.id.managerTv, false)
                    holder.setText(R.id.managerTv, if (item.status == 3) "已拒绝" else "已同意")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the destroy on to the presenter, which is the last point where it is used.
        chatPresenter.onDestroy()
    }
}
