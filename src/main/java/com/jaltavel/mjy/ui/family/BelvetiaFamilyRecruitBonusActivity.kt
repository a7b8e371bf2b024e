/*
 * Shows a paged, pull-to-refresh list of family recruitment bonus entries and lets the user act on
 * them. recruitBonusList is the single list shared with the adapter. getRedPackageRecruitList
 * fills it from server pages tracked by currentPage and nextPage. Pull-to-refresh resets to page
 * 1, and load-more asks for a further page only while the server reports one. Each response
 * updates the empty placeholder and redraws the list. Tapping an entry opens that family's home
 * page. Tapping its join button asks whether a bonus can be received, then either shows the bonus
 * dialog or joins the family.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.dialog.BelvetiaFamilyGetRecruitBonusDialog

import belvetia.app.data.bean.FamilyRecruitBonusInfo
import belvetia.app.data.bean.FamilyRecruitBonusReceiveReq
import belvetia.app.data.bean.FamilyRecruitBonusReceiveRepo
import belvetia.app.data.bean.FamilyRecruitBonusRepo
import belvetia.app.data.bean.FamilyRecruitBonusReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.app.chat.widget.PlaceholderView

import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyRecruitBonusAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData

class BelvetiaFamilyRecruitBonusActivity : BasePage() {

    private val tag = "FamilyRecruitBonusActivity_"
    /**
     * The page to request next, overwritten after each response with the page number the server
     * says it returned.
     */
    private var currentPage = 1
    /**
     * Page number reported by the server as next; load-more stops once currentPage is no longer
     * below it.
     */
    private var nextPage = 1
    /**
     * The same instance the adapter was built with, so changes made here appear after
     * notifyDataSetChanged.
     */
    private val recruitBonusList = arrayListOf<FamilyRecruitBonusInfo>()
    private val mAdapter by lazy { BelvetiaFamilyRecruitBonusAdapter(recruitBonusList) }
    private val homePresenter by lazy { BelvetiaFamilyHomePresenter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_recruit_bonus)

        initData()
        initBackView()
        initView()

    }

    private fun initData() {

        intent.apply {

        }
        // Loads page 1 when the screen opens, since currentPage starts at 1.
        getRedPackageRecruitList()
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_recruit_bonus_title)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
    }

    private fun initView() {

        val scrollHeaderView = BelvetiaScrollHeaderView(this)
        val scrollFooterView = BelvetiaScrollFooterView(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshHeader(scrollHeaderView, LinearLayout.LayoutParams.MATCH_PARENT, 150)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshFooter(scrollFooterView, LinearLayout.LayoutParams.MATCH_PARENT, 150)
        scrollFooterView.setNoMore(false)
        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnRefreshListener {
            currentPage = 1
            getRedPackageRecruitList()
            // Closes the header after a fixed 500 ms delay, not when the response arrives.
            it.finishRefresh(500)
        }

        //上拉加载
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnLoadMoreListener {
            // The footer closes after 500 ms whichever branch below runs.
            it.finishLoadMore(500)
            // For example, after a response with currentPage 2 and nextPage 3, this requests page
            // 3. Once a response reports both as 3, the footer switches to no-more.
            if (currentPage < nextPage) {
                currentPage += 1
                getRedPackageRecruitList()
                scrollFooterView.setNoMore(false)
            } else {
                scrollFooterView.setNoMore(true)
            }
        }


        findViewById<RecyclerView>(R.id.familyRecruitRv)?.let {
            it.adapter = mAdapter
            it.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = true
        }

        familyRecruitBonusClick()
    }

    private fun familyRecruitBonusClick() {
        mAdapter.apply {
            addChildClickViewIds(R.id.familyRecruitJoin)
            // Positions index recruitBonusList directly, which stays valid because the adapter
            // holds the same list.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.familyRecruitJoin) {
                    joinToGetRequest(recruitBonusList[position])
                }
            }

            setOnItemClickListener { _, view, position ->
                val info=recruitBonusList[position]
                BelvetiaMFGT.gotoFamilyHomeActivity(this@BelvetiaFamilyRecruitBonusActivity,info.familyId)
            }
        }
    }

    private fun joinToGetRequest(info: FamilyRecruitBonusInfo) {
        val params = FamilyRecruitBonusReceiveReq(CacheData.mUserId, info.recruitId)
        homePresenter.getRedPackageRecruitDetail(params, object : BelvetiaCallBackAny {
            override fun onBack(code: Int, message: String?, data: Any?) {
                // Null data does nothing, whatever the code.
                data?.let {
                    val bonusRepo = data as FamilyRecruitBonusReceiveRepo
                    // A receivable bonus opens the dialog only when dialogInfo is present;
                    // otherwise nothing happens. A non-receivable one joins the family directly
                    // through joinFamily with true.
                    if (bonusRepo.canReceive) {
                        bonusRepo.dialogInfo?.let { dialogInfo ->
                            val dialogf = BelvetiaFamilyGetRecruitBonusDialog.newInstance(dialogInfo, info.familyId)
                            dialogf.show(supportFragmentManager, "BelvetiaFamilyGetRecruitBonusDialog")
                        }
                    } else {
                        homePresenter.joinFamily(info.familyId, true)
                    }
                }
            }

        })
    }

    private fun getRedPackageRecruitList() {
        // Requests whatever currentPage holds: 1 after a refresh, or the incremented value from
        // load-more.
        val params = FamilyRecruitBonusReq(CacheData.mUserId, currentPage)
        homePresenter.getRedPackageRecruitList(params, object : BelvetiaCallBackAny {
            override fun onBack(code: Int, message: String?, data: Any?) {
                data?.let {
                    val recruitBonusRepo = data as FamilyRecruitBonusRepo
                    val returnMsgList = recruitBonusRepo.list
                    // Paging state is replaced with the server's values, so a response reporting
                    // page 1 clears the list first, whichever page was asked for.
                    nextPage = recruitBonusRepo.nextPage
                    currentPage = recruitBonusRepo.currentPage
                    if (currentPage == 1) recruitBonusList.clear()
                    returnMsgList?.let { recruitBonusList.addAll(it) }
                }
                // Runs even when data is null, so a failed first load shows the empty placeholder
                // while a failed later page keeps the existing rows.
                isNullView()
                mAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Shows the placeholder with the empty icon and text only when no rows are loaded, and hides
     * it otherwise.
     */
    private fun isNullView() {
        if (recruitBonusList.size > 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.gone()
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView).showEmpty(R.mipmap.lljytcbl_common_empty_records_ic, AppUtils.getString(R.string.family_blacklist_empty))
        }
    }
}
