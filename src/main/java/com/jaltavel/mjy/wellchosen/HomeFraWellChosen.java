/*
 * Shows items as vertical pages in BelvetiaWellChosenVideoView and loads their data in pages from
 * BelvetiaHomeFraWellChosenHelper. dataList collects every page received. A page-1 response clears
 * it and rebuilds the adapter, while load-more appends, rebuilds the adapter and jumps to the
 * first new item. Pull-to-refresh resets the helper's page and reloads. Pause and resume reach the
 * adapter's video playback, and lifecycle callbacks report to the analytics tracker.
 */
package com.jaltavel.mjy.wellchosen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.view.MyIndicatorView;

import talnobex.com.zysj.mjy.callback.BelvetiaCallbackOnlineUsersList;
import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.wellchosen.BelvetiaHomeFraWellChosenAdapter;
import talnobex.com.zysj.mjy.wellchosen.BelvetiaHomeFraWellChosenHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFraWellChosen extends Fragment {

    private BelvetiaHomeFraWellChosenHelper helper;
    private BelvetiaHomeFraWellChosenAdapter adapter;
    private BelvetiaWellChosenVideoView wellChosenVideo;
    /**
     * The list handed to every adapter this fragment builds; only a page-1 response clears it.
     */
    private final List dataList=new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化
        helper=new BelvetiaHomeFraWellChosenHelper();
        // initWellChosenVideoView must run before requestData, because loadView calls setAdapter
        // on wellChosenVideo.
        helper.setRequestPage(0);

        //加载组件
        initWellChosenVideoView(view);

        //加载数据
        requestData(view);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_well_chosen_layout, container, false);
    }

    //requestData
    private void requestData(View view) {
        // getView() is null once the fragment has no view, so a refresh after that sends no
        // request.
        if (view == null) return;
        // A response for page 1 clears the list, any non-empty list is appended, and the view is
        // then updated.
        final BelvetiaCallbackOnlineUsersList callback = (list, requestPage)->{
            if (requestPage==1){
                dataList.clear();
            }
            if (list!=null&&list.size()>0){
                dataList.addAll(list);
            }
            loadView(view, requestPage);
        };
        helper.requestData(callback);
    }

    /**
     * For page 1 it drops the current adapter and clears the pager, then builds a new adapter over
     * dataList and scrolls to the top. On other pages the existing adapter is only notified.
     */
    private void loadView(View view, int pg) {
        if (view == null) return;
        if (pg == 1) {
            if (wellChosenVideo!=null) {
                adapter=null;
                wellChosenVideo.setAdapter(null);
            }
        }
        if (adapter==null){
            adapter = new BelvetiaHomeFraWellChosenAdapter(dataList);
            wellChosenVideo.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if (pg == 1) {
            refreshTop();
        }
    }

    private void refreshTop() {
        // Finds the RecyclerView among the pager's children and smooth scrolls it to adapter index
        // 0; the animation goes through ProxyLayoutManger.
        ViewGroup viewPage2 = wellChosenVideo.getViewPage2();
        if (viewPage2 != null) {
            for (int i = 0; i < viewPage2.getChildCount(); i++) {
                View childAt = viewPage2.getChildAt(i);
                if (childAt != null && childAt instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) childAt;
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    private void initWellChosenVideoView(View view) {
        // The indicator's selection callback does nothing. Autoplay is off, pages run vertically,
        // and the refresh and load-more listeners are attached last.
        MsgCallback msgCallback=selected -> {
        };
        wellChosenVideo = view.findViewById(R.id.wellChosenVideo);
        MyIndicatorView indicatorView = (MyIndicatorView) new MyIndicatorView(this.getContext(), msgCallback)
                .setIndicatorColor(0).setIndicatorSelectorColor(0);
        wellChosenVideo.setAutoPlay(false);
        wellChosenVideo.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        wellChosenVideo.setIndicator(indicatorView);
        pullDownRefresh(wellChosenVideo);
    }

    private void pullDownRefresh(BelvetiaWellChosenVideoView wellChosenVideo) {
        SmartRefreshLayout refreshLayout = wellChosenVideo.getRefreshLayout();
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener((refreshLayout1 -> {
            // The refresh animation closes after 1000 ms, whatever the request does.
            refreshLayout1.finishRefresh(1000);
            if (helper != null) {
                helper.setRequestPage(0);
                requestData(getView());
            }
        }));
        refreshLayout.setOnLoadMoreListener(refreshLayout12->{
            refreshLayout12.finishLoadMore(1000);
            // Stops when the helper's page is already past its total page count.
            if (helper == null || helper.getRequestPage() > helper.getTotalPage())
                return;
            // Null or empty responses change nothing. Otherwise the new items go to the end of
            // dataList, and a new adapter over the whole list replaces the old one. startPager
            // then sends the pager back to the first item, so it is moved to the first new item
            // afterwards.
            BelvetiaCallbackOnlineUsersList callback=(list, requestPage)->{
                if (list!=null&&list.size()>0){
                    int start=dataList.size();
                    dataList.addAll(list);
                    adapter=null;
                    adapter = new BelvetiaHomeFraWellChosenAdapter(dataList);
                    this.wellChosenVideo.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // With 4 items already and 3 new, start is 4 and the pager holds 7 + 2 items
                    // with real index i at pager index i + 1, so index 5 shows the first new item.
                    // A single item has no side copies, so the index equals start.
                    refreshNext(dataList.size() > 1 ? start + 1 : start);
                }
            };
            helper.requestData(callback);
        });
    }

    private void refreshNext(int startPosition) {
        ViewGroup viewPage2 = wellChosenVideo.getViewPage2();
        if (viewPage2 != null) {
            for (int i = 0; i < viewPage2.getChildCount(); i++) {
                View childAt = viewPage2.getChildAt(i);
                if (childAt != null && childAt instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) childAt;
                    // Jumps without animation, unlike refreshTop.
                    recyclerView.scrollToPosition(startPosition);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video is paused only when an adapter exists, since none is built before the first
        // response arrives.
        if (adapter!=null) {
            adapter.pauseVideo();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (adapter!=null) {
            adapter.onResumeVideo();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
