/*
 * An Android screen that lists a family's members in pages, grouped under header rows, and lets
 * the user sort, search, act on a member, or pick one as a gift recipient. onCreate reads familyId
 * and memberType from the intent, asks the home presenter for page 1, and then wires the views.
 * Each response rebuilds or extends familyMemberSection, which the sectioned adapter renders. A
 * search swaps the paged list for a results panel backed by searchList. The companion's userType
 * and choseItem are static, so every instance of this screen shares them.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FamilyMemberItem
import belvetia.app.data.bean.FamilyMemberListByRoleRepo
import belvetia.app.data.bean.FamilyMemberListRepo
import belvetia.app.data.bean.FamilyMemberListReq
import belvetia.app.data.bean.FamilyMemberSection
import belvetia.app.common.view.BelvetiaScrollFooterViewLoadMore
import belvetia.app.common.view.BelvetiaScrollHeaderViewRefresh

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny as BelvetiaCallBackAnyListener
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as BelvetiaMFGTRouter
import talnobex.belvetia.app.common.event.FamilyMemberItemEvent
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil as BelvetiaLayoutManagerUtilFactory
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter as BelvetiaFamilyHomePresenterImpl
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter as BelvetiaFamilyChatPresenterImpl
import com.jaltavel.mjy.ui.family.BelvetiaFamilyMemberAdapter as BelvetiaFamilyMemberAdapterSectioned
import com.jaltavel.mjy.ui.family.BelvetiaFamilyMemberSearchAdapter as BelvetiaFamilyMemberSearchAdapterResult

import kotlinx.android.synthetic.main.lljytcbl_activity_family_member_list.*

class BelvetiaFamilyMemberListAtPage : BasePage() {

    private val tag = "FamilyMemberListAt_"
    private var memberType = 0
    // Drives both the request (through getReq) and which sort option updateSortView highlights;
    // only the values 1 to 5 are ever assigned.
    private var sortType = 1  //1：默认排序 2~5：memberSortAll、memberSortAll1、memberSortAll3、memberSortAll7
    // The page last asked for; load-more raises it by one, and each response overwrites it with
    // the server's current page.
    private var currentPage = 1
    // Stays empty when the intent carries no "familyId" extra, and is then sent as is in every
    // request and dialog.
    private var familyId = ""
    // Member count from the latest response, shown in the title; it is 0 until the first response
    // arrives.
    private var familyNum = 0
    // Flat list the sectioned adapter shows: a header entry for each titled group, followed by one
    // entry per member.
    private val familyMemberSection: MutableList<FamilyMemberSection> = mutableListOf()
    private var searchTxt = ""
    // Results of the last search; replaced only when a search returns a non-null list.
    private val searchList: MutableList<FamilyMemberItem> = mutableListOf()

    // Set true whenever page 1 loads, and false once a later page comes back with a null or empty
    // list; while false, load-more only shows the no-more footer.
    private var isLoaderNextPage = true

    private val homePresenter by lazy { BelvetiaFamilyHomePresenterImpl() }
    private val chatPresenter by lazy { BelvetiaFamilyChatPresenterImpl() }

    companion object {
        /**
         * Role reported by the last list response (set in getFamilyMemberListByRol) and passed to
         * the member action dialog. It is -1 until a response arrives, and being static it
         * outlives this instance.
         */
        private var userType = -1
        fun setUserType(type: Int) {
            userType = type
        }

        /**
         * Member picked in gift mode; giftEventPost posts it and closes the screen.
         */
        private var choseItem: FamilyMemberItem? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_member_list)
        // initData must run before iniView and before any use of mAdapter or searchAdapter, since
        // both lazy adapters capture memberType when first built.
        initData()
        initBackView()
        iniView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter requests may still be in flight; their callbacks touch this screen's views.
        homePresenter.onDestroy()
        chatPresenter.onDestroy()
    }

    private fun initBackView() {
        // familyNum is still 0 here, because the page-1 request started in initData answers later
        // and rewrites this title.
        topViewTitle?.text = "成员列表（${familyNum}）"
        topViewRight?.visible()
        topViewBackRightIcon?.visible()
        topViewBack?.setOnClickListener {
            finish()
        }
        // A memberType of 1 shows a close icon in place of the back arrow; either one just
        // finishes the screen.
        if (memberType == 1) {
            topViewBackImg.setImageResource(R.mipmap.lljytcbl_family_member_close_icon)
        } else {
            topViewBackImg.setImageResource(R.mipmap.lljytcbl_black_back_icon)
        }
    }

    private fun initData() {
        if (intent != null) {
            familyId = intent.getStringExtra("familyId") ?: ""
            memberType = intent.getIntExtra("memberType", 0)
        }
        //初始化我是群主还是管理员
        getFamilyMemberListByRolPage1()
    }

    // Both adapters hold the same list objects this class mutates, so changing those lists and
    // notifying the adapter is how the rows update.
    private val mAdapter by lazy { BelvetiaFamilyMemberAdapterSectioned(familyMemberSection, memberType) }
    private val searchAdapter by lazy { BelvetiaFamilyMemberSearchAdapterResult(searchList, memberType) }

    private fun iniView() {
        familyMemberAtAllLl?.gone()
        initSortView()
        initSearchView()

        val header = BelvetiaScrollHeaderViewRefresh(this@BelvetiaFamilyMemberListAtPage)
        val footer = BelvetiaScrollFooterViewLoadMore(this@BelvetiaFamilyMemberListAtPage)
        mSmartRefresh?.setRefreshHeader(header, -1, 150)
        mSmartRefresh?.setRefreshFooter(footer, -1, 150)
        // The footer starts in the has-more state; the load-more listener flips it once
        // isLoaderNextPage turns false.
        footer.setNoMore(false)
        mSmartRefresh?.setOnRefreshListener { refreshLayout ->
            getFamilyMemberListByRolPage1()
            // The spinner closes after 500 ms whatever the request does, so a slow response can
            // land after the refresh indicator is gone.
            refreshLayout.finishRefresh(500)
        }
        // 加载更多
        mSmartRefresh?.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            // When more pages are expected, currentPage is raised before the request, because
            // getReq reads it. For example, from page 1 this asks for page 2, and the response
            // then sets currentPage to the server's value.
            if (isLoaderNextPage) {
                currentPage += 1
                getFamilyMemberListByRol()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
        }

        familyMemberListRv?.let { r ->
            r.adapter = mAdapter
            r.setHasFixedSize(true)
            r.layoutManager =
                BelvetiaLayoutManagerUtilFactory.getVerticalLinearLayoutManager(r.context)
            r.isNestedScrollingEnabled = true
        }

        mAdapter.addChildClickViewIds(R.id.familyMoreIv)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.familyMoreIv -> {//更多操作弹窗
                    val dialog = FamilyDialog()
                    // position indexes familyMemberSection directly, so it must match the
                    // adapter's rows. The callback below reuses this captured position even if the
                    // list has changed since.
                    val section = familyMemberSection[position]
                    val member = section.member!!
                    dialog.familyManagerReportDialogMember(
                        this@BelvetiaFamilyMemberListAtPage,
                        userType, chatPresenter, familyId,
                        member
                    ) { id ->
                        when (id) {
                            // The dialog reports an action id. Ids 2 to 4 reload from page 1, 5
                            // drops only the local row, and 6 blocks the user and then reloads.
                            // Any other id does nothing.
                            2, 3, 4 -> {//刷新列表
                                getFamilyMemberListByRolPage1()
                            }

                            5 -> {//移出群聊
                                // Guards the removal against a list that shrank, for example after
                                // a reload, while the dialog was open.
                                if (position < familyMemberSection.size) {
                                    familyMemberSection.removeAt(position)
                                    mAdapter.notifyDataSetChanged()
                                }
                            }

                            6 -> {//拉黑
                                val userId = familyMemberSection[position].member?.userId
                                chatPresenter.pullBlackUser(familyId, userId!!) {
                                    getFamilyMemberListByRolPage1()
                                }
                            }
                        }
                    }
                }
            }
        }
        //点击item
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //分组标题不响应点击
            if ((adapter.getItem(position) as FamilyMemberSection).isHeader) {
                return@setOnItemClickListener
            }
            if (mAdapter.isChoseGift) {//选择送礼物
                val section = familyMemberSection[position]
                val member = section.member
                // Picking yourself only shows a toast; nothing is marked and the screen stays
                // open.
                if (member?.userId == CacheData.mUserId) {//不能选择自己
                    ToastUtil.showToast(AppUtils.getString(R.string.family_chose_me_toast))
                    return@setOnItemClickListener
                }
                // Ends with exactly one member marked chosen: the clicked one. Every other row
                // ends up unmarked, and header rows are skipped because their member is null.
                adapter.data.forEachIndexed { index, _ ->
                    val item = adapter.data[index] as FamilyMemberSection
                    if (index != position) {
                        item.member?.updateChose(false)
                    }
                    item.member?.updateChose(position == index)
                }
                mAdapter.notifyDataSetChanged()
                // Set from the clicked section before giftEventPost, so the non-null check there
                // passes and the screen closes right after the pick.
                choseItem = familyMemberSection[position].member
                giftEventPost()
            } else {
                val section = familyMemberSection[position]
                val member = section.member
                // Compares against the cached id of the signed-in user to send them to their own
                // page. Any other member opens the user info page, labelled with the source
                // "家族成员".
                if (member?.userId == CacheData.mUserId) {//点击自己跳转我的主页
                    BelvetiaMFGTRouter.goToPersonaHomePage3Own(this, member?.userId!!)
                } else {//其它用户
                    BelvetiaMFGTRouter.gotoUserInfoActivity(
                        this, member!!.userId,
                        "家族成员", true
                    )
                }
            }
        }
    }

    private fun showNullView() {
        // Shows the empty placeholder when the latest search left searchList empty, and hides it
        // otherwise.
        if (searchList.size <= 0) {
            mPlaceholderView?.visible()
            mPlaceholderView?.showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                AppUtils.getString(R.string.family_search_null)
            )
        } else {
            mPlaceholderView?.gone()
        }
    }

    private fun updateSearchView(isShow: Boolean) {
        // true shows the close icon and the active colours of the search button. false restores
        // the grey button and leaves search mode entirely.
        if (isShow) {
            familyMemberCloseIv?.visible()
            familyMemberSearchTv?.delegate?.setBackgroundColors(
                intArrayOf(
                    getColor(R.color.main_color_btn),
                    getColor(R.color.main_color_btn2)
                )
            )
        } else {
            familyMemberCloseIv?.gone()
            familyMemberSearchTv?.delegate?.setBackgroundColors(
                intArrayOf(
                    getColor(R.color.color_AEAEB2),
                    getColor(R.color.color_AEAEB2)
                )
            )
            // Leaving search mode hides the results panel and brings the paged list back. That
            // list was never cleared, so it reappears unchanged.
            MemberSearchResultLl.gone()
            mSmartRefresh?.visible()
            // Clearing the text fires afterTextChanged with an empty string. That only resets
            // searchTxt and does not call back into this method, so no loop forms.
            familyMemberEt?.setText("")
            searchTxt = ""
        }
    }

    private fun giftEventPost() {
        // Posts the chosen member on the default EventBus for whoever listens, then finishes.
        // Nothing is posted while choseItem is null.
        if (choseItem != null) {
            EventBus.getDefault().post(FamilyMemberItemEvent(choseItem!!))
            finish()
        }
    }

    // Always asks for 20 rows per page with the current familyId and sortType. Callers that pass
    // no page get page 1, and without a search string the text is empty.
    private fun getReq(page: Int = 1, search: String = ""): FamilyMemberListReq {
        return FamilyMemberListReq(
            CacheData.mUserId, familyId, sortType,
            page, 20, search, false, null
        )
    }

    private fun getFamilyMemberListByRolPage1() {
        // Resetting to 1 makes the response take the rebuild branch, which also turns load-more
        // back on.
        currentPage = 1
        getFamilyMemberListByRol()
    }

    private fun getFamilyMemberListByRol() {
        homePresenter.familyMemberListByRole(getReq(currentPage), object : BelvetiaCallBackAnyListener {
            override fun onBack(type: Int, any1: String?, any2: Any?) {
                // Failures (type other than 0) and null payloads are ignored, so the list and the
                // title keep their previous state.
                if (type == 0 && any2 != null) {
                    val data = any2 as FamilyMemberListByRoleRepo
                    familyNum = data.memberCount
                    topViewTitle?.text = "成员列表（${familyNum}）"
                    // The server's page number decides the branch below: page 1 rebuilds
                    // everything, and any other page appends.
                    currentPage = data.current
                    setUserType(data.userType)
                    if (currentPage == 1) {
                        // Rebuilds the list from scratch. For example, groups [{title "Owner",
                        // members [a]}, {title "", members [b, c]}] become Owner-header, a, b, c,
                        // since an untitled group adds no header.
                        familyMemberSection.clear()
                        data.list?.forEach { member ->
                            if (member.title.isNoEmpty()) {
                                familyMemberSection.add(FamilyMemberSection(member.title))
                            }
                            member.members?.forEach { item ->
                                familyMemberSection.add(FamilyMemberSection(item))
                            }
                        }
                        isLoaderNextPage = true
                    } else {
                        val list = data.list
                        val tempList = mutableListOf<FamilyMemberSection>()
                        // On later pages a group is used only if its title is non-empty and
                        // already matches a header. Its members go to the end of the list, not
                        // under that header. For example, page 2 with groups [{"Owner", [d]}, {"",
                        // [e]}] appends d and drops e.
                        list?.forEach { member ->
                            if (member.title.isNoEmpty()) {
                                val index =
                                    familyMemberSection.indexOfFirst { it.header == member.title }
                                if (index != -1) {
                                    member.members?.let { item ->
                                        item.forEach { i ->
                                            tempList.add(FamilyMemberSection(i))
                                        }
                                    }
                                    familyMemberSection.addAll(tempList)
                                    tempList.clear()
                                }
                            }
                        }
                        // Only a null or empty page stops paging. A page whose groups were all
                        // skipped above still leaves load-more enabled.
                        if (list == null || list.size <= 0) {
                            isLoaderNextPage = false
                        }
                    }
                    // Called on both branches, so the adapter always receives the updated list.
                    mAdapter.updateSections(familyMemberSection)
                }
            }
        })
    }

    private fun getFamilyMemberList() {
        // An empty query only shows a toast and sends no request.
        if (searchTxt.isEmpty()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_search_empty_toast))
            return
        }
        // Searches always ask for page 1 with the current sortType. There is no paging for
        // results.
        val req = getReq(search = searchTxt)
        homePresenter.familyMemberList(req, object : BelvetiaCallBackAnyListener {
            override fun onBack(type: Int, any1: String?, any2: Any?) {
                if (type == 0 && any2 != null) {
                    val data = any2 as FamilyMemberListRepo
                    val list = data.list
                    // Any successful response switches to the results panel and hides the paged
                    // list, even when the list is null and the old results stay.
                    MemberSearchResultLl.visible()
                    mSmartRefresh?.gone()
                    if (list != null) {
                        searchList.clear()
                        searchList.addAll(list)
                        searchAdapter.updateData(searchList)
                    }
                    showNullView()
                }
            }
        })
    }


    private fun initSortView() {
        updateSortView()
        // Tapping the sort overlay itself dismisses it without changing the sort.
        memberSortLl?.setOnClickListener {
            memberSortLl?.gone()
        }
        topViewBackRightIcon?.setOnClickListener {
            memberSortLl?.visible()
            updateSortView()
        }
        // Each option hides the overlay, stores its sortType (1 to 5), restyles the options, shows
        // a toast, and reloads from page 1 so the new order replaces the old rows.
        memberSortNormal?.setOnClickListener {
            memberSortLl?.gone()
            sortType = 1
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_normal_toast))
            getFamilyMemberListByRolPage1()
        }
        memberSortAll?.setOnClickListener {
            memberSortLl?.gone()
            sortType = 2
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all_toast))
            getFamilyMemberListByRolPage1()
        }
        memberSortAll1?.setOnClickListener {
            memberSortLl?.gone()
            sortType = 3
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all1_toast))
            getFamilyMemberListByRolPage1()
        }
        memberSortAll3?.setOnClickListener {
            memberSortLl?.gone()
            sortType = 4
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all3_toast))
            getFamilyMemberListByRolPage1()
        }
        memberSortAll7?.setOnClickListener {
            memberSortLl?.gone()
            sortType = 5
            updateSortView()
            ToastUtil.showToast(AppUtils.getString(R.string.member_sort_all7_toast))
            getFamilyMemberListByRolPage1()
        }
    }

    private fun updateSortView() {
        // Sort 1 highlights the default option and uses the first top-bar icon. Any other value
        // greys the default option, swaps the top icon, and highlights the matching option.
        if (sortType == 1) {
            topViewBackRightIcon?.setImageResource(R.mipmap.lljytcbl_family_member_sort_icon)
            memberSortNormal.setTextColor(getColor(R.color.main_color))
            memberSortNormal.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getLocalDrawable(
                    R.mipmap.lljytcbl_family_sort_default2_icon
                ), null, null, null
            )
            updateUnChoseView()
        } else {
            topViewBackRightIcon?.setImageResource(R.mipmap.lljytcbl_family_member_sort2_icon)
            memberSortNormal.setTextColor(getColor(R.color.transparent_10_black))
            memberSortNormal.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getLocalDrawable(
                    R.mipmap.lljytcbl_family_sort_default_icon
                ), null, null, null
            )
            // Resets all four non-default options before highlighting one, so a highlight left
            // from an earlier choice does not stay lit.
            updateUnChoseView()
            when (sortType) {
                2 -> {
                    memberSortAll.setTextColor(getColor(R.color.main_color))
                    memberSortAll.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.getLocalDrawable(
                            R.mipmap.lljytcbl_family_sort_all2_icon
                        ), null, null, null
                    )
                }
                3 -> {
                    memberSortAll1.setTextColor(getColor(R.color.main_color))
                    memberSortAll1.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.getLocalDrawable(
                            R.mipmap.lljytcbl_family_sort_one2_icon
                        ), null, null, null
                    )
                }
                4 -> {
                    memberSortAll3.setTextColor(getColor(R.color.main_color))
                    memberSortAll3.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.getLocalDrawable(
                            R.mipmap.lljytcbl_family_sort_three2_icon
                        ), null, null, null
                    )
                }
                5 -> {
                    memberSortAll7.setTextColor(getColor(R.color.main_color))
                    memberSortAll7.setCompoundDrawablesWithIntrinsicBounds(
                        AppUtils.getLocalDrawable(
                            R.mipmap.lljytcbl_family_sort_seven2_icon
                        ), null, null, null
                    )
                }
            }
        }
    }

    // Puts the four non-default sort options in their unselected look; the default option is
    // styled by updateSortView itself.
    private fun updateUnChoseView() {
        memberSortAll.setTextColor(getColor(R.color.transparent_10_black))
        memberSortAll.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(
                R.mipmap.lljytcbl_family_sort_all_icon
            ), null, null, null
        )
        memberSortAll1.setTextColor(getColor(R.color.transparent_10_black))
        memberSortAll1.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(
                R.mipmap.lljytcbl_family_sort_one_icon
            ), null, null, null
        )
        memberSortAll3.setTextColor(getColor(R.color.transparent_10_black))
        memberSortAll3.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(
                R.mipmap.lljytcbl_family_sort_three_icon
            ), null, null, null
        )
        memberSortAll7.setTextColor(getColor(R.color.transparent_10_black))
        memberSortAll7.setCompoundDrawablesWithIntrinsicBounds(
            AppUtils.getLocalDrawable(
                R.mipmap.lljytcbl_family_sort_seven_icon
            ), null, null, null
        )
    }

    private fun initSearchView() {
        // Results use their own adapter bound to searchList, so positions below index searchList
        // directly and need no header check.
        MemberSearchResultRv?.let { rv ->
            rv.adapter = searchAdapter
            rv.setHasFixedSize(true)
            rv.layoutManager =
                BelvetiaLayoutManagerUtilFactory.getVerticalLinearLayoutManager(rv.context)
            rv.isNestedScrollingEnabled = true
        }
        //点击更多
        searchAdapter.addChildClickViewIds(R.id.familyMoreIv)
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.familyMoreIv -> {//更多操作弹窗
                    val dialog = FamilyDialog()
                    // Same action dialog as the paged list. Ids 2 to 4 and 6 reload the paged
                    // list, not these results, while id 5 removes only the result row.
                    dialog.familyManagerReportDialogMember(
                        this@BelvetiaFamilyMemberListAtPage,
                        userType, chatPresenter, familyId,
                        searchList[position]
                    ) { id ->
                        when (id) {
                            2, 3, 4 -> {//刷新列表
                                getFamilyMemberListByRolPage1()
                            }

                            5 -> {//移出群聊
                                // Guards against a results list that was replaced or shrank while
                                // the dialog was open.
                                if (position < searchList.size) {
                                    searchList.removeAt(position)
                                    searchAdapter.notifyDataSetChanged()
                                }
                            }

                            6 -> {//拉黑
                                // The block uses the id of the member captured by this position;
                                // on success the paged list, which is hidden while results show,
                                // reloads.
                                val userId = searchList[position].userId
                                chatPresenter.pullBlackUser(familyId, userId) {
                                    getFamilyMemberListByRolPage1()
                                }
                            }
                        }
                    }
                }
            }
        }
        //点击item
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            if (searchAdapter.isChoseGift) {//选择送礼物
                val item = searchList[position]
                if (item.userId == CacheData.mUserId) {//不能选择自己
                    ToastUtil.showToast(AppUtils.getString(R.string.family_chose_me_toast))
                    return@setOnItemClickListener
                }
                // Same single-pick rule as the paged list: only the clicked result ends up chosen.
                adapter.data.forEachIndexed { index, _ ->
                    val member = adapter.data[index] as FamilyMemberItem
                    if (index != position) member.updateChose(false)
                    member.updateChose(position == index)
                }
                searchAdapter.notifyDataSetChanged()
                choseItem = searchList[position]
                giftEventPost()
            } else {
                val item = searchList[position]
                // Self opens your own page. Others open user info with the source "搜索家族成员", which
                // tells them apart from clicks in the paged list.
                if (item.userId == CacheData.mUserId) {//点击自己跳转我的主页
                    BelvetiaMFGTRouter.goToPersonaHomePage3Own(this, item.userId)
                } else {//其它用户
                    BelvetiaMFGTRouter.gotoUserInfoActivity(
                        this, item.userId,
                        "搜索家族成员", true
                    )
                }
            }
        }
        //输入内容后显示关闭按钮
        familyMemberEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // searchTxt mirrors the field's text and is what getFamilyMemberList sends. Only
                // non-empty text turns on the search look; emptying the field does not turn it
                // off.
                searchTxt = s.toString()
                if (searchTxt.isNoEmpty()) {
                    updateSearchView(true)
                }
            }
        })
        // Runs a search for the keyboard's search action, or for IME_NULL when a key event comes
        // along. Returning false leaves default editor handling in place.
        familyMemberEt?.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (actionId == EditorInfo.IME_NULL && event != null)
            ) {
                getFamilyMemberList()
            }
            return@setOnEditorActionListener false
        }
        familyMemberSearchTv?.setOnClickListener {
            getFamilyMemberList()
        }
        familyMemberCloseIv?.setOnClickListener {
            updateSearchView(false)
        }
        familyMemberEt?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                //输入框已清空时按删除键则退出搜索
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (searchTxt.isEmpty()) {
                            updateSearchView(false)
                        }
                    }
                }
                return false
            }
        })
    }

}
