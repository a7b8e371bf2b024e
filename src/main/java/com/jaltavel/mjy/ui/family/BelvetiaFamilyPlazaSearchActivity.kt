/*
 * Runs a paged keyword search for families and shows the results in a list where each row can be
 * joined, have its id copied, or be opened. Typing keeps searchTxt in step with the field and
 * switches the search button and close icon between active and grey states. The search button or
 * the keyboard search action resets paging to page 1 and calls getFamilyMemberList, and pull-up
 * load-more asks for the next page. Each response sets currentPage and totalPage, replaces or
 * extends searchList (the list the adapter was built on), and toggles the empty placeholder.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FamilyTabInfo
import belvetia.app.data.bean.SearchFamilyRepo
import belvetia.app.data.bean.SearchFamilyReq
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.app.chat.widget.PlaceholderView
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaFamilyPlazaSearchActivity : BasePage() {

    private val tag = "FamilyPlazaSearchActivity_"
    /**
     * currentPage is the last page the server returned, and nextPage is the page the next request
     * asks for. Both start at 1, and a new search resets both to 1 before fetching.
     */
    private var currentPage = 1
    private var nextPage = 1
    /**
     * totalPage starts at 1, so a load-more before any response finds 1 < 1 false and only marks
     * the footer as having no more data.
     */
    private var totalPage = 1
    /**
     * Mirrors the search field through afterTextChanged. While it is empty, getFamilyMemberList
     * shows a toast and sends nothing.
     */
    private var searchTxt = ""
    /**
     * Shared with mAdapter and indexed by position in the click listeners, so it must match the
     * rows the adapter shows.
     */
    private val searchList = arrayListOf<FamilyTabInfo>()
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy { BelvetiaFamilyHomePresenter() }
    private val mAdapter: FamilyPlazaSearchAdapter by lazy { FamilyPlazaSearchAdapter(searchList) }

    /**
     * setContentView must come before iniView, because the findViewById calls there would
     * otherwise return null and the safe calls would skip their setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_plaza_search)
        initData()
        initBackView()
        iniView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the activity itself is torn down. The lazy delegate
        // creates it here if no request was ever made.
        homePresenter.onDestroy()
    }

    private fun initData() {

    }

    private fun initBackView() {
        findViewById<ImageView>(R.id.familyPlazaBackIv)?.setOnClickListener {
            finish()
        }
    }


    private fun iniView() {
        initSearchView()
        val mJoinHeader = BelvetiaScrollHeaderView(this)
        val mSmartFooter = BelvetiaScrollFooterView(this)
        //头部
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshHeader(mJoinHeader, -1, 150)
        //尾部
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshFooter(mSmartFooter, -1, 150)
        // The footer starts in its normal state. Only a load-more attempt with currentPage already
        // at totalPage switches it to no-more.
        mSmartFooter.setNoMore(false)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnRefreshListener {
            // Pull-to-refresh reloads nothing; it only ends the header animation after 500 ms.
            it.finishRefresh(500)
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnLoadMoreListener {
            // The animation ends after 500 ms whether or not a request follows. Example:
            // currentPage 2 and totalPage 3 set nextPage to 3 and fetch, while currentPage 3 and
            // totalPage 3 show no more.
            it.finishLoadMore(500)
            if (currentPage < totalPage) {
                nextPage = currentPage + 1
                getFamilyMemberList()
                mSmartFooter.setNoMore(false)
            } else {
                mSmartFooter.setNoMore(true)
            }
        }
        //搜索结果列表
        findViewById<RecyclerView>(R.id.familyPlazaSearchRv)?.let { rv ->
            rv.adapter = mAdapter
            rv.setHasFixedSize(true)
            rv.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(rv.context)
            rv.isNestedScrollingEnabled = true
        }
        // Only views whose ids are registered here trigger the child click listener below, so a
        // new clickable view in the item layout needs its id added.
        mAdapter.addChildClickViewIds(R.id.familyPlazaJoin, R.id.familyPlazaId)
        //点击监听
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //复制
                R.id.familyPlazaId -> {
                    // Copies the family's displayId, the value shown in the familyPlazaId view, to
                    // the clipboard along with a confirmation message.
                    AppUtil.copyData(this, searchList[position].displayId, "已复制成功")
                }
                //申请入家族
                R.id.familyPlazaJoin -> {
                    // The join request is sent first, then a pv and a uv event are reported. The
                    // female-named pair is used when CacheData.mSex is 0, and the male-named pair
                    // for any other value.
                    homePresenter.joinFamily(searchList[position].familyId!!)
                    if (CacheData.mSex == 0) {
                        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_shousuoPage_joinBT_female_pv.eventID)
                        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_shousuoPage_joinBT_female_uv.eventID)
                    } else {
                        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_shousuoPage_joinBT_male_pv.eventID)
                        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_shousuoPage_joinBT_male_uv.eventID)
                    }
                }
            }
        }
        //详情
        mAdapter.setOnItemClickListener { _, _, position ->
            BelvetiaMFGT.gotoFamilyHomeActivity(this, searchList[position].familyId)
        }

    }

    /**
     * 按关键字分页搜索家族
     */
    private fun getFamilyMemberList() {
        // All three triggers pass through this guard. With no text nothing is sent, and
        // currentPage and nextPage keep whatever the caller set.
        if (searchTxt.isEmpty()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_plaza_search_toast))
            return
        }
        // Asks for 20 families on page nextPage, tagged with the cached user id.
        val search = SearchFamilyReq(searchTxt, nextPage, 20, CacheData.mUserId)
        homePresenter.searchFamilyList(search, object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // A non-zero code or null data leaves the list, the paging fields and the
                // placeholder untouched.
                if (code == 0 && data != null) {
                    val repo = data as SearchFamilyRepo
                    val listTmp = repo.list
                    totalPage = repo.totalPage
                    // The page number comes from the response, so currentPage only advances
                    // once a page has actually been received.
                    currentPage = repo.currentPage
                    // Page 1 means a fresh search, so earlier results are dropped; any later page
                    // is appended. Example: page 1 with 20 items followed by page 2 with 5 gives
                    // 25 rows.
                    if (currentPage == 1) {
                        searchList.clear()
                    }
                    listTmp!!.let {
                        if (it.size > 0) searchList.addAll(it)
                    }
                    // Hands searchList back to the adapter, redraws every row, and then sets the
                    // placeholder from the new size.
                    mAdapter.updateData(searchList)
                    showNullView()
                }
            }
        })
    }

    private fun showNullView() {
        // An empty result shows the placeholder with the empty-records image and the no-result
        // text; any result hides it.
        if (searchList.size <= 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                AppUtils.getString(R.string.family_plaza_search_null)
            )
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.gone()
        }
    }

    /**
     * true marks the search as active: the close icon is shown and the button gets the two main
     * colours. false resets it: the icon is hidden, the button turns grey, the refresh layout is
     * shown, and the text and searchTxt are cleared, while the list keeps its last results.
     */
    private fun updateSearchView(isShow: Boolean) {
        if (isShow) {
            //显示关闭按钮
            findViewById<ImageView>(R.id.familyPlazaCloseIv)?.visible()
            //刷新按钮颜色
            findViewById<RoundTextView>(R.id.familyPlazaSearchTv)?.delegate?.setBackgroundColors(
                intArrayOf(
                    getColor(R.color.main_color_btn), getColor(
                        R.color.main_color_btn2
                    )
                )
            )
        } else {
            //隐藏关闭按钮
            findViewById<ImageView>(R.id.familyPlazaCloseIv)?.gone()
            //刷新按钮颜色
            findViewById<RoundTextView>(R.id.familyPlazaSearchTv)?.delegate?.setBackgroundColors(
                intArrayOf(
                    getColor(R.color.color_AEAEB2), getColor(
                        R.color.color_AEAEB2
                    )
                )
            )
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.visible()
            // Clearing the text fires afterTextChanged with an empty string. That sets searchTxt,
            // and because the text is empty it does not call updateSearchView(true) again.
            findViewById<EditText>(R.id.familyPlazaSearchEt)?.setText("")
            searchTxt = ""
        }
    }

    private fun initSearchView() {
        findViewById<EditText>(R.id.familyPlazaSearchEt)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val txt = s.toString()
                // Only non-empty text activates the search view. Deleting down to empty leaves it
                // active until the delete key or the close icon resets it.
                searchTxt = txt
                if (txt.isNoEmpty()) {
                    updateSearchView(true)
                }
            }

        })
        //搜索键
        findViewById<EditText>(R.id.familyPlazaSearchEt)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME_NULL is what an Enter key reports. Returning false lets the EditText keep
                // its default handling after the search starts.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs when the editor action carries a KeyEvent or is the
                    // keyboard search action, which may deliver a null event.
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        currentPage = 1
                        nextPage = 1
                        getFamilyMemberList()
                    }
                }
                return false
            }

        })
        //点击搜索
        findViewById<RoundTextView>(R.id.familyPlazaSearchTv)?.setOnClickListener {
            currentPage = 1
            nextPage = 1
            getFamilyMemberList()
        }
        //点击关闭
        findViewById<ImageView>(R.id.familyPlazaCloseIv)?.setOnClickListener {
            updateSearchView(false)
        }
        //删除键
        findViewById<EditText>(R.id.familyPlazaSearchEt)?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // The key listener runs before the EditText applies the key, so searchTxt still
                // holds the text from before this deletion. The reset happens only when delete is
                // pressed on a field that is already empty.
                if (keyCode == KeyEvent.KEYCODE_DEL && event!!.action == KeyEvent.ACTION_DOWN) {
                    if (searchTxt.isEmpty()) {
                        updateSearchView(false)
                    }
                }
                return false
            }
        })
    }

    class FamilyPlazaSearchAdapter(data: MutableList<FamilyTabInfo>) :
        BaseQuickAdapter<FamilyTabInfo, BaseViewHolder>(R.layout.lljytcbl_item_family_plaza_search_list, data) {
        /**
         * Each row hides the underline and shows the id view, then fills each field only when its
         * value is non-empty.
         */
        override fun convert(holder: BaseViewHolder, item: FamilyTabInfo) {
            holder.setGone(R.id.familyPlazaUnderline, true)
            holder.setGone(R.id.familyPlazaId, false)
            if (item.imageUrl.isNoEmpty()) {
                // Loads the family image with rounded corners of radius 6.
                GlideUtilNew.loadRound(
                    holder.getView(R.id.familyPlazaImg), item.imageUrl, BelvetiaGlideEnum.ALL, 6
                )
            }
            if (item.name.isNoEmpty()) {
                holder.setText(R.id.familyPlazaName, item.name)
            }
            if (item.level.isNoEmpty())
                // The level is shown with a Lv. prefix, so level 3 gives Lv.3.
                holder.setText(R.id.familyPlazaLevelTv, "Lv." + item.level)
            if (item.levelCode.isNoEmpty()) {
                // The level icon is looked up from levelCode and loaded only when the lookup
                // returns a non-empty result.
                val levelIcon = BelvetiaChatResourceLoader.getFamilyPlazaLevel(item.levelCode)
                if (levelIcon.isNoEmpty())
                    GlideUtilNew.loadNoBg((holder.getView(R.id.familyPlazaLevelIv)), levelIcon)
            }
            if (item.memberNum.isNoEmpty())
                // The member count gets a 人 suffix, so 12 gives 12人.
                holder.setText(
                    R.id.familyPlazaManTv, item.memberNum + "人"
                )
            if (item.prestige.isNoEmpty())
                holder.setText(
                    R.id.familyPlazaPrestigeTv, AppUtils.getString(R.string.family_prestige) + item.prestige
                )
            if (item.displayId.isNoEmpty())
                holder.setText(R.id.familyPlazaId, AppUtils.getString(R.string.family_id) + item.displayId)
        }

        fun updateData(newSections: MutableList<FamilyTabInfo>) {
            // Swaps in the given list and redraws every row. The activity always passes its own
            // searchList here.
            setNewData(newSections)
            notifyDataSetChanged()
        }
    }
}
