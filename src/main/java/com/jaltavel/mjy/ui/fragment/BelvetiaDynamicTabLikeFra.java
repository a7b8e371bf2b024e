/*
 * Shows a pull-to-refresh, vertical list of posts from liked users, with an empty or retry page
 * driven by list data, a cache, connectivity and bus events. initViews clears the view fields and
 * calls initView, and onResume calls initView again; each setup step returns early once its field
 * is set, so wiring happens once per view. initHelper builds the data holder and helper pair once
 * and registers the helper with BelvetiaDynamicLikeManager. The refresh listeners go through
 * dataHelper, while checkDataResult and the network handler load through helper.loadData. The
 * empty page is decided by checking list data first, then the cache, then connectivity, and
 * finally the retry page.
 */
package com.jaltavel.mjy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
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

import talnobex.com.zysj.mjy.data.DynamicTabLikeAdapterData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.ui.fragment.DynamicLikeHelper;
import talnobex.com.zysj.mjy.ui.fragment.BelvetiaDynamicLikeManager;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.belvetia.app.common.event.NetworkChangeEvent;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventUpdateEmpty;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢模块
 *
 */
public class BelvetiaDynamicTabLikeFra extends BelvetiaBaseSimpleFragment {

    private final String TAG = "DynamicTabLikeFra_";

    private TextView clickRefreshView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View emptyBgView;

    /**
     * Built on top of dataHelper in initHelper, so the two are always created together; the null
     * checks below cover calls that arrive before initHelper has run.
     */
    private DynamicLikeHelper helper;

    private DynamicTabLikeAdapterData dataHelper;

    /**
     * The pair is created only while helper is null, so later calls reuse it; recycleRes runs
     * before setHelper so the manager's old resources are cleared before the new helper is
     * registered.
     */
    private void initHelper() {
        if (helper == null) {
            BelvetiaDynamicLikeManager.recycleRes();
            dataHelper = new DynamicTabLikeAdapterData();
            helper = new DynamicLikeHelper(dataHelper);
            BelvetiaDynamicLikeManager.setHelper(helper);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.lljytcbl_fragment_dynamic_square;
    }

    @Override
    public void initViews(View view) {
        // The setup steps skip work when their field is non-null, so the fields are cleared here
        // to make them look the views up again in the freshly inflated root.
        clickRefreshView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyBgView = null;
        // helper is not reset here, so when a view is created a second time initHelper keeps the
        // existing helper and data pair instead of registering a new one.
        BelvetiaDynamicLikeManager.recycleRes();
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the fields already set, every step in initView returns early, so this only wires
        // views that were still missing.
        initView(getView());
    }

    public void initView(View root) {
        // Falls back to getView(); if the fragment has no view yet, nothing is set up and the next
        // call retries.
        if (root == null) {
            root = getView();
            if (root == null) {
                return;
            }
        }

        initHelper();

        if (clickRefreshView == null) {
            clickRefreshView = root.findViewById(R.id.homeClickRefresh);
        }

        // The RecyclerView is set up first because initRefreshLayout passes recyclerView to
        // helper.loadData and helper.playVideo.
        initRecycleView(root);
        initRefreshLayout(root);
        initEmptyBgView(root);

    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView(View root) {
        if (recyclerView != null) {
            return;
        }
        //列表初始化
        recyclerView = root.findViewById(R.id.recycler);

        // Only UI9, UI15 and UI16 get the rounded top background; every other UI type keeps the
        // layout's own background.
        switch (BelvetiaInitConfig.UI_TYPE) {

            case UI9:
            case UI15:
            case UI16:
                recyclerView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff);
                break;
        }

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout(View root) {
        if (refreshLayout != null) {
            return;
        }
        //下拉刷新 加载列表
        initHelper();
        refreshLayout = root.findViewById(R.id.refreshVertical);
        //显示下拉头
        BelvetiaScrollHeaderView headerView =
                new BelvetiaScrollHeaderView(getContext());
        BelvetiaScrollFooterView footerView =
                new BelvetiaScrollFooterView(getContext());

        // Width -1 means match parent; the header gets a height of 150 and the footer 200.
        refreshLayout.setRefreshHeader(headerView, -1, 150);
        refreshLayout.setRefreshFooter(footerView, -1, 200);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner is closed after 500 ms whatever happens next, so an offline pull still
            // ends without requesting data.
            refreshLayout.finishRefresh(500);
            boolean connect = BelvetiaNetUtil.isConnect();
            if (!connect) {
                return;
            }
            if (dataHelper != null) {
                dataHelper.getRefresh();
            }
        });
        // Load-more on an empty list falls back to a full refresh instead of asking for a next
        // page. Otherwise the footer's no-more state mirrors hasMOre, and getMore is called only
        // when more pages exist.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.finishLoadMore(500);
            boolean connect = BelvetiaNetUtil.isConnect();
            if (!connect) {
                return;
            }
            if (dataHelper != null) {
                List dataList = dataHelper.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    if (dataHelper != null) {
                        dataHelper.getRefresh();
                    }
                    return;
                }
            }
            if (dataHelper != null) {
                boolean hasMOre = dataHelper.hasMOre();
                footerView.setNoMoreData(!hasMOre);
                footerView.setNoMore(!hasMOre);
                if (hasMOre) {
                    dataHelper.getMore();
                }
            }
        });
        // Runs once per view because of the early return at the top, so the initial load and video
        // playback are bound to this layout and list only once.
        helper.loadData(getActivity(), root, recyclerView);
        helper.playVideo(refreshLayout, recyclerView);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared sound pool when the fragment is destroyed.
        BelvetiaSoundPoolUtils.getInstance(false, false).release();
    }

    @Override
    public void checkDataResult() {
        // The checks go in order: list data, then cache, then connectivity. Only an empty,
        // uncached and offline state shows the retry page.
        super.checkDataResult();
        View root = getView();
        if (root == null) {
            return;
        }
        if (dataHelper == null) {
            return;
        }
        View layout = root.findViewById(R.id.emptyContainer);
        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            //已有数据，隐藏空页面
            layout.setVisibility(View.GONE);
            return;
        }

        //判空 使用缓存
        List cache = dataHelper.getCache();
        // On a cache hit the empty page is hidden and the list is loaded with the home page as its
        // host, but only while that activity is not finishing.
        if (cache != null && cache.size() > 0) {
            //使用缓存命中 隐藏空页面
            if (helper != null && recyclerView != null) {
                // 命中缓存
                layout.setVisibility(View.GONE);
                HomePage homePage = HomePageData.getPage();
                //首页finish
                if (!AppUtils.isPageFinish(homePage)) {
                    helper.loadData(homePage, root, recyclerView);
                }
            }
            return;
        }

        boolean connect = BelvetiaNetUtil.isConnect();
        // When online with no data, a load is started and the empty page is left as it is; a later
        // DYNAMIC_LIKE event decides what it shows.
        if (connect) {
            if (helper != null && recyclerView != null) {
                HomePage homePage = HomePageData.getPage();
                if (!AppUtils.isPageFinish(homePage)) {
                    helper.loadData(homePage, root, recyclerView);
                }
            }
            return;
        }
        retryDataResult(root);
    }

    /**
     * 更新页面Empty逻辑
     *
     * @param updateEmptyEvent updateEmptyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataResult(EventUpdateEmpty updateEmptyEvent) {

        // Two event kinds are handled. DYNAMIC_LIKE_UPDATE re-requests data if the list exists and
        // the home page is alive. DYNAMIC_LIKE recomputes the empty page. Any other page value is
        // ignored.
        if (updateEmptyEvent.getPage() == UpdateEmptyPage.DYNAMIC_LIKE_UPDATE) {

            View root = getView();
            if (root == null) {
                return;
            }

            if (dataHelper != null) {
                if (recyclerView != null && !AppUtils.isPageFinish(HomePageData.getPage())) {
                    dataHelper.getRefresh();
                }
            }
            return;
        }



        if (updateEmptyEvent.getPage() != UpdateEmptyPage.DYNAMIC_LIKE) {
            return;
        }

        View root = getView();
        if (root == null) {
            return;
        }
        View layout = root.findViewById(R.id.emptyContainer);
        ImageView ivEmpty = layout.findViewById(R.id.emptyIcon);
        TextView tvTips = layout.findViewById(R.id.emptyTips);
        TextView tvEmptyButton = layout.findViewById(R.id.emptyButton);

        if (dataHelper == null) {
            return;
        }
        if (helper == null) {
            return;
        }

        // Data in either the helper's list or dataHelper's list is enough to hide the empty page.
        List helperDataList = helper.getDataList();
        if (helperDataList != null && helperDataList.size() > 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            layout.setVisibility(View.GONE);
            return;
        }

        boolean connect = BelvetiaNetUtil.isConnect();
        // When online but empty, a "no posts yet" message is shown without a button; when offline,
        // the retry page is shown instead.
        if (connect) {
            tvEmptyButton.setVisibility(View.GONE);
            tvTips.setText("喜欢的人还没有发动态哦");
            layout.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic);
            return;
        }
        retryDataResult(root);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoCheckDataResult(NetworkChangeEvent networkChangeEvent) {
        View root = getView();
        if (root == null) {
            return;
        }
        View layout = root.findViewById(R.id.emptyContainer);

        if (dataHelper != null) {
            List dataList = dataHelper.getDataList();
            if (dataList != null && dataList.size() > 0) {
                //已有数据，隐藏空页面
                layout.setVisibility(View.GONE);
                return;
            }
        }

        boolean connect = BelvetiaNetUtil.isConnect();
        if (connect) {
            if (helper != null && recyclerView != null) {
                HomePage homePage = HomePageData.getPage();
                if (!AppUtils.isPageFinish(homePage)) {
                    helper.loadData(homePage, root, recyclerView);
                }
            }
            return;
        }
        retryDataResult(root);
    }

    /**
     * Shows the empty container in its retry form. A new click listener replaces the previous one
     * each time this runs.
     */
    private void retryDataResult(View root) {
        View layout = root.findViewById(R.id.emptyContainer);
        ImageView ivEmpty = layout.findViewById(R.id.emptyIcon);
        TextView tvTips = layout.findViewById(R.id.emptyTips);
        TextView tvEmptyButton = layout.findViewById(R.id.emptyButton);

        ivEmpty.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic);
        layout.setVisibility(View.VISIBLE);
        tvEmptyButton.setVisibility(View.VISIBLE);

        tvTips.setText("加载失败，请点击重试");
        tvEmptyButton.setText("点击重试");
        tvEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the text to a loading state immediately, then re-runs checkDataResult
                // 500 ms later on the shared handler, so a tap re-enters the full decision order.
                tvTips.setText("努力加载中...");
                BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkDataResult();
                    }
                }, 500);
                // Reports the click to the Sensors analytics auto-tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initEmptyBgView(View root) {
    }


}
