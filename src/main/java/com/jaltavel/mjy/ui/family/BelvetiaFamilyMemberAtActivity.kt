/*
 * Lets the user pick one family member from a grouped, paged list or from a search, either to
 * mention them or, when memberType is 3, to transfer the family to them. initData reads the intent
 * extras and loads page one. The refresh layout then drives later pages through
 * getFamilyMemberListByRol, which merges the groups into familyMemberSection and hands that list
 * to mAdapter. Searching swaps the paged list for a separate result list that getFamilyMemberList
 * fills. A mention choice is posted on EventBus as a FamilyMemberAtEvent and closes the page,
 * while a transfer choice opens a confirmation dialog; the chosen item, name and id live in
 * companion fields.
 */
package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.dialog.BelvetiaTransferFamilySureDialog
import belvetia.app.data.bean.FamilyMemberItem
import belvetia.app.data.bean.FamilyMemberListByRoleRepo
import belvetia.app.data.bean.FamilyMemberListRepo
import belvetia.app.data.bean.FamilyMemberListReq
import belvetia.app.data.bean.FamilyMemberSection
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.app.chat.widget.PlaceholderView
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.event.FamilyMemberAtEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class BelvetiaFamilyMemberAtActivity : BasePage() {

    private val tag = "FamilyMemberAiTeAt_"
    /**
     * Never changed here; every request built by getReq sends it as the sort order.
     */
    private var sortType = 1
    private var familyId = ""
    private var familyNum = 0
    private val familyMemberSection = mutableListOf<FamilyMemberSection>()
    /**
     * Lazy, so memberType is read when the adapter is first used; iniView runs after initData, so
     * it sees the value from the intent.
     */
    private val mAdapter by lazy { BelvetiaFamilyMemberAdapter(familyMemberSection, memberType) }
    /**
     * Overwritten by the page number the server returns, so load-more increments from the server's
     * value rather than a local count.
     */
    private var currentPage = 1
    /**
     * Cleared once a later page comes back with no groups; a pull-to-refresh reloads page one and
     * sets it back to true.
     */
    private var isLoaderNextPage = true
    private var memberType = 2
    private val homePresenter by lazy { BelvetiaFamilyHomePresenter() }
    private var searchTxt = ""
    private val searchList = mutableListOf<FamilyMemberItem>()
    /**
     * Built the same lazy way as mAdapter; initSearchView first touches it after initData, so it
     * gets the intent's memberType.
     */
    private val searchAdapter by lazy { BelvetiaFamilyMemberSearchAdapter(searchList, memberType) }

    private val toastMsg by lazy {
        if (memberType == 3) {
            AppUtils.getString(R.string.family_chose_me_transfer_toast)
        } else {
            AppUtils.getString(R.string.family_chose_me_at_toast)
        }
    }

    companion object {
        /**
         * Kept in the companion object, so these values outlive one instance and a new page starts
         * with whatever the last one set.
         */
        private var choseItem: FamilyMemberItem? = null
        private var choseName = ""
        private var choseUserId = ""
        var userType = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_member_list)
        initData()
        initBackView()
        iniView()
    }

    private fun initData() {
        intent?.let {
            familyId = it.getStringExtra("familyId") ?: ""
            memberType = it.getIntExtra("memberType", 2)
        }
        // currentPage is still 1 here, so the callback clears and rebuilds the whole section list.
        getFamilyMemberListByRol()
    }

    private fun initBackView() {
        findViewById<TextView>(R.id.topViewTitle)?.let {
            // memberType 3 means transfer; every other value is treated as choosing someone to
            // mention.
            val title = if (memberType == 3) "选择转让对象" else "选择提醒的人"
            it.text = title
        }
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.topViewBackImg).setImageResource(R.mipmap.lljytcbl_family_member_close_icon)
    }

    private fun iniView() {

        initSearchView()

        val header = BelvetiaScrollHeaderView(this@BelvetiaFamilyMemberAtActivity)
        val footer = BelvetiaScrollFooterView(this@BelvetiaFamilyMemberAtActivity)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshHeader(header, -1, 150)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshFooter(footer, -1, 150)
        footer.setNoMore(false)
        // Resetting currentPage to 1 makes the callback take the clear-and-rebuild branch.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnRefreshListener { refreshLayout ->
            currentPage = 1
            getFamilyMemberListByRol()
            refreshLayout.finishRefresh(500)
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore(500)
            if (isLoaderNextPage) {
                currentPage++
                getFamilyMemberListByRol()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
        }
        findViewById<RecyclerView>(R.id.familyMemberListRv)?.let {
            it.adapter = mAdapter
            it.setHasFixedSize(true)
            it.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.isNestedScrollingEnabled = true
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if ((adapter.getItem(position) as FamilyMemberSection).isHeader) return@setOnItemClickListener
            // Choosing yourself is refused with a toast whose text depends on the mode.
            if (familyMemberSection[position].member?.a == CacheData.mUserId) {
                ToastUtil.showToast(toastMsg)
                return@setOnItemClickListener
            }
            choseItem = familyMemberSection[position].member
            choseMemberItem()
        }

        findViewById<LinearLayout>(R.id.familyMemberAtAllLl)?.setOnClickListener {
            // The mention-all row uses its visible label as the name, and giftEventPost(1) keeps
            // these values instead of reading them from choseItem.
            choseName = findViewById<TextView>(R.id.familyMemberAtAllTv).text.toString()
            // IM SDK marker for mentioning everyone
            choseUserId = "__kImSDK_MesssageAtALL__"
            giftEventPost(1)
        }

    }

    private fun choseMemberItem() {
        if (memberType == 3) {
            getChoseTransferMember()
        } else {
            giftEventPost()
        }
    }


    private fun getFamilyMemberListByRol() {
        homePresenter.familyMemberListByRole(getReq(currentPage), object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                // Any non-zero code or null data leaves the list and the mention-all row as they
                // were.
                if (code == 0 && data != null) {
                    val dataTmp = data as FamilyMemberListByRoleRepo
                    familyNum = dataTmp.d
                    currentPage = dataTmp.b
                    userType = dataTmp.e
                    // The mention-all row appears only in mention mode (memberType 2) and only
                    // when the server's user type is 10 or 20.
                    if ((userType in listOf(10, 20)) && memberType == 2) {
                        findViewById<LinearLayout>(R.id.familyMemberAtAllLl)?.visible()
                    } else {
                        findViewById<LinearLayout>(R.id.familyMemberAtAllLl)?.gone()
                    }
                    // Page one rebuilds from scratch: each group with a non-empty header b adds a
                    // header section, then one section per member in c. For example, groups
                    // ("Admins", [x, y]) and ("", [z]) give Admins, x, y, z, with z under no
                    // header of its own.
                    if (currentPage == 1) {
                        familyMemberSection.clear()
                        dataTmp.a?.forEach {
                            if (it.b.isNoEmpty()) {
                                familyMemberSection.add(FamilyMemberSection(it.b))
                            }
                            it.c?.forEach { list ->
                                familyMemberSection.add(FamilyMemberSection(list))
                            }
                        }
                        isLoaderNextPage = true
                    } else {
                        // Later pages keep only groups whose header already exists in the list.
                        // Their members go to the end of the list, not beneath that header. Groups
                        // with an empty header are dropped on these pages.
                        dataTmp.a?.let { list ->
                            list.forEach {
                                if (it.b.isNoEmpty()) {
                                    val idx = familyMemberSection.indexOfFirst { section -> section.header == it.b }
                                    if (idx != -1) {
                                        val sections = mutableListOf<FamilyMemberSection>()
                                        it.c?.forEach { list ->
                                            sections.add(FamilyMemberSection(list))
                                        }
                                        familyMemberSection.addAll(sections)
                                    }
                                }
                            }
                        }
                        if (dataTmp.a.isNullOrEmpty()) {
                            isLoaderNextPage = false
                        }
                    }
                    mAdapter.updateSections(familyMemberSection)
                }
            }

        })
    }

    private fun getFamilyMemberList() {
        // An empty query only shows a toast; no request is made.
        if (searchTxt.isEmpty()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_search_empty_toast))
            return
        }
        homePresenter.familyMemberList(getReq(searchTxt = searchTxt), object : BelvetiaCallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                if (code == 0 && data != null) {
                    val dataTemp = data as FamilyMemberListRepo
                    // On success the paged list is hidden and the result list shown. If a is null,
                    // searchList keeps its earlier contents, and showNullView judges those.
                    findViewById<LinearLayout>(R.id.MemberSearchResultLl).visible()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.gone()
                    dataTemp.a?.also {
                        searchList.clear()
                        searchList.addAll(it)
                        searchAdapter.updateData(searchList)
                    }

                    showNullView()
                }
            }

        })
    }

    private fun initSearchView() {
        findViewById<RecyclerView>(R.id.MemberSearchResultRv)?.let {
            it.adapter = searchAdapter
            it.setHasFixedSize(true)
            it.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.isNestedScrollingEnabled = true
        }
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            if (searchList[position].a == CacheData.mUserId) {
                ToastUtil.showToast(toastMsg)
                return@setOnItemClickListener
            }
            choseItem = searchList[position]
            choseMemberItem()
        }

        findViewById<EditText>(R.id.familyMemberEt)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing only enables the close icon and colours the search button; the search itself
            // starts from the keyboard action or the button.
            override fun afterTextChanged(s: Editable?) {
                searchTxt = s.toString()
                if (searchTxt.isNoEmpty()) {
                    updateSearchView(true)
                }
            }
        })

        findViewById<EditText>(R.id.familyMemberEt)?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_SEARCH -> {
                    // Searches on the keyboard's search action, or an Enter key with its KeyEvent.
                    // Returning false leaves the default editor handling in place.
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) getFamilyMemberList()
                }
            }
            false
        }

        findViewById<RoundTextView>(R.id.familyMemberSearchTv)?.setOnClickListener {
            getFamilyMemberList()
        }

        findViewById<ImageView>(R.id.familyMemberCloseIv)?.setOnClickListener {
            updateSearchView(false)
        }

        // A delete key press on an already empty query resets the search view. Returning false
        // lets the editor still handle the key.
        findViewById<EditText>(R.id.familyMemberEt)?.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            if (searchTxt.isEmpty()) {
                                updateSearchView(false)
                            }
                        }
                    }
                }
            }
            false
        }
    }

    private fun showNullView() {
        // The placeholder shows whenever the current searchList is empty, including when a null
        // result left it empty.
        if (searchList.size <= 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                AppUtils.getString(R.string.family_search_null))
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.gone()
        }
    }


    /**
     * Hiding the search view restores the paged list, greys the button, and clears both the field
     * and searchTxt.
     */
    private fun updateSearchView(isShow: Boolean) {
        if (isShow) {
            findViewById<ImageView>(R.id.familyMemberCloseIv)?.visible()
            findViewById<RoundTextView>(R.id.familyMemberSearchTv)?.let {
                it.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)))
            }
        } else {
            findViewById<ImageView>(R.id.familyMemberCloseIv)?.gone()
            findViewById<RoundTextView>(R.id.familyMemberSearchTv)?.let {
                it.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.color_AEAEB2), getColor(R.color.color_AEAEB2)))
            }
            findViewById<LinearLayout>(R.id.MemberSearchResultLl).gone()
            findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.visible()
            findViewById<EditText>(R.id.familyMemberEt)?.setText("")
            searchTxt = ""
        }
    }

    private fun getChoseTransferMember() {
        // Requires the chosen member's g and f to be non-null; they become the dialog's avatar and
        // name, and a is sent as the user id.
        choseItem?.let {
            val config = BelvetiaTransferFamilySureDialog.TransferFamilySureDialogConfig(
                avatarUrl = it.g!!,
                nameStr = it.f!!,
                familyId = familyId,
                userId = it.a
            )

            val dialog = BelvetiaTransferFamilySureDialog.newInstance(config, null)
            dialog.show(supportFragmentManager, "BelvetiaTransferFamilySureDialog")
        }
    }


    /**
     * With choseType 0, the name and id come from choseItem (f, or empty if null, and a as a
     * string). Any other type posts the values already stored, as the mention-all row does. Either
     * way the page closes after posting.
     */
    private fun giftEventPost(choseType: Int = 0) {
        if (choseType == 0 && choseItem != null) {
            choseName = choseItem?.f ?: ""
            choseUserId = choseItem?.a.toString()
        }
        EventBus.getDefault().post(FamilyMemberAtEvent(choseName, choseUserId))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its own resources when the page goes away.
        homePresenter.onDestroy()
    }

    /**
     * Transfer mode limits the request to the roles 20, 30 and 40; in other modes null is sent and
     * no role filter is given.
     */
    private fun getReqList(): MutableList<Int>? {
        return when (memberType) {
            3 -> mutableListOf(20, 30, 40)
            else -> null
        }
    }

    /**
     * Page size is fixed at 20. The searchTxt parameter hides the field of the same name, so paged
     * loads that call getReq(currentPage) send an empty query.
     */
    private fun getReq(current: Int = 1, searchTxt: String = ""): FamilyMemberListReq {
        return FamilyMemberListReq(CacheData.mUserId, familyId, sortType, current, 20,
            searchTxt, false, getReqList())
    }
}
