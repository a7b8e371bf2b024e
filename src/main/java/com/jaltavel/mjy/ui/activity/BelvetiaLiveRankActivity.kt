/*
 * Shows a live-room donation ranking on three tabbed pages. initData requests the ranking for
 * CacheData.mUserId and CacheData.anchorId on an IO thread, retrying with delay, and stores the
 * result in data. Whether the call succeeds, returns a non-zero code or errors, initVpView then
 * installs three DayRankFragment pages (0, 1, 2) in the pager. cycleMenus binds the day, week and
 * month tabs to that pager, and getData exposes the stored response, which stays null when the
 * request did not succeed.
 */
package com.jaltavel.mjy.ui.activity

import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.ui.fragment.DayRankFragment
import com.jaltavel.mjy.ui.view.MyViewpager

import belvetia.app.data.bean.UserReq
import belvetia.library.common.bean.getLiveRoomDonationRankData
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay as RetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils as SchedulerUtils

import talnobex.com.zysj.mjy.adapter.MyPagerAdapter2
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.MagicIndicatorUtil
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaLiveRankActivity : BaseActivity() {
    /**
     * The JVM names rename the generated accessors, because the default getter for a property
     * named data would be getData() and would clash with the explicit getData() method below.
     */
    @get:JvmName("getDataValue") @set:JvmName("setDataValue")
    var data: getLiveRoomDonationRankData? = null
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Tab position plus one, so 1, 2 or 3 for the day, week and month tabs, as set in cycleMenus.
     */
    private var childType = 1

    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    override fun start() {
    }

    override fun initData() {
        findViewById<RelativeLayout>(R.id.layout_item).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The subscription is held through addDisposable, and SchedulerUtils.ioToMain delivers the
        // response on the main thread.
        addDisposable(apiService.getLiveRoomDonationRank(UserReq(CacheData.mUserId, CacheData.anchorId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("getLiveRoomDonationRank", it.toString())
                if (it.code == 0) {
                    data = it.data as getLiveRoomDonationRankData
                    initVpView()
                } else {

                    // The pager is still built on a non-zero code so the tabs have pages, and data
                    // keeps its previous value, which is null on the first load.
                    initVpView()
                    ToastUtil.showToast(it.msg)
                }
            }, {
                Log.e("refreshLiveRoomData", it.message + "")
                initVpView()
                ToastUtil.showToast(getString(R.string.error_null))
            }))
    }


    override fun initView() {
        // The indicator is attached here, before the request finishes, so the pager has no adapter
        // until initVpView runs.
        cycleMenus()
        findViewById<TextView>(R.id.live_rank_help_text).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<ImageView>(R.id.live_rank_back).setOnClickListener {
            finish()
            // Turns off the exit transition animation for this finish.
            overridePendingTransition(0, 0)
        }

        findViewById<ImageView>(R.id.live_rank_help).setOnClickListener {
            findViewById<RelativeLayout>(R.id.live_rank_help_re).visibility = View.VISIBLE
        }
        // Tapping anywhere on the help overlay or on its close icon hides it again.
        findViewById<RelativeLayout>(R.id.live_rank_help_re).setOnClickListener {
            findViewById<RelativeLayout>(R.id.live_rank_help_re).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.live_rank_help_close).setOnClickListener {
            findViewById<RelativeLayout>(R.id.live_rank_help_re).visibility = View.GONE
        }


    }

    private fun initVpView() {
        // Clearing first keeps the list at exactly three fragments if the method runs more than
        // once.
        mFragments.clear()

        mFragments.add(DayRankFragment.getInstance(0))
        mFragments.add(DayRankFragment.getInstance(1))
        mFragments.add(DayRankFragment.getInstance(2))
        findViewById<MyViewpager>(R.id.live_rank_vp).adapter =
            MyPagerAdapter2(supportFragmentManager, mFragments, arrayListOf())
        findViewById<MyViewpager>(R.id.live_rank_vp).currentItem = 0
        // With only three pages, a limit of 3 keeps every page alive while switching tabs.
        findViewById<MyViewpager>(R.id.live_rank_vp).offscreenPageLimit = 3
    }

    private fun cycleMenus() {
        MagicIndicatorUtil.initMagicIndicator(
            this,
            findViewById(R.id.live_magic_view),
            findViewById(R.id.live_rank_vp),
            R.drawable.bg_rect_tran, 1f, false, mutableListOf("贡献日榜", "贡献周榜", "贡献月榜"), 14F,
            R.color.color_F2F2F7, R.color.main_color, R.color.white,
            0, 30
        ) { index ->
            when (index) {
                // Each branch sets childType to the tab index plus one and moves the pager; for
                // example, tapping the week tab (index 1) sets childType to 2 and shows page 1.
                0 -> {
                    childType = 1
                    findViewById<MyViewpager>(R.id.live_rank_vp).currentItem = index
                }
                1 -> {
                    childType = 2
                    findViewById<MyViewpager>(R.id.live_rank_vp).currentItem = index
                }
                2 -> {
                    childType = 3
                    findViewById<MyViewpager>(R.id.live_rank_vp).currentItem = index
                }
            }
        }
    }

    fun getData(): getLiveRoomDonationRankData? {
        return data
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_rank
    }
}
