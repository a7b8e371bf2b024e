/*
 * Drives a report centre with two tabs in a ViewPager2: reports about the user (type 1) and other
 * people's reports (type 2). For each tab, an init method links a RecyclerView and a
 * SmartRefreshLayout to a local list and adapter. Pull-to-refresh clears the list and restarts at
 * page 1, and load-more asks for the next page. The page counters are instance fields, so one
 * manager should serve one pair of lists. Adapters call back into the manager to bind row fields.
 * Read state is kept in CacheData as userId+time tags joined by "_", and it drives the unread
 * icons and badge.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaReportDetailPage;
import com.jaltavel.mjy.ui.fragment.ReportMyFragment;
import com.jaltavel.mjy.ui.fragment.ReportOtherFragment;

import belvetia.app.data.bean.ReportDetail;
import belvetia.app.data.bean.ReportResult;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackReportData;
import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;

import talnobex.com.zysj.mjy.adapter.BelvetiaReportMyAdapter;
import talnobex.com.zysj.mjy.adapter.BelvetiaReportOtherAdapter;
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaReportPageManager {
    private final String TAG = "ReportPageImpl_";
    /**
     * Holds the next page to request, not the last page loaded. After each success it becomes the
     * server's current page + 1, and loading stops once it passes myReportTotalPage.
     */
    private int myReportCurrentPage = 1;
    private int myReportTotalPage = 1;
    private int otherReportCurrentPage = 1;
    private int otherReportTotalPage = 1;

    /**
     * 初始化ViewPaper
     */
    public void initViewPaper(Activity mcontext) {
        List<Fragment> fragmentList = new ArrayList<>(2);
        ReportMyFragment myReportFra = new ReportMyFragment();
        ReportOtherFragment otherReportFra = new ReportOtherFragment();
        fragmentList.add(myReportFra);
        fragmentList.add(otherReportFra);

        // The cast requires a FragmentActivity. Page 0 is the "my" fragment and page 1 is the
        // "other" fragment, matching the indices used by the tab click handlers.
        MyPagerAdapter adapter = new MyPagerAdapter((FragmentActivity) mcontext, fragmentList);
        ViewPager2 viewPaper = mcontext.findViewById(R.id.reportCentreViewPaper);
        viewPaper.setAdapter(adapter);
        viewPaper.setCurrentItem(0);
    }

    /**
     * 和我相关
     */
    public void initMyReportRecycleView(Activity mcontext, View view) {
        if (mcontext == null || mcontext.isFinishing() || view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.reportCentreRecycle);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.reportCentreRefresh);

        // A fresh list and adapter are created on each call, so running init again starts from
        // empty data.
        recyclerView.setAdapter(null);
        List<ReportDetail> data = new ArrayList<>();
        BelvetiaReportMyAdapter adapter = new BelvetiaReportMyAdapter(mcontext, data, BelvetiaReportPageManager.this);
        // The callback runs for null or empty pages too, including failures. The adapter is still
        // notified and the empty-state view is updated, so a failed first load shows the
        // placeholder.
        BelvetiaCallbackReportData myReportCallback = bean -> {
            if (bean != null && bean.size() > 0) {
                // Each returned page is appended after the rows already held, so a later page
                // appears below earlier ones.
                data.addAll(bean);
            }
            adapter.notifyDataSetChanged();
            updateMyReportBg(view, data);
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // With no item animator, notifyDataSetChanged redraws rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(mcontext, RecyclerView.VERTICAL, false));

        // finishRefresh(1000) closes the spinner after a delay whatever the request returns.
        // Clearing the list and resetting both counters to 1 lets page 1 load again even after the
        // previous load reached the last page.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            refreshLayout1.finishRefresh(1000);
            data.clear();
            myReportCurrentPage = 1;
            myReportTotalPage = 1;
            getMyReportData(mcontext, myReportCallback);
        });
        // Once the current page is past the total, getMyReportData returns at once. Load-more then
        // only closes the footer.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            refreshLayout1.finishLoadMore(1000);
            getMyReportData(mcontext, myReportCallback);
        });

        myReportCurrentPage = 1;
        myReportTotalPage = 1;
        getMyReportData(mcontext, myReportCallback);
    }

    /**
     * 其他人
     */
    public void initOtherReportRecycleView(Activity mcontext, View view) {
        if (mcontext == null || mcontext.isFinishing() || view == null) {
            return;
        }
        // The empty-state text is set before any data arrives. updateOtherReportBg sets it again
        // when the list is empty.
        TextView emptyDescribe = view.findViewById(R.id.reportMyEmptyDescribe);
        emptyDescribe.setText(mcontext.getString(R.string.report_null));

        RecyclerView recyclerView = view.findViewById(R.id.reportCentreRecycle);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.reportCentreRefresh);
        recyclerView.setAdapter(null);
        List<ReportDetail> data = new ArrayList<>();
        BelvetiaReportOtherAdapter adapter = new BelvetiaReportOtherAdapter(mcontext, data, BelvetiaReportPageManager.this);
        BelvetiaCallbackReportData callback = bean -> {
            if (bean != null && bean.size() > 0) {
                data.addAll(bean);
                // Each row received here is recorded as read straight away. Loading this tab
                // therefore clears both unread flags for those rows.
                cacheOtherReportReadInfo(bean);
            }
            adapter.notifyDataSetChanged();
            updateOtherReportBg(view, data);
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(mcontext, RecyclerView.VERTICAL, false));

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            refreshLayout1.finishRefresh(1000);
            data.clear();
            otherReportTotalPage = 1;
            otherReportCurrentPage = 1;
            getOtherReportData(mcontext, callback);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            refreshLayout1.finishLoadMore(1000);
            getOtherReportData(mcontext, callback);
        });

        otherReportTotalPage = 1;
        otherReportCurrentPage = 1;
        getOtherReportData(mcontext, callback);
    }

    /**
     * 获取我的报备  1 我的  2其他人
     */
    public void getMyReportData(Activity mcontext, BelvetiaCallbackReportData callback) {
        // Worked example: the server reports totalPage 3. After page 3 succeeds, the counter
        // becomes 4. Since 4 > 3, later calls return without a request and without calling the
        // callback.
        if (myReportCurrentPage > myReportTotalPage) {
            return;
        }
        RequestManager.getReportInfo(mcontext, 1, myReportCurrentPage, new RequestBack() {
            @Override
            public void onFail(String msg, int status, int flag) {
                super.onFail(msg, status, flag);
                // On failure the callback still gets null so the list and empty state refresh. The
                // page counters are left unchanged, so the next load-more asks for the same page
                // again.
                if (callback != null) {
                    callback.onBack(null);
                }
                // Only the "my" loader passes the error status to dealWithError. The "other"
                // loader just calls back with null.
                BelvetiaSettingUtil.INSTANCE.dealWithError(status, 0
                        , BelvetiaZyBaseAgent.getActivity(), msg);
            }

            @Override
            public void onSuccess(Object data, String id, int key, int status) {
                super.onSuccess(data, id, key, status);
                ReportResult result = (ReportResult) data;
                myReportTotalPage = result.getTotalPage();
                // The counter comes from the server's reported page rather than a local increment,
                // so it follows whatever page the server actually returned.
                myReportCurrentPage = result.getCurrentPage();
                myReportCurrentPage += 1;

                if (callback != null) {
                    List<ReportDetail> list = result.getList();
                    // An empty page is passed on as null. The init callbacks treat null and empty
                    // the same way.
                    if (list != null && list.size() > 0) {
                        callback.onBack(list);
                    } else {
                        callback.onBack(null);
                    }
                }
            }
        });
    }

    /**
     * 获取其他人的报备  1 我的  2其他人
     */
    public void getOtherReportData(Activity mcontext, BelvetiaCallbackReportData callback) {
        if (otherReportCurrentPage > otherReportTotalPage) {
            return;
        }
        // Same paging rules as getMyReportData, using type 2 and the other-report counters.
        RequestManager.getReportInfo(mcontext, 2, otherReportCurrentPage, new RequestBack() {
            @Override
            public void onFail(String msg, int status, int flag) {
                super.onFail(msg, status, flag);
                if (callback != null) {
                    callback.onBack(null);
                }
            }

            @Override
            public void onSuccess(Object data, String id, int key, int status) {
                super.onSuccess(data, id, key, status);
                ReportResult result = (ReportResult) data;
                otherReportTotalPage = result.getTotalPage();
                otherReportCurrentPage = result.getCurrentPage();
                otherReportCurrentPage += 1;

                if (callback != null) {
                    List<ReportDetail> list = result.getList();
                    if (list != null && list.size() > 0) {
                        callback.onBack(list);
                    } else {
                        callback.onBack(null);
                    }
                }
            }
        });
    }

    /**
     * 返回键
     */
    public void onBack(Activity mcontext) {
        ImageView back = mcontext.findViewById(R.id.reportBack);
        // The activity is checked when the click happens, not at setup. The click is tracked
        // whether or not finish ran.
        back.setOnClickListener(v -> {
            if (mcontext != null && !mcontext.isFinishing()) {
                mcontext.finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 和我相关
     */
    public void initMyReportTab(Activity mcontext) {
        // This click target is the unselected "my" label. Tapping it switches the tab visuals and
        // then moves the pager to page 0.
        TextView tv = mcontext.findViewById(R.id.myReportUnCheck);
        tv.setOnClickListener(v -> {
            checkMyReportTab(mcontext);
            ViewPager2 viewPaper = mcontext.findViewById(R.id.reportCentreViewPaper);
            viewPaper.setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 其他人
     */
    public void initOtherReportTab(Activity mcontext) {
        LinearLayout ll = mcontext.findViewById(R.id.otherReportUnCheck);
        // The badge is refreshed once at setup. After that it is refreshed only when the "my" tab
        // is selected.
        updateOtherUnReadView(mcontext);
        ll.setOnClickListener(v -> {
            checkOtherReportTab(mcontext);
            ViewPager2 viewPaper = mcontext.findViewById(R.id.reportCentreViewPaper);
            viewPaper.setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updateOtherUnReadView(Activity mcontext) {
        View view = mcontext.findViewById(R.id.otherReportUnCheckMsg);
        // A layout without the badge view is tolerated. In that case nothing changes.
        if (view != null) {
            boolean hasUnReadMsg = CacheData.INSTANCE.getHasOtherUnreadReport();
            if (hasUnReadMsg) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 我的
     */
    public void checkMyReportTab(Activity mcontext) {
        if (mcontext == null || mcontext.isFinishing()) {
            return;
        }
        // Each tab has a selected label and an unselected label, and these four visibility calls
        // swap them.
        TextView checkMy = mcontext.findViewById(R.id.myReportCheck);
        TextView checkOther = mcontext.findViewById(R.id.otherReportCheck);
        LinearLayout unCheckLl = mcontext.findViewById(R.id.otherReportUnCheck);
        TextView unCheckTv = mcontext.findViewById(R.id.myReportUnCheck);
        checkMy.setVisibility(View.VISIBLE);
        unCheckTv.setVisibility(View.GONE);
        checkOther.setVisibility(View.GONE);
        unCheckLl.setVisibility(View.VISIBLE);
        // The unselected "other" container is visible again at this point, so its unread badge is
        // brought up to date.
        updateOtherUnReadView(mcontext);
    }

    /**
     * 他人
     */
    public void checkOtherReportTab(Activity mcontext) {
        if (mcontext == null || mcontext.isFinishing()) {
            return;
        }
        TextView checkMy = mcontext.findViewById(R.id.myReportCheck);
        TextView unCheckMy = mcontext.findViewById(R.id.myReportUnCheck);
        TextView checkOther = mcontext.findViewById(R.id.otherReportCheck);
        LinearLayout unCheckOther = mcontext.findViewById(R.id.otherReportUnCheck);

        checkMy.setVisibility(View.GONE);
        unCheckMy.setVisibility(View.VISIBLE);
        checkOther.setVisibility(View.VISIBLE);
        unCheckOther.setVisibility(View.GONE);
    }

    /**
     * 报备明细
     */
    public void checkReportDetail(Activity mcontext, ImageView imageView, ReportDetail bean) {
        if (imageView == null) {
            return;
        }
        // hasUnReadMyReport can also set the global unread flag as a side effect.
        boolean hasUnread = hasUnReadMyReport(bean);
        if (hasUnread) {
            imageView.setBackgroundResource(R.mipmap.lljytcbl_ui3_report_detail);
        } else {
            imageView.setBackgroundResource(R.mipmap.lljytcbl_ui3_report_detail_old);
        }
        imageView.setOnClickListener(null);
        imageView.setOnClickListener(v -> {
            if (mcontext != null && !mcontext.isFinishing()) {
                Intent intent = new Intent(mcontext, BelvetiaReportDetailPage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ReportDetailKey", bean);
                intent.putExtras(bundle);
                // The row is marked read and its icon switched to the read image before the detail
                // page opens, so the row already looks read without being bound again.
                cacheMyReportReadInfo(bean);
                imageView.setBackgroundResource(R.mipmap.lljytcbl_ui3_report_detail_old);
                mcontext.startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 名字
     */
    public void loadMyReportName(BelvetiaReportMyAdapter.VH viewHolder, ReportDetail bean) {
        viewHolder.nameTv.setText(bean.getName());
    }

    /**
     * 状态
     */
    public void loadMyReportState(BelvetiaReportMyAdapter.VH viewHolder, ReportDetail bean) {
        // State 0 shows "处理中" (in progress) in red. Any other value shows "已处理" (processed) in
        // green.
        if (bean.getState() == 0) {
            viewHolder.stateTv.setText("处理中");
            viewHolder.stateTv.setTextColor(Color.parseColor("#FF0000"));
        } else {
            viewHolder.stateTv.setText("已处理");
            viewHolder.stateTv.setTextColor(Color.parseColor("#2BBA1F"));
        }
    }

    /**
     * 内容
     */
    public void loadMyReportContent(BelvetiaReportMyAdapter.VH myViewHolder, ReportDetail bean) {
        String type = bean.getType();
        // The type is placed before the content, and the same type string is passed as the segment
        // to colour #0083FE.
        String desc = type + bean.getContent();
        AppUtils.setSpecialTextColor(myViewHolder.contentTv, desc, type, "#0083FE");
    }

    /**
     * 内容
     */
    public void loadOtherReportContent(BelvetiaReportOtherAdapter.VH otherViewHolder, ReportDetail bean) {
        String time = bean.getTime();
        AppUtils.setSpecialTextColor(otherViewHolder.contentTv, bean.getContent(), time, "#0083FE");
    }

    /**
     * 图片
     */
    public void loadMyReportImage(Activity mcontext, BelvetiaReportMyAdapter.VH viewHolder, ReportDetail bean) {
        if (mcontext == null || mcontext.isFinishing()) {
            return;
        }
        String imageStr = bean.getImages();
        // With no images, the image container is hidden and the method returns.
        if (TextUtils.isEmpty(imageStr)) {
            viewHolder.imageParent.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.imageParent.setVisibility(View.VISIBLE);
        }
        List<String> urlList = new ArrayList<>();
        // Image paths are separated by "#", and at most the first three are shown. For example,
        // "a#b#c#d" loads a, b and c and ignores d. The holder's imageViewList must therefore hold
        // at least as many views as the paths used here.
        String[] strArray = imageStr.split("#");
        for (int i = 0; i < strArray.length; i++) {
            if (i >= 3) {
                break;
            }
            ImageView imageView = (ImageView) viewHolder.imageViewList.get(i);
            String urlPath = AppUtil.getUrlPath(mcontext, strArray[i]);
            // Every path is added, even an empty one, so that positions in urlList match
            // image-view positions for the viewer.
            urlList.add(urlPath);
            if (TextUtils.isEmpty(urlPath) || imageView == null) {
                continue;
            }
            GlideUtilNew.loadRoundIcon(imageView, urlPath, BelvetiaGlideEnum.ALL, 8);
            imageView.setOnClickListener(v -> {
                // The clicked view's position is found by comparing view ids across the holder's
                // list. The viewer then opens urlList at that index, which relies on each image
                // view having a distinct id.
                for (int index = 0; index < viewHolder.imageViewList.size(); index++) {
                    ImageView iv = (ImageView) viewHolder.imageViewList.get(index);
                    if (iv.getId() == v.getId()) {
                        BelvetiaPictureSelectorUtils.openPhoto(urlList, index, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 时间
     */
    public void loadMyReportTime(BelvetiaReportMyAdapter.VH viewHolder, ReportDetail bean) {
        viewHolder.timeTv.setText(bean.getTime());
    }

    /**
     * 更新背景
     */
    public void updateMyReportBg(View view, List<ReportDetail> data) {
        LinearLayout emptyParent = view.findViewById(R.id.report_lly);

        // A null or empty list shows the placeholder with the "my report" empty text and hides the
        // scroll container. The text comes from the base agent's current activity rather than the
        // view's context.
        if (data == null || data.size() == 0) {
            emptyParent.setVisibility(View.VISIBLE);
            TextView describe = view.findViewById(R.id.reportMyEmptyDescribe);
            describe.setText(BelvetiaZyBaseAgent.getActivity().getString(R.string.me_report_null));
            view.findViewById(R.id.reportScroll).setVisibility(View.GONE);
        } else {
            emptyParent.setVisibility(View.GONE);
        }
    }

    /**
     * 更新背景
     */
    public void updateOtherReportBg(View view, List<ReportDetail> data) {
        LinearLayout emptyParent = view.findViewById(R.id.report_lly);
        if (data == null || data.size() == 0) {
            emptyParent.setVisibility(View.VISIBLE);
            TextView describe = view.findViewById(R.id.reportMyEmptyDescribe);
            describe.setText(BelvetiaZyBaseAgent.getActivity().getString(R.string.report_null));
            view.findViewById(R.id.reportScroll).setVisibility(View.GONE);
        } else {
            emptyParent.setVisibility(View.GONE);
        }
    }

    /**
     * A report counts as unread only when its state is 1 and its time is not found in the stored
     * read string. A match also sets the global unread flag to true, and this method never sets
     * that flag back to false.
     */
    public boolean hasUnReadMyReport(ReportDetail bean) {
        String readInfo = CacheData.INSTANCE.getReadMyReportInfo();
        if (TextUtils.isEmpty(readInfo) && bean.getState() == 1) {
            // 显示未读
            CacheData.INSTANCE.setHasUnreadReport(true);
            return true;
        }
        // contains is a substring test on the joined string. Stored tags are userId+time, so the
        // time alone matches. For example, time "10:05" for user 42 is stored as "4210:05", which
        // contains "10:05".
        if (!readInfo.contains(bean.getTime()) && bean.getState() == 1) {
            // 显示未读
            CacheData.INSTANCE.setHasUnreadReport(true);
            return true;
        }
        return false;
    }

    public void cacheMyReportReadInfo(ReportDetail bean) {
        // Example: user 42 with time "10:05" gives the tag "4210:05". Later tags are added with
        // "_", giving for example "4210:05_4209:00".
        String tag = CacheData.INSTANCE.getMUserId() + bean.getTime();
        String readInfo = CacheData.INSTANCE.getReadMyReportInfo();
        if (TextUtils.isEmpty(readInfo)) {
            CacheData.INSTANCE.setHasUnreadReport(false);
            CacheData.INSTANCE.setReadMyReportInfo(tag);
        } else {
            // A tag that is already stored is skipped, so nothing is duplicated and the flag is
            // left alone.
            if (readInfo.contains(tag)) {
                return;
            }
            readInfo += "_" + tag;
            CacheData.INSTANCE.setHasUnreadReport(false);
            CacheData.INSTANCE.setReadMyReportInfo(readInfo);
        }
    }

    public void cacheOtherReportReadInfo(List<ReportDetail> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }
        long mUserId = CacheData.INSTANCE.getMUserId();
        for (ReportDetail detail : bean) {
            String tag = mUserId + detail.getTime();
            // The store is read again on each pass, so a tag added earlier in this loop is seen
            // and not added twice.
            String readInfo = CacheData.INSTANCE.getReadOtherReportInfo();
            if (TextUtils.isEmpty(readInfo)) {
                CacheData.INSTANCE.setHasUnreadReport(false);
                CacheData.INSTANCE.setHasOtherUnreadReport(false);
                CacheData.INSTANCE.setReadOtherReportInfo(tag);
                continue;
            } else {
                if (readInfo.contains(tag)) {
                    continue;
                }
                readInfo += "_" + tag;
                CacheData.INSTANCE.setHasUnreadReport(false);
                CacheData.INSTANCE.setHasOtherUnreadReport(false);
                CacheData.INSTANCE.setReadOtherReportInfo(readInfo);
            }
        }
    }
}
