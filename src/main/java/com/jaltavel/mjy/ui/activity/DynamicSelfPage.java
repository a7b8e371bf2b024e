/*
 * Shows the signed-in user's own dynamic feed. onCreate takes the user id from AppUtils, builds
 * the data and manager objects and sets a fixed title. initView then wires the list and the
 * refresh layout once, registers the publish action, and starts loading and video playback through
 * the manager. initView also runs from onResume, so its steps return early once their views exist.
 * A result with request 100 and result 101 triggers a reload, and recycle tears down the adapter,
 * manager and cached views on destroy and on every back path.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;
import belvetia.app.common.view.BelvetiaScrollFooterView;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;

/**
 * 这是动态自己
 */
public class DynamicSelfPage extends BasePage {
    private final String TAG = "DynamicSelfPage_";
    private long userId;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;
    private RecyclerView recyclerView;
    private DynamicSelfPageManager selfPageManager;
    private BelvetiaDynamicSelfPageData selfPageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dynamic_self_layout);
        // Called before any field is assigned, so here it only zeroes userId and clears the view
        // fields.
        recycle();
        // Must be set before initView, because initRefreshLayout passes it to loadData.
        userId = AppUtils.getUserId();
        selfPageData = new BelvetiaDynamicSelfPageData();
        selfPageManager = new DynamicSelfPageManager();
        initTitle();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing while the views exist, since each init step returns early on a non-null
        // field.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycle();
    }


    public void initView() {
        if (null == clickRefreshView) {
            clickRefreshView = findViewById(R.id.homeClickRefresh);
        }
        // Order matters: recyclerView must be found before initRefreshLayout hands it to the
        // manager.
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.dynamicSelfRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are disabled on the default animator, then the animator is cleared
        // altogether.
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayout = findViewById(R.id.dynamicSelfRefresh);
        BelvetiaScrollHeaderView headerView = new BelvetiaScrollHeaderView(this);
        BelvetiaScrollFooterView footerView = new BelvetiaScrollFooterView(this);
        refreshLayout.setRefreshHeader(headerView, SmartRefreshLayout.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(footerView, SmartRefreshLayout.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnRefreshListener(layout -> {
            // Closes the header after 500 ms while getRefresh reloads the feed for the current
            // userId.
            layout.finishRefresh(500);
            if (selfPageData != null) {
                selfPageData.getRefresh(userId);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.finishLoadMore(500);
            if (selfPageData != null) {
                selfPageData.getMore(userId);
            }
        });
        // These three manager calls run only on the first setup, because the guard above returns
        // once refreshLayout is set.
        selfPageManager.publishDynamic(this);
        selfPageManager.loadData(this, recyclerView, userId, selfPageData);
        selfPageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        AppUtil.initBackView(this, "我的动态", 0, false, type -> {
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 100 and result 101 triggers a reload; every other result is
        // ignored.
        if (requestCode == 100 && resultCode == 101) {
            selfPageData.getRefresh(userId);
        }
    }

    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (selfPageManager != null) {
            // The manager releases the data object's resources before both references are dropped.
            // selfPageData is cleared only inside this branch.
            selfPageManager.recycleRes(selfPageData);
            selfPageManager = null;
            selfPageData = null;
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
    }
}
