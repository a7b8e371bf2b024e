/*
 * Shows the dynamic square feed: a RecyclerView inside a SmartRefreshLayout, with data held by a
 * DynamicTabSquareAdapterData wrapped in a DynamicSquareHelper that is registered with
 * DynamicSquareManager. initViews clears the cached views and calls initView, which creates the
 * helper pair, then the list, then the refresh layout, which binds the helper to the view and
 * starts video playback. Whether to show the list, load data or show the empty or retry page is
 * decided in three places: checkDataResult on every resume, updateDataResult for EventUpdateEmpty
 * events of the DYNAMIC_SQUARE page, and autoCheckDataResult on network changes. With no data, no
 * cache and no network, retryDataResult shows a retry button that runs checkDataResult again.
 */
package com.jaltavel.mjy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.common.core.base.BelvetiaBaseSimpleFragment;
import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;
import belvetia.app.common.view.BelvetiaScrollFooterView;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import talnobex.com.zysj.mjy.data.DynamicTabSquareAdapterData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.ui.fragment.DynamicSquareHelper;
import talnobex.com.zysj.mjy.ui.fragment.DynamicSquareManager;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.app.common.event.DynamicClickEvent;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventUpdateEmpty;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DynamicTabSquareFragment extends BelvetiaBaseSimpleFragment {

    private final String TAG = "DynamicTabSquareFra_";

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;
    private View emptyBgView;

    /**
     * Created only together with helper in initHelper, so once helper is set this is set too; all
     * loading and paging calls go through it.
     */
    private DynamicTabSquareAdapterData dataHelper;
    private DynamicSquareHelper helper;

    @Override
    public void initViews(View view) {
        // Each init step returns early when its field is already set, so clearing the fields here
        // makes them look the views up again in the newly created view instead of keeping ones
        // from an earlier view.
        clickRefreshView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyBgView = null;

        // The helper field is kept, so initHelper will not build a new helper or call setHelper
        // again for this new view.
        DynamicSquareManager.recycleRes();

        initView(view);
    }

    private void initHelper() {
        if (helper == null) {
            DynamicSquareManager.recycleRes();
            dataHelper = new DynamicTabSquareAdapterData();
            helper = new DynamicSquareHelper(dataHelper);
            DynamicSquareManager.setHelper(helper);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the data check on every resume, which also schedules the delayed check event.
        checkDataResult();
    }

    /**
     * A null argument falls back to getView(); if there is still no view, nothing is set up.
     * initHelper runs first and initRecycleView runs before initRefreshLayout, because the refresh
     * setup calls helper.setView and passes recyclerView to playVideo.
     */
    public void initView(View view) {
        if (view == null) {
            view = getView();
        }

        if (view == null) {
            return;
        }

        initHelper();

        if (clickRefreshView == null) {
            clickRefreshView = view.findViewById(R.id.homeClickRefresh);
        }

        initRecycleView(view);
        initRefreshLayout(view);
        initEmptyBgView(view);
    }

    private void initRecycleView(View view) {
        if (recyclerView != null) {
            return;
        }

        recyclerView = view.findViewById(R.id.dynamic_square_rv);

        // Only UI9, UI15 and UI16 get the rounded-top white background; any other UI type keeps
        // the layout's own background.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI9: {
                recyclerView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff);
            }
            break;
            case UI15: {
                recyclerView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff);
            }
            break;
            case UI16: {
                recyclerView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff);
            }
            break;
        }

        BelvetiaMyLinearLayoutManager manager = new BelvetiaMyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    private void initRefreshLayout(View view) {
        if (refreshLayout != null) {
            return;
        }

        // Makes sure helper exists before helper.setView and helper.playVideo at the end of this
        // method.
        initHelper();

        refreshLayout = view.findViewById(R.id.dynamic_square_refresh);

        BelvetiaScrollHeaderView header = new BelvetiaScrollHeaderView(getContext());
        BelvetiaScrollFooterView footer = new BelvetiaScrollFooterView(getContext());
        refreshLayout.setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnRefreshListener(layout -> {
            // The spinner is set to close after 500 ms before anything is requested, so it does
            // not wait for getRefresh, and it still closes when offline.
            layout.finishRefresh(500);

            // When offline, nothing is requested and the list stays as it is.
            if (!BelvetiaNetUtil.isConnect()) {
                return;
            }

            if (dataHelper != null) {
                dataHelper.getRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // As with refresh, the footer is set to close after 500 ms whatever happens next.
            layout.finishLoadMore(500);

            if (!BelvetiaNetUtil.isConnect()) {
                return;
            }

            //列表为空时改为刷新
            if (dataHelper == null
                || dataHelper.getDataList() == null
                || dataHelper.getDataList().size() == 0) {
                if (dataHelper != null) {
                    dataHelper.getRefresh();
                }
                return;
            }

            if (dataHelper == null) {
                return;
            }

            // One flag drives both footer states: when false, the footer shows the no-more-data
            // state and getMore is not called.
            boolean hasMore = dataHelper.hasMOre();

            footer.setNoMoreData(!hasMore);
            footer.setNoMore(!hasMore);
            if (hasMore) {
                dataHelper.getMore();
            }
        });

        //绑定视图并开始视频播放
        helper.setView(view);
        // Binds the helper to the root view and starts video playback for the list inside this
        // refresh layout.
        helper.playVideo(refreshLayout, recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool instance when the fragment is destroyed.
        BelvetiaSoundPoolUtils.getInstance(false, false).release();
    }

    /**
     * Does not call super and writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    //**************************************************************************************************
    //******************************************错误页面设置和无数据处理******************************************
    //**************************************************************************************************

    @Override
    public void checkDataResult() {
        // The delayed event below is posted before any early return, so it is sent 2 s later on
        // every call. After that, the checks run in order: current data, then cache, then network,
        // then the retry page.
        super.checkDataResult();

        //2s后发送检查数据事件
        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This event is the one updateDataResult filters on, so the empty or no-network
                // page is chosen 2 s after this synchronous pass.
                AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_SQUARE);
            }
        }, 2 * 1000L);

        View view = getView();
        if (view == null) {
            return;
        }

        if (dataHelper == null) {
            return;
        }

        //有数据不处理
        View emptyContainer = view.findViewById(R.id.emptyContainer);
        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        //有缓存不处理
        List cacheList = dataHelper.getCache();
        // With cached items, the empty page is hidden and home page data is loaded, but only once
        // the list and helper exist and the home page is not finishing.
        if (cacheList != null && cacheList.size() > 0) {
            if (helper != null && recyclerView != null) {
                emptyContainer.setVisibility(View.GONE);

                //加载界面首页的数据
                HomePage page = HomePageData.getPage();
                if (!AppUtils.isPageFinish(page)) {
                    helper.loadData(page, view, recyclerView);
                }
            }
            return;
        }

        //缓存没数据，有网刷新解决
        if (BelvetiaNetUtil.isConnect()) {
            // Online with no cache: data is loaded, and the empty page is left as it is until the
            // delayed event decides.
            if (helper != null && recyclerView != null) {
                HomePage page = HomePageData.getPage();
                if (!AppUtils.isPageFinish(page)) {
                    helper.loadData(page, view, recyclerView);
                }
            }
            return;
        }

        //没缓存数据，无网界面
        retryDataResult(view);
    }

    /**
     * Handles only DYNAMIC_SQUARE events. The list is treated as non-empty if either the helper's
     * list or the data holder's list has items. Otherwise, online shows the no-posts tip without a
     * button, and offline shows the retry page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataResult(EventUpdateEmpty value) {
        if (value.getPage() != UpdateEmptyPage.DYNAMIC_SQUARE) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        //有数据不处理
        View emptyContainer = view.findViewById(R.id.emptyContainer);
        ImageView iconView = emptyContainer.findViewById(R.id.emptyIcon);
        TextView tipView = emptyContainer.findViewById(R.id.emptyTips);
        TextView buttonView = emptyContainer.findViewById(R.id.emptyButton);

        if (dataHelper == null) {
            return;
        }

        if (helper == null) {
            return;
        }

        List baseList = helper.getDataList();
        if (baseList != null && baseList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        if (BelvetiaNetUtil.isConnect()) {
            buttonView.setVisibility(View.GONE);
            tipView.setText("现在还没有动态哦，发布你的第一条动态和朋友们打个招呼吧～");

            if (HomeInit.showLoveStory() || HomeInit.showTopicEnter()) {
                // Replaces the container's layout params and pushes it 240 dp down when the love
                // story or topic entry is shown. For example, on a 3x density screen, dip2px(240)
                // is 720 px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, AppUtils.dip2px(240), 0, 0);
                emptyContainer.setLayoutParams(layoutParams);
            }

            iconView.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic);
            emptyContainer.setVisibility(View.VISIBLE);

            return;
        }

        retryDataResult(view);
    }

    /**
     * Runs on every network change. Unlike checkDataResult it ignores the cache: if there is no
     * data it loads when online, and shows the retry page when offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoCheckDataResult(NetworkChangeEvent value) {
        View view = getView();
        if (view == null) {
            return;
        }

        //有数据不处理
        View emptyContainer = view.findViewById(R.id.emptyContainer);
        if (dataHelper != null) {
            List dataList = dataHelper.getDataList();
            if (dataList != null && dataList.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                return;
            }
        }

        if (BelvetiaNetUtil.isConnect()) {
            //加载界面首页的数据
            if (helper != null && recyclerView != null) {
                HomePage page = HomePageData.getPage();
                if (!AppUtils.isPageFinish(page)) {
                    helper.loadData(page, view, recyclerView);
                }
            }
            return;
        }

        retryDataResult(view);
    }

    /**
     * Shows the no-network empty page with a visible retry button. Each call replaces the button's
     * click listener.
     */
    private void retryDataResult(View view) {
        View emptyContainer = view.findViewById(R.id.emptyContainer);
        ImageView iconView = emptyContainer.findViewById(R.id.emptyIcon);
        TextView tipView = emptyContainer.findViewById(R.id.emptyTips);
        TextView buttonView = emptyContainer.findViewById(R.id.emptyButton);

        //无网络
        iconView.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic);

        emptyContainer.setVisibility(View.VISIBLE);

        buttonView.setVisibility(View.VISIBLE);

        tipView.setText("加载失败，请点击重试");
        buttonView.setText("点击重试");
        // A tap changes the tip to the loading text and, after 500 ms, runs checkDataResult again,
        // which may land back here if it is still offline with no cache.
        buttonView.setOnClickListener(v -> {
            tipView.setText("努力加载中...");

            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDataResult();
                }
            }, 500L);
            // Reports the click to Sensors Data click tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.lljytcbl_fragment_dynamic_square;
    }

    //**************************************************************************************************
    //********************************占位背景设置，暂时置空******************************
    //**************************************************************************************************

    private void initEmptyBgView(View rootView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicClickEvent(DynamicClickEvent value) {

    }

}
