/*
 * Runs the dress-up page for one activity. The click methods attach listeners that call showTab,
 * and loadContent binds a three-column grid to showList, draws the current tab at once and then
 * requests the dress data. When a MyDressRespond arrives, it is kept in respond and the current
 * tab is redrawn. Each showTab call refills the shared showList from one of the response's three
 * lists and refreshes the adapter. Item clicks open the preview page only on the ride tab.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltavel.mjy.R;

import java.util.ArrayList;
import java.util.List;

import belvetia.app.data.bean.DressShowInfo;
import belvetia.app.data.bean.MyDressRespond;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

/**
 * 我的装扮页：三个标签（头像框、聊天气泡、座驾）切换同一个列表，数据来自 core/mydress。
 * 点座驾进入预览页。
 */
public class BelvetiaMyDressShowManager {

    private static final int TAB_ICON = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_ZUOJIA = 2;

    /**
     * Kept across the data load, so the callback redraws whichever tab is selected when the
     * response arrives.
     */
    private int currentTab = TAB_ICON;
    /**
     * Null until the response arrives; showTab then shows an empty list and the empty view.
     */
    private MyDressRespond respond;
    /**
     * The adapter is given this same instance, so showTab's clear and addAll change what it
     * displays; assigning a new list here would leave the adapter on the old one.
     */
    private final List<DressShowInfo> showList = new ArrayList<>();
    private DressAdapter adapter;

    public void clickBack(Activity activity) {
        activity.findViewById(R.id.dressShowBack).setOnClickListener(v -> activity.finish());
    }

    public void clickIconTab(Activity activity) {
        activity.findViewById(R.id.dressShowIconTab).setOnClickListener(v -> showTab(activity, TAB_ICON));
    }

    public void clickMessageTab(Activity activity) {
        activity.findViewById(R.id.dressShowMessageTab).setOnClickListener(v -> showTab(activity, TAB_MESSAGE));
    }

    public void clickZuoJiaTab(Activity activity) {
        activity.findViewById(R.id.dressShowZuoJiaTab).setOnClickListener(v -> showTab(activity, TAB_ZUOJIA));
    }

    public void loadContent(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.dressShowRv);
        adapter = new DressAdapter(showList);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only a ride has a preview page; frames and bubbles show in the list itself.
            if (currentTab != TAB_ZUOJIA) {
                return;
            }
            Intent intent = new Intent(activity, MyDressShowPreviewPage.class);
            // position indexes showList, which holds the ride list because the check above
            // returned on every other tab.
            intent.putExtra("animaUrl", showList.get(position).getUrl());
            activity.startActivity(intent);
        });
        showTab(activity, currentTab);
        new MyDressShowData().getDressShowInfo(data -> {
            // A finished activity, a null result or a result of another type leaves the earlier
            // state as it was.
            if (activity.isFinishing() || !(data instanceof MyDressRespond)) {
                return;
            }
            respond = (MyDressRespond) data;
            showTab(activity, currentTab);
        });
    }

    private void showTab(Activity activity, int tab) {
        currentTab = tab;
        setTabColor(activity.findViewById(R.id.dressShowIconTab), tab == TAB_ICON);
        setTabColor(activity.findViewById(R.id.dressShowMessageTab), tab == TAB_MESSAGE);
        setTabColor(activity.findViewById(R.id.dressShowZuoJiaTab), tab == TAB_ZUOJIA);
        showList.clear();
        if (respond != null) {
            // Tab 0 maps to getA, tab 1 to getB, and any other value, including 2, to getC.
            List<DressShowInfo> list = tab == TAB_ICON ? respond.getA() : tab == TAB_MESSAGE ? respond.getB() : respond.getC();
            if (list != null) {
                showList.addAll(list);
            }
        }
        // Null when a tab is clicked before loadContent has run; the list is still refilled.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        activity.findViewById(R.id.dressShowEmpty).setVisibility(showList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setTabColor(TextView tab, boolean selected) {
        tab.setTextColor(Color.parseColor(selected ? "#333333" : "#8E8E93"));
    }

    private static class DressAdapter extends BaseQuickAdapter<DressShowInfo, BaseViewHolder> {

        DressAdapter(List<DressShowInfo> data) {
            super(R.layout.lljytcbl_dress_show_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DressShowInfo item) {
            holder.setText(R.id.dressShowItemName, item.getName());
            GlideUtilNew.load(holder.getView(R.id.dressShowItemIv), item.getUrl());
        }
    }
}
