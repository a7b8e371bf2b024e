/*
 * Shows the signed-in user's paged couple list in a RecyclerView wrapped in a SmartRefreshLayout,
 * loaded through BelvetiaRankPresenter. requestData sends currentPage with CacheData.mUserId, and
 * the presenter answers through myLoveListPageSuccess. That callback takes currentPage and
 * nextPage from the response and either replaces or extends mList, which the adapter shares.
 * Pull-to-refresh and reconnect events reset currentPage to 1, while load-more advances it only
 * while it is below the server's nextPage. An overlay (nullLl) switches between an empty state and
 * an error state whenever mList has no items.
 */
package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.mvp.presenter.BelvetiaRankPresenter

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.GuardRequest
import belvetia.app.data.bean.MyLoveInfo
import belvetia.app.data.bean.MyLoveList
import belvetia.common.core.bean.visiterList
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView

import talnobex.com.zysj.mjy.adapter.BelvetiaCompanionAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRankContract
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaCompanionFragment : BaseFragment(), BelvetiaRankContract.View {
    private val TAG = "我的情侣列表："

    /**
     * Attached to this view at the start of initView, before the first request is sent.
     */
    private val mPresenter by lazy { BelvetiaRankPresenter() }
    private val mList = mutableListOf<MyLoveInfo>()
    /**
     * The adapter is built on this same mList, so editing mList and then calling
     * notifyDataSetChanged is how rows are refreshed.
     */
    private val mAdapter by lazy { BelvetiaCompanionAdapter(mList) }

    private var currentPage = 1 // 开始加载是第一页，每次increase1
    private var nextPage = 1 //下一页需要的page数，用于加载更多

    override fun attachLayoutRes(): Int {
        this.printName("BelvetiaGuardFragment")
        return R.layout.lljytcbl_fragment_companion
    }

    override fun initView() {
        mPresenter.attachView(this)
        // With no connection, no request is sent and the error overlay appears, but the list and
        // refresh layout are still set up, so a later reconnect or retry can fill them.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getApplication())) {
            showErrorView(0)
        } else {
            requestData()
        }
        // 初始化Rl
        initRl()

        // 初始化刷新&加载更多
        initRefreshLayout()
    }

    /**
     * On reconnect this reloads from the first page. On disconnect the error view appears only if
     * nothing is loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: BelvetiaNetworkChangeEvent2) {
        if (event.isConnected) {
            currentPage = 1
            requestData()
        } else {
            showErrorView(0)
        }
    }

    private fun initRl() {
        val rl = requireView().findViewById<RecyclerView>(R.id.companionRl)
        rl.isNestedScrollingEnabled = true
        rl.adapter = mAdapter
        rl.layoutManager = LinearLayoutManager(rl.context, RecyclerView.VERTICAL, false)
        rl.setHasFixedSize(true)  // item有固定的大小Item，长度，宽度

        // The decoration is added only when none is present, so running initRl again on the same
        // RecyclerView does not stack 30-pixel gaps.
        if (requireView().findViewById<RecyclerView>(R.id.companionRl).itemDecorationCount == 0) {
            rl.addItemDecoration(BelvetiaSpaceItemDecoration(0, 30))
        }

        // The position is used directly as an index into mList, because the adapter's rows map
        // one-to-one onto that list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.companionLayout -> jumpToChatPage(position)
            }
        }
    }

    private fun initRefreshLayout() {
        val header = BelvetiaScrollHeaderView(activity)
        val footer = BelvetiaScrollFooterView(activity)

        // 将上拉下拉提示添加进去
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh).setRefreshHeader(header, -1, 150)
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh).setRefreshFooter(footer, -1, 200)

        // 设置如果上拉加载没有更多数据时，会添加没有更多数据文本显示
        footer.setNoMore(false)

        // Refresh always restarts from page 1. finishRefresh(1000) ends the animation after a
        // fixed delay, whether or not the response has arrived.
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh).setOnRefreshListener {
            currentPage = 1
            requestData()
            it.finishRefresh(1000)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.companionFresh).setOnLoadMoreListener {
            // For example, after page 2 with a server nextPage of 3, page 3 is requested. If
            // nextPage is still 2, no request is made and the footer shows its no-more text.
            if (currentPage < nextPage) {
                currentPage += 1
                requestData()
                footer.setNoMore(false)
            } else {
                footer.setNoMore(true)
            }
            // Like refresh, the footer animation ends after a fixed 500 ms, regardless of the
            // response.
            it.finishLoadMore(500)
        }
    }

    override fun myLoveListPageSuccess(loveList: MyLoveList) {
        nextPage = loveList.nextPage   //下一页需要的page数，用于加载更多
        currentPage = loveList.page //当前页

        // The server's page number decides the mode: page 1 replaces the list and any later page
        // appends to it. The list!! call throws if the response carries no list.
        if (currentPage == 1) {
            //加载第一页要清空list
            mList.clear()
            mList.addAll(loveList.list!!)
        } else {
            mList.addAll(loveList.list!!)
        }
        // Called after the list is updated, so the overlay hides when items exist and shows the
        // empty state when the list is empty.
        showErrorView(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Errors go to the shared handler only. mList and the overlay are left as they were.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaSettingUtil.dealWithError(code, msgCode, BelvetiaZyBaseAgent.getActivity(), msg)
    }

    private fun jumpToChatPage(position: Int) {
        val temp = mList[position]
        BelvetiaIMNAgent.startChatActivity(BelvetiaZyBaseAgent.getActivity(), temp.userId.toString(), temp.nickName, temp.avatar, "我的情侣")
    }

    fun requestData() {
        // Sends whatever currentPage holds, so callers set the page before calling.
        mPresenter.myLoveListPage(GuardRequest(CacheData.mUserId, currentPage))
    }

    /**
     * Both branches change the overlay only when mList is empty, so already loaded items stay on
     * screen after a failure. The view?. calls do nothing once the view is gone.
     */
    private fun showErrorView(errorType: Int) {
        // 1 空视图  0 错误视图
        if (errorType == 1) {
            if (mList.size <= 0) {
                view?.findViewById<TextView>(R.id.nullTip)?.text =
                    AppUtils.getString(R.string.companion_null)
                view?.findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.lljytcbl_common_empty_friend_ic)
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visible()
                view?.findViewById<TextView>(R.id.nullBtn)?.visible()
                view?.findViewById<TextView>(R.id.nullBtn)?.text =
                    AppUtils.getString(R.string.companion_btn_null)
                view?.findViewById<TextView>(R.id.nullBtn)?.setOnClickListener {
                    // 接受BottomBar展示群聊
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
                    // Switches the home bottom bar to the chat tab and then closes the activity
                    // hosting this fragment.
                    activity?.finish()
                }
            } else {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.gone()
            }
        } else {
            if (mList.size <= 0) {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.visible()
                view?.findViewById<TextView>(R.id.nullTip)?.text = getString(R.string.error_null)
                view?.findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.lljytcbl_common_empty_friend_ic)
                view?.findViewById<TextView>(R.id.nullBtn)?.text = getString(R.string.error_btn)
                view?.findViewById<TextView>(R.id.nullBtn)?.setOnClickListener {
                    // Retry first checks connectivity and shows a toast instead of requesting. The
                    // request reuses the current currentPage.
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getActivity())) {
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                        return@setOnClickListener
                    } else {
                        requestData()
                    }
                }
            } else {
                view?.findViewById<LinearLayout>(R.id.nullLl)?.gone()
            }
        }
    }

    /**
     * The contract's call, guard and visitor callbacks are left empty; this screen reacts only to
     * the couple list.
     */
    override fun getCallRecordListSuccess(callRecordList: CallRecordList) {
    }

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {
    }

    override fun getvisiterListSuccess(rankList: visiterList) {
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs cid into the fragment arguments under the key "cid".
         */
        fun getInstance(cid: Int): BelvetiaCompanionFragment {
            val instance = BelvetiaCompanionFragment()
            val paras = Bundle()
            paras.putInt("cid", cid)
            instance.arguments = paras
            return instance
        }
    }
}
