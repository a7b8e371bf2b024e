/*
 * Fetches a list of candidate users from the server, shows them in a non-cancelable dialog as a
 * three-column grid where each entry can be toggled, and sends a greeting request for the
 * toggled-on user ids. The entry point is getChatUpListMan, which stores the callback and source
 * and then calls requestChatUpList. That method checks the activity, today's completion record
 * (only when showTag is 2) and the isShowing and isSending flags before startRequestList runs. The
 * first successful fetch refills chatuplist and builds the dialog through showDialog and
 * loadDialogView; after a successful send, startRequestList(false) reloads the list into the open
 * dialog without rebuilding it. release() dismisses the dialog and resets the flags and both
 * lists.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.ChatUpUser2;
import belvetia.app.data.bean.ChatUpUserList2;
import belvetia.common.network.bean.sendChatUpUser2;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.adapter.ChatUpAdapter;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 今日缘分打招呼弹窗
 */
public class TodayFateHelper {

    private String TAG = "今日缘分弹框-manager-";

    /**
     * User ids picked for the current send, filled from getChoseList. It is cleared before each
     * send and again after a successful one, so ids never carry over between attempts.
     */
    private ArrayList xuantypelist = new ArrayList();
    /**
     * Holds the ChatUpUser2 entries of the latest response. The same list instance is given to
     * ChatUpAdapter, so clearing and refilling it and then notifying the adapter updates the grid
     * without creating a new adapter.
     */
    private ArrayList chatuplist = new ArrayList();

    private ChatUpAdapter chatUpAdapter;
    private AlertDialog mDialog;
    /**
     * Last text written into fate_over_times by setFateTime.
     */
    private String dialogBottomTips = "";
    /**
     * Only setDoing can set this to true. This class itself only clears it: on fetch failure, on a
     * zero show count, when today's task is complete, when the dialog is closed, and when showing
     * fails.
     */
    private boolean isDoing;
    /**
     * Receives onBack(0) when the dialog is closed or there is nothing to show. Every call site
     * nulls it right after calling it, so it fires at most once per listener.
     */
    private CallbackInt mCallback;
    /**
     * Passed through unchanged to every reportHello call.
     */
    private String mSource = "";
    /**
     * The value 2 turns on the daily completion check, the request argument 1 on the first fetch,
     * and cacheShowInfo.
     */
    private int showTag;
    /**
     * True from the moment the greeting request is sent until either of its callbacks runs. While
     * true, a second send and requestChatUpList are both refused.
     */
    private boolean isSending;
    /**
     * Blocks a second dialog from being built while one is shown or about to be shown.
     */
    private boolean isShowing;
    /**
     * The report strings in this field and the next are rebuilt by getChoseList and read later in
     * the send callbacks.
     */
    private String nameInfo = "";
    private String userIdInfo = "";

    public TodayFateHelper() {
    }

    /**
     * Swallows any exception from dismiss so that the reset below always runs. It does not clear
     * mCallback or mSource.
     */
    public void release() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog = null;
        isDoing = false;
        dialogBottomTips = null;
        showTag = 0;
        isSending = false;
        isShowing = false;
        chatUpAdapter = null;
        if (chatuplist != null) {
            chatuplist.clear();
        }
        if (xuantypelist != null) {
            xuantypelist.clear();
        }
    }

    public boolean isDoing() {
        return isDoing;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isSending() {
        return isSending;
    }

    public void setDoing(boolean doing) {
        isDoing = doing;
    }

    /**
     * The listener and source are stored before the null check, so even the null-activity path
     * replaces any earlier callback.
     */
    public void getChatUpListMan(Activity activity, int showTag, String source, CallbackInt listener) {
        mCallback = listener;
        mSource = source;
        if (activity == null) {
            BelvetiaTodayFateManager.release();
            return;
        }
        this.showTag = showTag;
        requestChatUpList(activity);
    }

    /**
     * The cache is JSON shaped as {userId: {yyyy-MM-dd: Boolean}}. This returns true only when the
     * current user's entry for today is true. An empty cache, a missing key, a false value or
     * unparsable JSON all count as not complete. Example: {42: {today: false}} for user 42 returns
     * false, so the dialog may still appear.
     */
    private boolean isCompleteTask() {
        String userList = BelvetiaCacheData3.INSTANCE.getDailyBoyHello();
        if (TextUtils.isEmpty(userList)) {
            return false;
        }
        long userId = AppUtils.getUserId();
        String dateToday = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<Long, HashMap<String, Boolean>>>() {
            }.getType();
            Map<Long, HashMap<String, Boolean>> cacheData = gson.fromJson(userList, type);
            if (cacheData.containsKey(userId)) {
                HashMap<String, Boolean> helloMap = cacheData.get(userId);
                if (helloMap != null && helloMap.containsKey(dateToday)) {
                    Boolean complete = helloMap.get(dateToday);
                    if (complete != null && complete) {
                        // A completed day ends the flow, so the busy flag is cleared here.
                        isDoing = false;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The checks run in order: a finishing activity, today's completion (only for showTag 2), an
     * already showing dialog, a send in progress, and then whether the activity is HomePage. Only
     * HomePage goes on to fetch.
     */
    public void requestChatUpList(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            BelvetiaTodayFateManager.release();
            return;
        }
        if (showTag == 2) {
            if (isCompleteTask()) {
                BelvetiaTodayFateManager.release();
                return;
            }
        }

        // Returns without release so an open dialog keeps its state.
        if (isShowing) {
            return;
        }
        if (isSending) {
            ToastUtil.showToast("正在发送中...");
            return;
        }
        if (activity instanceof HomePage) {
            startRequestList(true);
        } else {
            BelvetiaTodayFateManager.release();
        }
    }

    /**
     * The show flag tells a first fetch, which builds the dialog, from a refresh after a send. The
     * request argument is 1 only for a first fetch with showTag 2. Example: the refresh after a
     * send passes show=false, so it sends 0.
     */
    private void startRequestList(boolean show) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity());
        RequestManager.requestQuickAccostUserManV2(show && showTag == 2 ? 1 : 0, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                isDoing = false;
                ToastUtil.showToast(msg);
                BelvetiaTodayFateManager.release();
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                // The current activity is fetched again because the user may have left HomePage
                // while the request was in flight.
                if (data == null) {
                    BelvetiaTodayFateManager.release();
                    return;
                }
                FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    BelvetiaTodayFateManager.release();
                    return;
                }
                if (!(activity instanceof HomePage)) {
                    BelvetiaTodayFateManager.release();
                    return;
                }

                ChatUpUserList2 returnBean = (ChatUpUserList2) data;
                // The show count and today's date are saved on every successful response,
                // including refreshes.
                SpUtils2.INSTANCE.putInt(BelvetiaSpKey.KEY_DAILY_SHOW_YUAN_FEN_COUNT, returnBean.getShowCount());
                SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_DAILY_SHOW_YUAN_FEN_DATE, AppUtils.getDate());
                // A zero count does not stop here. The list is still filled, and showDialog
                // decides whether the dialog appears.
                if (returnBean.getShowCount() == 0) {
                    isDoing = false;
                    BelvetiaCacheData3.INSTANCE.setShowDailyHello(true);
                }
                // On a refresh, mDialog already exists and the tips are updated at once. On a
                // first fetch it is still null, and loadDialogView sets them instead.
                if (mDialog != null) {
                    setFateTime(returnBean, mDialog);
                }
                clearXuanTypeList();
                cleaChatUpList();
                chatuplist.addAll(returnBean.getUserList());
                // Only a first fetch builds the dialog. A refresh relies on the shared list and
                // the notify call below.
                if (show) {
                    showDialog(returnBean);
                }
                chatUpAdapterNotifyData();
                if (mDialog != null) {
                    setFateTime(returnBean, mDialog);
                    setNullView(returnBean, mDialog);
                }
            }
        });
    }

    /**
     * For showTag 2, today's state is written before the count is checked, so a count of zero or
     * less marks today complete and later isCompleteTask calls stop the flow. The callback and
     * release run only when a listener is still set; the method returns either way.
     */
    private void showDialog(ChatUpUserList2 dataBean) {
        if (isShowing) {
            return;
        }
        if (showTag == 2) {
            cacheShowInfo(dataBean.getShowCount());
            if (dataBean.getShowCount() <= 0) {
                if (mCallback != null) {
                    mCallback.onBack(0);
                    mCallback = null;
                    BelvetiaTodayFateManager.release();
                }
                return;
            }
            // The dialog is built on a later pass of the handler's queue, and isShowing is set
            // only when that runnable runs.
            BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                isShowing = true;
                loadDialogView(dataBean);
            }, 0);
        } else {
            isShowing = true;
            loadDialogView(dataBean);
        }
    }

    /**
     * Writes today's completion for the current user: true when timesNum is zero or less, false
     * otherwise. If the cache is empty, the user is absent or today's key is missing, startCache
     * rewrites the whole cache with only this user and today. Example: {7: {earlier day: true}}
     * for user 7 with timesNum 3 becomes {7: {today: false}}, dropping the earlier day.
     */
    private void cacheShowInfo(int timesNum) {
        BelvetiaCacheData3 cache = BelvetiaCacheData3.INSTANCE;
        String userList = cache.getDailyBoyHello();
        long userId = AppUtils.getUserId();
        String dateToday = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(userList)) {
            startCache(userId, dateToday, timesNum);
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<Long, HashMap<String, Boolean>>>() {
        }.getType();
        Map<Long, HashMap<String, Boolean>> cacheData = gson.fromJson(userList, type);
        if (cacheData.containsKey(userId)) {
            HashMap<String, Boolean> helloMap = cacheData.get(userId);
            if (helloMap == null || !helloMap.containsKey(dateToday)) {
                cache.setDailyBoyHello("");
                startCache(userId, dateToday, timesNum);
            } else {
                // Only when today's key already exists is the user's map updated in place, keeping
                // the other users' entries.
                if (timesNum <= 0) {
                    helloMap.put(dateToday, true);
                } else {
                    helloMap.put(dateToday, false);
                }
                cacheData.put(userId, helloMap);
                String json = gson.toJson(cacheData);
                cache.setDailyBoyHello(json);
            }
        } else {
            cache.setDailyBoyHello("");
            startCache(userId, dateToday, timesNum);
        }
    }

    /**
     * Builds a new single-entry cache, so any earlier content is replaced rather than merged.
     */
    private void startCache(long userId, String dateToday, int timesNum) {
        HashMap<String, Boolean> dateCount = new HashMap<>();
        if (timesNum > 0) {
            dateCount.put(dateToday, false);
        } else {
            dateCount.put(dateToday, true);
        }

        HashMap<Long, HashMap<String, Boolean>> cacheData = new HashMap<>();
        cacheData.put(userId, dateCount);
        Gson gson = new Gson();
        String json = gson.toJson(cacheData);
        BelvetiaCacheData3.INSTANCE.setDailyBoyHello(json);
    }

    /**
     * The activity is checked again because this may run from a delayed handler post. Layouts are
     * chosen by UI type, and the dialog cannot be cancelled, so the close button is the only way
     * out.
     */
    private void loadDialogView(ChatUpUserList2 dataBean) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            BelvetiaTodayFateManager.release();
            return;
        }
        if (!(activity instanceof HomePage)) {
            BelvetiaTodayFateManager.release();
            return;
        }
        int layoutId;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11 ||
                BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 ||
                BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13) {
            layoutId = AppUtils.getLayoutId("lljytcbl_eleven_dialog_today_fate_view");
        } else {
            layoutId = R.layout.lljytcbl_dialog_today_fate_view;
        }
        mDialog = new AlertDialog.Builder(activity)
                .setContentView(layoutId)
                .setCancelable(false)
                .setOnClickListener(R.id.chat_up_close, view -> {
                    // Closing clears the busy flag, dismisses the dialog, fires the callback once
                    // and then releases.
                    isDoing = false;
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onBack(0);
                        mCallback = null;
                    }
                    BelvetiaTodayFateManager.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .setOnClickListener(R.id.chatup_btn, view -> {
                    Log.e("搭讪", "我问你哈哈哈 1");
                    chatUpHelloClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).create();
        // The dialog must be created and shown before the steps below look up its child views.
        startShow(mDialog);
        setFateTime(dataBean, mDialog);
        startAnimation(activity, mDialog);
        initItemAndClick(activity, mDialog);
    }

    /**
     * When the list is empty, this shows the empty tip and returns before creating the adapter, so
     * chatUpAdapter stays null and chatUpAdapterNotifyData does nothing.
     */
    private void initItemAndClick(Activity activity, AlertDialog dialog) {
        if (dialog == null || activity == null) {
            return;
        }
        RecyclerView listView = (RecyclerView) dialog.getView(R.id.chat_up_rcl);
        TextView nullTip = (TextView) dialog.getView(R.id.fate_list_null_tip);
        if (chatuplist != null && chatuplist.size() != 0) {
            nullTip.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            nullTip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        int layoutId;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            layoutId = AppUtils.getLayoutId("lljytcbl_eleven_chat_up_layout");
        } else {
            layoutId = R.layout.lljytcbl_chat_up_layout;
        }
        chatUpAdapter = new ChatUpAdapter(chatuplist, layoutId);
        GridLayoutManager manager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(chatUpAdapter);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);
        // The decoration is added only if none exists, so the 6dp spacing is never stacked on a
        // reused RecyclerView.
        if (listView.getItemDecorationCount() == 0) {
            listView.addItemDecoration(new BelvetiaSpaceItemDecoration(AppUtil.dip2px(activity, 6), 0));
        }
        int uncheckedIconId;
        int checkedIconId;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            checkedIconId = AppUtils.getImageId("lljytcbl_eleven_today_luck_check_icon");
            uncheckedIconId = AppUtils.getImageId("lljytcbl_eleven_today_luck_uncheck_icon");
        } else {
            checkedIconId = R.mipmap.lljytcbl_fate_item_chose_icon;
            uncheckedIconId = R.mipmap.lljytcbl_fate_item_chose_normal_icon;
        }
        // 选中状态 0 为已选中，1 为未选中
        chatUpAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            AppUtil.trackEvent(activity, "click_SelectBT_InSalutationBox_InHomepage");
            if (((ChatUpUser2) chatuplist.get(position)).getSelectState() == 0) {
                ((ImageView) itemView.findViewById(R.id.chatup_xuan)).setImageResource(uncheckedIconId);
                ((ChatUpUser2) chatuplist.get(position)).setSelectState(1);
            } else {
                ((ImageView) itemView.findViewById(R.id.chatup_xuan)).setImageResource(checkedIconId);
                ((ChatUpUser2) chatuplist.get(position)).setSelectState(0);
            }
        });
    }

    /**
     * The scale animation runs on the greet button until dismiss clears it.
     */
    private void startAnimation(Activity activity, AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.today_button_scale);
        TextView button = (TextView) dialog.getView(R.id.chatup_btn);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.startAnimation(scaleAnimation);
        }
    }

    private void chatUpHelloClick() {
        Log.e("搭讪", "我问你哈哈哈 2");
        // Clears ids left from an earlier failed or empty attempt so that addAll in
        // sendChatUpListBack cannot duplicate them.
        clearXuanTypeList();
        Log.e("搭讪", "我问你哈哈哈 3");
        sendChatUpListBack();
        Log.e("搭讪", "我问你哈哈哈 4");
    }

    /**
     * Collects the ids of entries whose state is 0 and combines their ids and nicknames into the
     * report strings. Example: states [0, 1, 0] with ids 5, 6, 7 return [5, 7], and userIdInfo is
     * built from "5" and then "7".
     */
    private ArrayList getChoseList() {
        userIdInfo = "";
        nameInfo = "";
        ArrayList list = new ArrayList();
        if (chatuplist.size() == 0) {
            return list;
        }
        for (int i = 0; i < chatuplist.size(); i++) {
            if (((ChatUpUser2) chatuplist.get(i)).getSelectState() == 0) {
                ChatUpUser2 bean = (ChatUpUser2) chatuplist.get(i);
                if (bean != null) {
                    list.add(bean.getUserId());
                    userIdInfo = AppUtils.combineData(userIdInfo, bean.getUserId() + "");
                    nameInfo = AppUtils.combineData(nameInfo, bean.getNickname());
                }
            }
        }
        return list;
    }

    private void sendChatUpListBack() {
        // This tracking call runs on every tap, even when the send is then refused.
        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("每日缘分弹窗，男号");
        if (isSending) {
            Log.e("搭讪", "我问你哈哈哈 5");
            return;
        }
        xuantypelist.addAll(getChoseList());
        // An empty selection sends nothing, shows a toast and reports a failed greeting with an
        // empty name and id.
        if (xuantypelist.size() == 0) {
            ToastUtil.showToast("请选择打招呼对象");
            Log.e("搭讪", "我问你哈哈哈 6");
            BelvetiaShenCeTrackHelper.INSTANCE.reportHello("", "", mSource, false,
                    "没有选择招呼对象");
            return;
        }
        // Set before the request so that repeated taps return at the guard above.
        isSending = true;
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity());
        AppUtil.trackEvent(BelvetiaKBaseAgent.Companion.getContext(), "click_SayHelloBT");
        RequestManager.requestQuickAccostToUserByMan(null,
                new sendChatUpUser2(CacheData.INSTANCE.getMUserId(), xuantypelist), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                isSending = false;
                BelvetiaShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, mSource, false,
                        msg + "_" + code);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                // On success the list is fetched again without rebuilding the dialog, so the grid
                // and the tips show the server's new state.
                isSending = false;
                clearXuanTypeList();
                startRequestList(false);
                BelvetiaShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, mSource, true,
                        "");
            }
        });
    }

    private void chatUpAdapterNotifyData() {
        if (chatUpAdapter != null) {
            chatUpAdapter.notifyDataSetChanged();
        }
    }

    private void clearXuanTypeList() {
        if (xuantypelist != null) {
            xuantypelist.clear();
        }
    }

    private void cleaChatUpList() {
        if (chatuplist != null) {
            chatuplist.clear();
        }
    }

    /**
     * The button animation is cleared before dismissing. The resets after the try block run on
     * both the normal path and the exception path.
     */
    private void dismiss() {
        try {
            isShowing = false;
            if (mDialog != null) {
                TextView button = (TextView) mDialog.getView(R.id.chatup_btn);
                if (button != null) {
                    button.clearAnimation();
                }
                mDialog.dismiss();
                mDialog = null;
            }
            BelvetiaTodayFateManager.release();
        } catch (Exception e) {
            e.printStackTrace();
            isShowing = false;
            isDoing = false;
        }
        mDialog = null;
        isShowing = false;
    }

    /**
     * A free count above zero builds the remaining-free-greetings text; otherwise the server's
     * tipsText is shown. Example: a freeCount of 3 puts 3 into that text.
     */
    private void setFateTime(ChatUpUserList2 returnBean, AlertDialog dialog) {
        if (returnBean == null || dialog == null) {
            return;
        }
        if (returnBean.getFreeCount() > 0) {
            dialogBottomTips = "剩余" + returnBean.getFreeCount() + "次免费搭讪";
        } else {
            dialogBottomTips = returnBean.getTipsText();
        }
        TextView tipsTv = (TextView) dialog.getView(R.id.fate_over_times);
        if (tipsTv != null) {
            tipsTv.setText(dialogBottomTips);
        }
    }

    /**
     * The greet button is always made visible. Its background shows whether there are users: the
     * UI12 or default active drawable when the list is non-empty, and the unselected drawable when
     * it is empty.
     */
    private void setNullView(ChatUpUserList2 returnBean, AlertDialog dialog) {
        if (returnBean == null || dialog == null) {
            return;
        }
        RecyclerView listView = (RecyclerView) dialog.getView(R.id.chat_up_rcl);
        TextView nullTip = (TextView) dialog.getView(R.id.fate_list_null_tip);
        TextView chatUpBtn = (TextView) dialog.getView(R.id.chatup_btn);
        chatUpBtn.setVisibility(View.VISIBLE);
        if (returnBean.getUserList() != null && returnBean.getUserList().size() > 0) {
            nullTip.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12) {
                chatUpBtn.setBackgroundResource(AppUtils.getDrawableId("lljytcbl_bg_dynamic_other"));
            } else {
                chatUpBtn.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
            }
        } else {
            nullTip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            chatUpBtn.setBackgroundResource(R.drawable.lljytcbl_btn_yuanfen_unchose);
        }
    }

    /**
     * isShowing becomes true only after show() returns. If show() throws, both flags are cleared
     * so the flow can start again.
     */
    private void startShow(AlertDialog dialog) {
        try {
            dialog.show();
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            isShowing = false;
            isDoing = false;
        }
    }
}
