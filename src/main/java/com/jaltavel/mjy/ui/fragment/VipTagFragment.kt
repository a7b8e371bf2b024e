/*
 * Shows a vertical list of VIP privilege tags fetched for the cached user id, and exposes the
 * purchase dialog texts through companion properties. getInstance builds the fragment, and
 * lazyLoad or vipTagGetDate starts loadData. A successful response refills the list that the
 * lazily built adapter reads, then refreshes it. When the activity's mTagPosition is 0, the
 * response info is also posted on the default EventBus. Pending requests sit in one
 * CompositeDisposable that is cleared when the view is destroyed.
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
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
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

class VipTagFragment : BaseFragment() {
    private val TAG = "VipTagFragment：特权 "

    /**
     * The adapter is built over this same list object, so it must be cleared and refilled in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    private val vipTagList:MutableList<vipBuyInfoInfo1> = ArrayList()
    private var pos=1

    private var clickTag=""
    private val loads = CompositeDisposable()

    companion object {
        // Dialog texts taken from the last VIP purchase info response
        var title=""
            private set
        var content=""
            private set
        var cancelbtn=""
            private set
        var surebtn=""
            private set
        // Only cid goes into the arguments bundle; vipTag is written straight to the instance
        // field.
        fun getInstance(cid: Int,vipTag:String): VipTagFragment {
            val vipTagFragment = VipTagFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            vipTagFragment.arguments = bundle
            vipTagFragment.clickTag = vipTag

            return vipTagFragment
        }
    }

    /**
     * Stores the position, then reloads through lazyLoad, so every call issues a fresh request.
     */
    fun vipTagGetDate(position: Int) {
        pos=position
        lazyLoad()
    }

    override fun attachLayoutRes(): Int {
        printName("VipTagFragment")
        return R.layout.lljytcbl_fragment_vip_member_tag
    }

    override fun initView() {
        val space = AppUtil.dip2px(context,15.0f)

        val pl = AppUtil.dip2px(context,15.0f)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl)

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        recyclerView.setHasFixedSize(true)
        // Adds the spacing decoration only when none is present, so a repeated call cannot stack
        // extra spacing.
        if (recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(BelvetiaSpaceItemDecoration(space,pl))
        }
    }

    /**
     * Clears and refills in place, then notifyDataSetChanged redraws every row; an empty tagList
     * leaves the list blank.
     */
    private fun getVipTagListSuccess(tagList: List<vipBuyInfoInfo1>){
        vipTagList.clear()
        vipTagList.addAll(tagList)
        mAdapter.notifyDataSetChanged()
    }

    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    private val mAdapter: BelvetiaVipCenterPrivilegeAdapter by lazy { BelvetiaVipCenterPrivilegeAdapter(vipTagList,1) }



    private fun loadData() {
        apiService.vipBuyInfo(UserId(CacheData.mUserId))
        loads.add(apiService.vipBuyInfo(UserId(CacheData.mUserId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ pagerEntity ->
                if (pagerEntity.code == 0) {
                    // These companion values are shared by every instance and are overwritten by
                    // each successful response, whichever fragment made it.
                    title=pagerEntity.data.info.title
                    content=pagerEntity.data.info.content
                    cancelbtn=pagerEntity.data.info.cancelBtn
                    surebtn=pagerEntity.data.info.sureBtn
                    Log.e("EventVipItem", "vip111   ${BelvetiaVipMemberCenterActivity.mTagPosition}")
                    // Only when the activity's mTagPosition is 0 is the info broadcast as
                    // EventVipItem; at other positions only this fragment's list updates.
                    if (BelvetiaVipMemberCenterActivity.mTagPosition==0) {
                        Log.e("EventVipItem", "vip222   ${BelvetiaVipMemberCenterActivity.mTagPosition}")
                        EventBus.getDefault().post(EventVipItem(pagerEntity.data.info))
                    }

                    getVipTagListSuccess(pagerEntity.data.info.tagList)
                } else {
                    BelvetiaSettingUtil.errorCode(pagerEntity.code, activity, pagerEntity.msg)
                }
            }, { e -> Log.e("asdadsc", e.message.toString()) }))
    }

    override fun lazyLoad() {
        loadData()

    }

    override fun onDestroyView() {
        // clear disposes pending requests so a late response cannot touch the adapter after the
        // view is gone, while the composite stays usable for the next view.
        loads.clear()
        super.onDestroyView()
    }
}
