/*
 * Shows the signed-in user's own dynamic feed in a pull-to-refresh list. onCreate clears leftover
 * state, creates a fresh data holder and manager for the current user id, sets up the title bar
 * and builds the views. onResume calls initView again, but the null guards make view setup and the
 * manager's loadData run only once. Refresh and load-more gestures ask the data holder for the
 * first or next page, while the manager binds data to the list and handles video playback. Leaving
 * through the title back button or the system back key calls recycle, which detaches the adapter,
 * releases the manager's resources and clears the fields.
 */
package com.jaltavel.mjy.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicSelfPageData;
import com.jaltavel.mjy.ui.activity.DynamicSelfPageManager;

import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;
import belvetia.app.common.view.BelvetiaScrollFooterView;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;

public class BelvetiaCommentPage extends BasePage {

    private final String TAG = "DynamicSelfPage_";
    private DynamicSelfPageManager selfPageManager;
    private BelvetiaDynamicSelfPageData selfPageData;
    private RecyclerView recyclerView;
    private long userId;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dynamic_self_layout);
        // On a new instance every field is still unset, so this call only zeroes userId, which is
        // assigned on the next line.
        recycle();
        this.userId = AppUtils.getUserId();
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
    }


    public void initView() {
        if (clickRefreshView == null) {
            clickRefreshView = findViewById(R.id.homeClickRefresh);
        }
        // The list is set up first because initRefreshLayout passes recyclerView to the manager.
        initRecycleView();
        initRefreshLayout();
    }


    private void initRecycleView() {
        // Returning early stops the second initView call, from onResume, from building a new
        // layout manager and animator.
        if (recyclerView != null) return;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(BelvetiaCommentPage.this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // With the animator removed, list updates are applied without any item animation.
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        // This guard also stops loadData and playVideo from running again on every resume.
        if (refreshLayout != null) return;
        refreshLayout = findViewById(R.id.refreshLayout);
        BelvetiaScrollHeaderView belvetiaScrollHeaderView = new BelvetiaScrollHeaderView(BelvetiaCommentPage.this);
        BelvetiaScrollFooterView belvetiaScrollFooterView = new BelvetiaScrollFooterView(BelvetiaCommentPage.this);
        refreshLayout.setRefreshHeader(belvetiaScrollHeaderView, -1, 150);
        refreshLayout.setRefreshFooter(belvetiaScrollFooterView, -1, 200);
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // The header closes after 500 ms no matter how the request goes; the new page is
            // fetched through selfPageData for the stored user id.
            refreshLayout.finishRefresh(500);
            selfPageData.getRefresh(userId);
        });
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Load-more works the same way: the footer closes after 500 ms while the next page is
            // requested.
            refreshLayout.finishLoadMore(500);
            selfPageData.getMore(userId);
        });
        selfPageManager.loadData(this, recyclerView, userId, selfPageData);
        selfPageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        String title = "我的动态";
        // The title button releases resources before finish, so the list is detached while the
        // page is still shown.
        AppUtil.initBackView(this, title, 0, false, type -> {
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed starts finishing the page first, and the resources are released
        // afterwards.
        recycle();
    }

    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (selfPageManager != null) {
            // The data holder is handed back to the manager before both references are dropped, so
            // the manager can release what it built around it.
            selfPageManager.recycleRes(selfPageData);
            selfPageManager = null;
            selfPageData = null;
        }
        this.userId = 0;
        this.recyclerView = null;
        this.refreshLayout = null;
        // With the view fields set to null, the guards in initView will look the views up again on
        // a later call.
        this.clickRefreshView = null;
    }
}
