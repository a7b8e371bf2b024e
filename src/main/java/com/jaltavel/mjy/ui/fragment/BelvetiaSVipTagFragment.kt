/*
 * Shows the VIP privilege list fetched by ApiService.vipBuyInfo for the cached user. lazyLoad and
 * sVipTagGetDate both run loadData. On a zero code, loadData copies dialog texts from the response
 * into companion fields shared by all instances, may post an EventVipItem, and refills vipTagList
 * for the adapter. Subscriptions are kept in loads and are cleared when the view is destroyed.
 */
package com.jaltavel.mjy.ui.fragment

import belvetia.app.common.bean.vipBuyInfoInfo1
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import belvetia.app.data.bean.UserId
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.adapter.BelvetiaVipCenterPrivilegeAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.common.event.EventVipItem
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.CompositeDisposable
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

class BelvetiaSVipTagFragment : BaseFragment() {

    private val TAG = "BelvetiaSVipTagFragment 特权 ："
    /**
     * The adapter's backing list; it is only cleared and refilled, never reassigned, so the
     * adapter keeps the same reference.
     */
    private var vipTagList: MutableList<vipBuyInfoInfo1> = ArrayList()
    private var pos = 1
    /**
     * Set by getInstance directly on the instance rather than through arguments, so it is not
     * restored if the system recreates the fragment.
     */
    private var clickTag = ""
    private val loads = CompositeDisposable()

    companion object {
        // These fields are writable only inside this class and hold the texts from the last
        // successful response for every instance; they stay empty until a load succeeds.
        var title = ""
            private set
        var content = ""
            private set
        var cancelbtn = ""
            private set
        var surebtn = ""
            private set


        fun getInstance(cid: Int, vipTag: String): BelvetiaSVipTagFragment {
            val fragment = BelvetiaSVipTagFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            fragment.clickTag = vipTag
            return fragment
        }
    }

    /**
     * Stores pos and starts a new load at once, even if an earlier one is still pending.
     */
    fun sVipTagGetDate(pos: Int) {
        this.pos = pos
        lazyLoad()
    }

    override fun attachLayoutRes(): Int {
        printName("BelvetiaSVipTagFragment")
        return R.layout.lljytcbl_fragment_vip_member_tag
    }

    override fun initView() {
        val hSpace: Int = AppUtil.dip2px(context, 15f)
        val vSpace: Int = AppUtil.dip2px(context, 15f)
        val mapadapter = requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        mapadapter.isNestedScrollingEnabled = false
        mapadapter.layoutManager = LinearLayoutManager(mapadapter.context, LinearLayoutManager.VERTICAL, false)
        mapadapter.adapter = mAdapter
        mapadapter.setHasFixedSize(true)
        // Adds the spacing decoration only when none is present, so running initView again on the
        // same view does not double the gaps.
        if (requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl).itemDecorationCount === 0) {
            mapadapter!!.addItemDecoration(BelvetiaSpaceItemDecoration(hSpace, vSpace))
        }
    }

    private fun getVipTagListSuccess(data: List<vipBuyInfoInfo1>) {
        vipTagList.clear()
        vipTagList.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    private val mAdapter: BelvetiaVipCenterPrivilegeAdapter by lazy {
        BelvetiaVipCenterPrivilegeAdapter(vipTagList, 1)
    }

    private fun loadData() {
        val userId = UserId(CacheData.mUserId)
        apiService.vipBuyInfo(userId)
        // Runs on IO and delivers on main, retries failures through BelvetiaRetryWithDelay, and
        // keeps the subscription in loads so onDestroyView can cancel it.
        loads.add(apiService.vipBuyInfo(UserId(CacheData.mUserId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // Only code 0 changes state; any other code goes to BelvetiaSettingUtil.errorCode
                // with the server message.
                if (it.code == 0) {
                    title = it.data.b.e
                    content = it.data.b.f
                    cancelbtn = it.data.b.g
                    surebtn = it.data.b.h

                    Log.e("EventVipItem", "svip333   " + BelvetiaVipMemberCenterActivity.mTagPosition)
                    // The event is posted only when the member center's static mTagPosition is 1;
                    // the list is refreshed either way.
                    if (BelvetiaVipMemberCenterActivity.mTagPosition == 1) {
                        Log.e("EventVipItem", "svip444   " + BelvetiaVipMemberCenterActivity.mTagPosition)
                        EventBus.getDefault().post(EventVipItem(it.data.b))
                    }
                    getVipTagListSuccess(it.data.b.a)
                } else {
                    BelvetiaSettingUtil.errorCode(it.code, activity, it.msg)
                }
            }, {
                // Errors that remain after the retries are only logged, and the list keeps its old
                // contents.
                Log.e("asdadsc", it.message + "")
            }))
    }


    override fun lazyLoad() {
        loadData()
    }

    override fun onDestroyView() {
        // clear cancels pending requests before the view goes away, so callbacks do not update the
        // adapter afterwards, and it leaves loads usable for the next view.
        loads.clear()
        super.onDestroyView()
    }
}
