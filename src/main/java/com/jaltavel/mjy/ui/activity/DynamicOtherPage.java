/*
 * Shows another user's dynamic feed in a pull-to-refresh list. The user id and nickname come from
 * the launching intent and are used to build the title. The list and refresh layout are then set
 * up once and handed to the page manager, which loads data through the shared page-data object and
 * drives video playback. initView runs from both onCreate and onResume, so each init step checks
 * its field and skips work already done. recycle clears the adapter, the manager's resources and
 * the cached views, and runs on creation, destroy, back press and the title's back button.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;

/**
 * 这是别人的动态详情
 */
public class DynamicOtherPage extends BasePage {
    private final String TAG = "DynamicOtherPage_";
    /**
     * Zero means the id has not yet been read from the intent; initTitle uses this as its guard.
     */
    private long userId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BelvetiaDynamicOtherPageManager pageManager;
    private TextView clickRefreshView;
    private BelvetiaHelloPaiPaiPre helloPaiPaiPre = new BelvetiaHelloPaiPaiPre();
    private DynamicOtherPageData pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dynamic_other_layout);
        // Runs before any field is assigned, so at this point it only resets fields and releases
        // the shared sound pool.
        recycle();
        pageData = new DynamicOtherPageData();
        pageManager = new BelvetiaDynamicOtherPageManager();
        pageManager.setHelloPre(helloPaiPaiPre);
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
        // Repeats the onCreate call; each init step returns early on a non-null field, so nothing
        // is rebuilt while the views exist.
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
        if (helloPaiPaiPre != null) {
            helloPaiPaiPre.onDestroy();
        }
        recycle();
    }

    public void initView() {
        if (null == clickRefreshView) {
            clickRefreshView = findViewById(R.id.homeClickRefresh);
        }
        // Order matters: initTitle fills userId before initRefreshLayout passes it to loadData,
        // and initRecycleView must run first so a non-null recyclerView reaches the manager.
        initTitle();
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.dynamicOtherRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // The cast assumes the default animator. Change animations are turned off here, then the
        // next line removes the animator entirely.
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayout = findViewById(R.id.dynamicOtherRefresh);
        BelvetiaScrollHeaderView headerView = new BelvetiaScrollHeaderView(this);
        BelvetiaScrollFooterView footerView = new BelvetiaScrollFooterView(this);
        // The last argument sets the header height; the footer below is given 200.
        refreshLayout.setRefreshHeader(headerView, SmartRefreshLayout.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(footerView, SmartRefreshLayout.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnRefreshListener(layout -> {
            if (pageData != null) {
                // Closes the header after a 500 ms delay while getRefresh reloads the feed for the
                // same userId.
                layout.finishRefresh(500);
                pageData.getRefresh(userId);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Unlike the refresh handler, this closes the footer even when pageData is null.
            layout.finishLoadMore(500);
            if (pageData != null) {
                pageData.getMore(userId);
            }
        });
        // Loading and playback start only on the first pass, because the early return above skips
        // them on later initView calls.
        pageManager.loadData(this, recyclerView, userId, pageData);
        pageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        // A non-zero userId means the intent was already read. If the intent carried no userId,
        // the id stays 0 and this block runs again on every initView.
        if (userId != 0) {
            return;
        }
        String nickName = "";
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            nickName = intent.getStringExtra("nickName");
        }
        // An empty or missing nickname gives a loading placeholder title; otherwise the title is
        // the nickname followed by a fixed suffix.
        AppUtil.initBackView(this, TextUtils.isEmpty(nickName) ? "加载中..." : nickName + "的动态", 0, false, type -> {
            // recycle runs before finish so the adapter and manager resources are released when
            // the title's back button is used.
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (pageManager != null) {
            // The manager gets the data object to release before both references are dropped.
            pageManager.recycleRes(pageData);
            pageManager = null;
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
        pageData = null;
        // Releases the shared sound pool singleton on every recycle, including the call in
        // onCreate.
        BelvetiaSoundPoolUtils.getInstance(false, false).release();
    }
}
