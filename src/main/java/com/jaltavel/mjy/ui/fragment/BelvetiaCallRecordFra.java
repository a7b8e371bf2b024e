/*
 * Shows the user's call history as a paged list with pull-to-refresh and load-more, fetching each
 * page through RequestManager.requestCallRecord with a single reused RequestBack. Every successful
 * response goes to parseData, which adopts the server's page numbers, clears the record list on
 * page 1, appends the new records, updates the empty/error overlay and creates the adapter with
 * its click handlers once per view. Tapping a row opens a chat, and tapping the video button
 * starts a call through CallManager. EventBus events trigger reloads on reconnect and a one-shot
 * dialog on the next resume, so the registration in onCreate is paired with unregister in
 * onDestroy.
 */
package com.jaltavel.mjy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.CallManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.CallRecord;
import belvetia.app.data.bean.CallRecordList;
import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import talnobex.com.zysj.mjy.adapter.BelvetiaCallRecordsListAdapter;
import talnobex.com.zysj.mjy.event.BelvetiaNetworkChangeEvent2;
import talnobex.com.zysj.mjy.event.Dongchecalltolog;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 通话记录
 */
public class BelvetiaCallRecordFra extends Fragment {

    private final String TAG = "通话记录页_";

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private BelvetiaCallRecordsListAdapter mAdapter;
    /**
     * Raw List of CallRecord items. It is final and passed to the adapter constructor, so it is
     * cleared and refilled in place rather than replaced, and the click handlers cast entries back
     * to CallRecord.
     */
    private final List mCallRecordsList = new ArrayList<>();

    /**
     * currentPage is the page to request next and totalPage is the count last reported by the
     * server. Both start at 1, so the first request asks for page 1.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int mPosition;

    /**
     * Set by a Dongchecalltolog event and consumed by the next onResume, so the dialog shows once
     * even if several events arrive before the fragment resumes.
     */
    private boolean showRefusedTwiceDialog = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events that arrive while the view is
        // destroyed still update fields; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so paging, the one-shot flag and the record
        // list are reset each time a new view is created, before the first page is requested.
        currentPage = 1;
        totalPage = 1;
        mPosition = 0;
        showRefusedTwiceDialog = false;
        mCallRecordsList.clear();
        initView(view);
        requestData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lljytcbl_activity_call_records, container, false);
    }

    private void initView(@NonNull View view) {
        view.findViewById(R.id.loadMoreAll).setVisibility(View.GONE);

        // parseData also calls initView on every response. The null checks mean listeners are
        // installed only once per view, and onDestroyView nulls these fields so a recreated view
        // gets rebound.
        if (recyclerView == null) {
            recyclerView = view.findViewById(R.id.recyclerView);
            // Only the UI9, UI15 and UI16 types get the rounded top background; other types keep
            // the layout default.
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI9:
                case UI15:
                case UI16:
                    recyclerView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius16_top_ffffff);
                    break;
            }

            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);

            //解决刷新闪烁问题
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        }
        if (refreshLayout == null) {
            refreshLayout = view.findViewById(R.id.smartRefreshLayout);
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                // A refresh reloads page 1 only when AppUtils.updateViewTime2(10000) returns true.
                // In both cases the spinner closes after 1000 ms without waiting for the response.
                if (AppUtils.updateViewTime2(10000)) {
                    currentPage = 1;
                    requestData();
                }

                refreshLayout.finishRefresh(1000);


            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is advanced before the check. Once it is beyond totalPage,
                    // nothing is requested and only the footer is shown.
                    currentPage += 1;
                    if (currentPage <= totalPage) {
                        requestData();
                    } else {
                        view.findViewById(R.id.loadMoreAll).setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishLoadMore(500);
                }
            });


        }
    }


    private RequestBack dataCallback;

    private void requestData() {
        // The callback is created once and reused for every page. Failures only reach the base
        // class, so the list and overlay keep their previous state.
        if (dataCallback == null) {
            dataCallback = new RequestBack() {
                @Override
                public void onFail(String msg, int code, int subCode) {
                    super.onFail(msg, code, subCode);
                }

                @Override
                public void onSuccess(Object obj, String msg, int code, int subCode) {
                    super.onSuccess(obj, msg, code, subCode);
                    parseData((CallRecordList) obj);
                }

            };
        }
        // The page sent is whatever currentPage holds at call time, so callers set it first: 1 for
        // refresh, reconnect and receiveCallRecord, and an incremented value for load-more.
        RequestManager.requestCallRecord(currentPage, null, dataCallback);
    }

    //recyclerView数据源
    private void parseData(CallRecordList callRecordList) {
        // The response can arrive after the view is gone; with no view, the page is dropped and
        // nothing is touched.
        View view = getView();
        if (null == view) return;
        initView(view);

        totalPage = callRecordList.getTotalPage();
        // The server's page numbers overwrite the local ones. Example: load-more sets currentPage
        // to 2 and the response reports currentPage 2 and totalPage 3, so the next load-more asks
        // for page 3, and the one after that, at 4, only shows the footer.
        currentPage = callRecordList.getCurrentPage();

        // A page-1 response replaces the list instead of appending to it, which keeps refresh and
        // reconnect reloads from duplicating rows.
        if (currentPage == 1) {
            mCallRecordsList.clear();
        }
        if (mCallRecordsList.size() == 0) {
            view.findViewById(R.id.loadMoreAll).setVisibility(View.VISIBLE);
        }
        mCallRecordsList.addAll(callRecordList.getRecords());
        // Type 1 shows the empty-history overlay only when no records have been collected;
        // otherwise it hides the overlay.
        showErrorView(1);

        // The adapter and its listeners are created once per view; later pages only notify it that
        // the list changed.
        if (mAdapter == null) {
            mAdapter = new BelvetiaCallRecordsListAdapter(mCallRecordsList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                if (view1.getId() == R.id.call_records_video) {
                    // Clicks act only when AppUtils.updateViewTime(1000) returns true, and the
                    // position indexes mCallRecordsList directly.
                    if (AppUtils.updateViewTime(1000)) {
                        jumpToVoiceOrVideoPage(position);
                    }
                }
            });
            mAdapter.setOnItemClickListener((adapter, view1, position) -> {
                if (AppUtils.updateViewTime(1000)) {
                    jumpToChatPage(position);
                }
            });
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // Stores in the shared Constants fields that the conversation page is not in front and
        // that the tab index is 2.
        Constants.isOnConversationPage = false;
        Constants.tabIndexConversation = 2;
        if (showRefusedTwiceDialog) {
            showRefusedTwiceDialog = false;
            BelvetiaYuJDialog refuseTwiceDialog = new BelvetiaYuJDialog(getActivity(), R.layout.lljytcbl_dialg_refuse_view);
            refuseTwiceDialog.setOnClick(R.id.btn_surec, (v) -> {
                refuseTwiceDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            refuseTwiceDialog.show();
        }
        // Each resume re-checks connectivity, so the network-error overlay appears when the device
        // is offline and the list is empty.
        checkNet();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(Dongchecalltolog operateGiftEvent) {
        showRefusedTwiceDialog = true;
    }


    private void jumpToChatPage(int position) {

        // Entries are cast to CallRecord, and a null entry is ignored rather than opening a chat.
        CallRecord recodItem = (CallRecord) mCallRecordsList.get(position);
        if (recodItem == null) {
            return;
        }

        BelvetiaIMNAgent.startChatActivity(getActivity(), AppUtil.toString(recodItem.getUserId()), recodItem.getNickname(), recodItem.getAvatar(), "通话记录");
    }

    private void jumpToVoiceOrVideoPage(int position) {

        CallRecord recodItem = (CallRecord) mCallRecordsList.get(position);
        if (recodItem == null) {
            return;
        }

        CallManager callManager = new CallManager();
        // The activity is cast to AppCompatActivity for CallManager, which receives the user id
        // and the source label 通话记录.
        callManager.callVideo((AppCompatActivity) getActivity(), recodItem.getUserId(), "通话记录");
    }


    /**
     * Writes nothing to outState; all fragment state is rebuilt in onViewCreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Widgets belong to the destroyed view; the next view binds its own.
        recyclerView = null;
        refreshLayout = null;
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback dropped, a later requestData would build a new one. Unregistering
        // stops network and dialog events once the fragment is destroyed.
        dataCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(BelvetiaNetworkChangeEvent2 event) {
        if (event.isConnected()) {
            // On reconnect, the records are reloaded from the first page.
            currentPage = 1;
            requestData();
        } else {
            // When the connection is lost, only the overlay is updated; the rows already shown
            // stay.
            checkNet();
        }
    }

    /**
     * 从第一页重新加载通话记录
     */
    public void receiveCallRecord(){
        // The response replaces the list because parseData clears it when page 1 comes back.
        currentPage = 1;
        requestData();
    }

    private void checkNet() {

        // Only the disconnected case acts; when connected, the overlay is left as it is.
        if (!BelvetiaNetUtil.isConnect()) {
            showErrorView(0);
        }
    }


    /**
     * 列表为空时显示空数据或网络错误页面
     */
    private void showErrorView(int type) {
        // The overlay is looked up in the hosting activity's layout, not in the fragment view, and
        // if it is absent nothing changes.
        View cmNullView = getActivity().findViewById(R.id.callRecordsNull);

        if (cmNullView == null) {
            return;
        }
        ImageView cmNullImg = cmNullView.findViewById(R.id.common_null_img);
        TextView cmNullText = cmNullView.findViewById(R.id.common_null_text);
        TextView cmNullBtn = cmNullView.findViewById(R.id.common_null_btn);
        // Type 1 means a response was loaded and any other value means offline. In both cases a
        // non-empty list hides the overlay, so a message appears only when there is nothing to
        // display.
        if (type == 1)//通话纪律数据为空的时候
        {
            if (mCallRecordsList.size() > 0) {
                cmNullView.setVisibility(View.GONE);
            } else {


                cmNullView.setVisibility(View.VISIBLE);
                cmNullText.setText(AppUtils.getString(R.string.call_records_null));
                cmNullImg.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic);
                cmNullBtn.setVisibility(View.VISIBLE);
                cmNullBtn.setText(AppUtils.getString(R.string.flirt_btn));
                cmNullBtn.setOnClickListener(v -> {
                    // The button sets Constants.updateByCloseChat and then switches to the nearby
                    // tab through BelvetiaMFGT.
                    Constants.updateByCloseChat = true;
                    BelvetiaMFGT.INSTANCE.gotoNearbyTabFra(getActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });


            }


        } else {
            if (mCallRecordsList.size() > 0) {
                cmNullView.setVisibility(View.GONE);
            } else {
                cmNullView.setVisibility(View.VISIBLE);
                cmNullText.setText(AppUtils.getString(R.string.error_null));
                cmNullImg.setImageResource(R.mipmap.lljytcbl_common_empty_home_ic);
                cmNullBtn.setVisibility(View.VISIBLE);
                cmNullBtn.setText(AppUtils.getString(R.string.error_btn));
                cmNullBtn.setOnClickListener((v) -> {
                    // Retry re-requests the current page only when BelvetiaNetWorkUtil reports a
                    // connection; otherwise it shows a no-network toast.
                    if (!BelvetiaNetWorkUtil.isNetworkConnected(BelvetiaZyBaseAgent.getActivity())) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast));
                    } else {
                        requestData();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * This and the remaining lifecycle hooks call the base class and then forward the event to
     * FragmentTrackHelper for Sensors Data page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
