/*
 * Pages the chat screen's bottom "more" entries into RecyclerView items of eight slots each and
 * turns a tap on a slot into an action chosen by the entry's type. getItemCount and getPageData
 * split the list. onBindViewHolder fills each slot through VH.getView and stores the ChatBottomTab
 * as that slot's tag. onClick reads the tag back and dispatches to the BelvetiaBottomMoreImpl
 * methods, dialogs, web pages or EventBus posts. initType is fixed at construction and decides
 * whether a slot's counter shows unread counts or the customer service online number.
 */
package belvetia.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.chatpage.BelvetiaIMSendChatEvent;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog;
import belvetia.acebecdc.fdacfbab.lovehouse.BelvetiaLoveHouseEnterDialog;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.ChatBottomInfo;
import belvetia.app.data.bean.ChatBottomTab;
import belvetia.common.base.bean.impageinfo;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.app.common.event.EventTaskGuideEntrance;
import talnobex.belvetia.app.common.event.FamilyInviteEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.HtmlHelper;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页底部“更多”面板，每页最多展示8个入口
 */
public class BelvetiaBottomMoreAdapter extends RecyclerView.Adapter<BelvetiaBottomMoreAdapter.VH> implements View.OnClickListener, BelvetiaBottomMoreImpl {
    /**
     * Must match the number of slots the page layout holds, because onBindViewHolder walks exactly
     * this many slot indices.
     */
    private final int PAGE_ITEM_MAX_COUNT = 8;
    private final List<ChatBottomTab> bottomMoreItemList;
    private final int initType;
    private String TAG = "BottomMoreAdapter_";
    /**
     * Held weakly so the adapter does not keep a dismissed dialog alive. loveHouse reuses the
     * dialog while it has not been collected.
     */
    private WeakReference<BelvetiaLoveHouseEnterDialog> enterDialogRef;
    /**
     * Read only by guard; when it is null the guard entry does nothing.
     */
    private ChatBottomInfo bottomInfo;

    public BelvetiaBottomMoreAdapter(List<ChatBottomTab> bottomMoreItemList, ChatBottomInfo info, int initType) {
        this.bottomInfo = info;
        this.bottomMoreItemList = bottomMoreItemList;
        this.initType = initType;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page view is inflated with the application context from BelvetiaKBaseAgent rather
        // than with the parent's context.
        Context context = BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_chat_page_bottom_more_page_view, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero pages, so no page is bound.
        if (bottomMoreItemList == null || bottomMoreItemList.size() == 0) {
            return 0;
        }
        int itemCount = bottomMoreItemList.size();
        int remainder = 0;
        // Counts pages as the ceiling of size/8. 5 items give remainder 3 and size 0, so 1 page. 8
        // items give remainder 0 and size 1, so 1 page. 17 items give remainder 1 and size 2, so 3
        // pages. 16 items give exactly 2 pages.
        if (itemCount > PAGE_ITEM_MAX_COUNT) {
            remainder = itemCount % PAGE_ITEM_MAX_COUNT;
        } else {
            remainder = PAGE_ITEM_MAX_COUNT - itemCount;
        }
        int size = itemCount / PAGE_ITEM_MAX_COUNT;
        return (remainder > 0) ? (size + 1) : size;
    }

    /**
     * Returns the whole list for fewer than 8 items, because then there is only page 0. Otherwise
     * it copies the slice for the requested position.
     */
    private List<ChatBottomTab> getPageData(int position) {
        if (bottomMoreItemList == null || bottomMoreItemList.size() == 0) {
            return null;
        }
        int itemCount = bottomMoreItemList.size();
        if (itemCount < PAGE_ITEM_MAX_COUNT) {
            return bottomMoreItemList;
        }
        // The slice covers start to end inclusive. With 17 items, page 1 takes indices 8 to 15 and
        // page 2 takes 16 to 23, which yields only index 16.
        int start = position * PAGE_ITEM_MAX_COUNT;
        int end = (position + 1) * PAGE_ITEM_MAX_COUNT - 1;
        List<ChatBottomTab> datas = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            if (i >= start && i <= end) {
                datas.add(bottomMoreItemList.get(i));
            }
        }
        return datas;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        List<ChatBottomTab> pageData = getPageData(position);
        if (pageData == null || pageData.size() == 0) {
            return;
        }
        // All 8 slots are visited on every bind, so slots left over from a fuller page that used
        // this recycled holder are hidden.
        for (int childIndex = 0; childIndex < PAGE_ITEM_MAX_COUNT; childIndex++) {
            ImageView ivIcon = holder.getView(R.id.bottomMoreIcon, childIndex);
            TextView tvTitle = holder.getView(R.id.bottomMoreTitle, childIndex);
            ViewGroup rootView = holder.getView(R.id.bottomMoreItemSub, childIndex);
            TextView tvMsgUnReadNum = holder.getView(R.id.bottomMoreUnread, childIndex);
            View badgeContainer = holder.getView(R.id.bottomMoreBadgeContainer, childIndex);
            ImageView ivBadge = holder.getView(R.id.bottomMoreBadge, childIndex);

            // If any of these slot views is missing, binding stops for this and all later slots of
            // the page.
            if (ivIcon == null || tvTitle == null || tvMsgUnReadNum == null || ivBadge == null || badgeContainer == null) {
                return;
            }
            if (childIndex >= pageData.size()) {
                ivIcon.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.INVISIBLE);
                tvMsgUnReadNum.setVisibility(View.GONE);
                badgeContainer.setVisibility(View.GONE);
                // Clearing the tag and listener stops a recycled empty slot from acting on the
                // entry it showed before.
                rootView.setTag(null);
                rootView.setOnClickListener(null);
            } else {
                ChatBottomTab item = pageData.get(childIndex);
                if (item == null) {
                    ivIcon.setVisibility(View.INVISIBLE);
                    tvTitle.setVisibility(View.INVISIBLE);
                    tvMsgUnReadNum.setVisibility(View.GONE);
                    badgeContainer.setVisibility(View.GONE);
                    rootView.setTag(null);
                    rootView.setOnClickListener(null);
                } else {

                    ivIcon.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getTitle());
                    GlideUtilNew.load(ivIcon, item.getIcon());
                    // The tag carries the entry to onClick, which branches on its type.
                    rootView.setTag(item);
                    rootView.setOnClickListener(this);
                    // When initType is 1, this hides the unread view for every entry except type 8.
                    updateCustomerUnreadNum(tvMsgUnReadNum, item);
                    // The badge shows only when a badge icon URL is present; otherwise its
                    // container is hidden.
                    if (!TextUtils.isEmpty(item.getBadgeIcon())) {
                        badgeContainer.setVisibility(View.VISIBLE);
                        BelvetiaImageLoaderUtils.INSTANCE.loadIconNoBg(ivBadge, item.getBadgeIcon());
                    } else {
                        badgeContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An empty slot has no tag, so only the analytics click is reported.
        Object object = v.getTag();
        if (object == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (object instanceof ChatBottomTab) {
            ChatBottomTab item = (ChatBottomTab) object;
            // Entry types 1 to 3 first pick a tracking event name by CacheData sex, 0 or any other
            // value. Types 4 to 10 act directly. Any other type shows a "not yet available" toast.
            switch (item.getType()) {
                case 1:
                    if (CacheData.INSTANCE.getMSex() == 0){
                        AppUtils.trackEvent("click_LoveHouse_InMsgPage_FeMale");
                    }else {
                        AppUtils.trackEvent("click_LoveHouse_InMsgPage_Male");
                    }
                    loveHouse();
                    break;
                case 2:
                    if (CacheData.INSTANCE.getMSex() == 0){
                        AppUtils.trackEvent("click_TrueWord_InMsgPage_FeMale");
                    }else {
                        AppUtils.trackEvent("click_TrueWord_InMsgPage_Male");
                    }
                    trueHeartWords();
                    break;
                case 3:
                    if (CacheData.INSTANCE.getMSex() == 0){
                        AppUtils.trackEvent("click_HuaXiaZi_InMsgPage_FeMale");
                    }else {
                        AppUtils.trackEvent("click_HuaXiaZi_InMsgPage_Male");
                    }
                    topicTheme();
                    break;
                case 4:
                    guard();
                    break;
                case 5:
                    showQuickHelloDialog();
                    break;
                case 6:
                    // Opens the video card page from HtmlHelper on the activity cached by
                    // BelvetiaZyBaseAgent.
                    AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), HtmlHelper.INSTANCE.getVideoCardUrl(), "", false);
                    break;
                case 7:
                    // The chat partner id comes from the global Constants.chatPageUserId,
                    // converted through AppUtils.toLong.
                    EventBus.getDefault().post(new FamilyInviteEvent(AppUtils.toLong(Constants.chatPageUserId)));
                    break;
                case 8:
                    // Types 8 and 10 need a link; an empty link makes the tap do nothing beyond
                    // the analytics call.
                    if (!TextUtils.isEmpty(item.getLink())) {
                        AppUtils.startCustomerWeb(item.getLink());
                    }
                    break;
                case 9:
                    showCallOnlineDialog();
                    break;
                case 10:
                    if (!TextUtils.isEmpty(item.getLink())) {
                        EventBus.getDefault().post(new EventTaskGuideEntrance(28, item.getLink(), null));
                    }
                    break;
                default:
                    ToastUtil.showToast("功能暂未开放");
                    break;
            }
        }
        // Every tagged tap ends here, after its action, including the default toast case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void loveHouse() {
        // Reuses the earlier dialog when the weak reference still holds it. Otherwise it creates a
        // new one and stores it for later taps.
        if (enterDialogRef != null) {
            BelvetiaLoveHouseEnterDialog theDialog = enterDialogRef.get();
            if (theDialog != null) {
                theDialog.show();
                return;
            }
        }
        BelvetiaLoveHouseEnterDialog newDialog = new BelvetiaLoveHouseEnterDialog();
        enterDialogRef = new WeakReference<>(newDialog);
        newDialog.show();
    }

    @Override
    public void trueHeartWords() {
        // trueHeartWords and topicTheme differ only in the second request argument, 3 versus 4,
        // and the label tracked on failure.
        BelvetiaRequestManagerNew.questionAnswerIm(AppUtils.toLong(Constants.chatPageUserId), 3, 1, new RequestBack() {
            @Override
            public void onFail(String message, int code, int id) {
                super.onFail(message, code, id);
                ToastUtil.showToast(message);
                // The failure message is always shown. Only code 5 also sends track event 10
                // through the chat helper, if a helper exists.
                if (code == 5) {
                    BelvetiaIMSendChatEvent helper = BelvetiaIMNAppUtil.getChatHelper();
                    if (helper != null) {
                        helper.sendTrack(10, "真心话");
                    }
                }
            }

            @Override
            public void onSuccess(Object successObject, String message, int code, int id) {
                super.onSuccess(successObject, message, code, id);
            }
        });

    }

    @Override
    public void topicTheme() {
        // Same request flow as trueHeartWords, with 4 as the second argument.
        BelvetiaRequestManagerNew.questionAnswerIm(AppUtils.toLong(Constants.chatPageUserId), 4, 1, new RequestBack() {
            @Override
            public void onFail(String message, int code, int id) {
                super.onFail(message, code, id);
                ToastUtil.showToast(message);
                if (code == 5) {
                    BelvetiaIMSendChatEvent helper = BelvetiaIMNAppUtil.getChatHelper();
                    if (helper != null) {
                        helper.sendTrack(10, "话匣子");
                    }
                }
            }

            @Override
            public void onSuccess(Object successObject, String message, int code, int id) {
                super.onSuccess(successObject, message, code, id);
            }
        });
    }

    @Override
    public void guard() {
        if (bottomInfo == null) {
            return;
        }
        // When guarding is disabled, the server supplied tip is shown and no event is sent.
        if (!bottomInfo.getGuardEnable()) {
            ToastUtil.showToast(bottomInfo.getGuardTip());
            return;
        }

        BelvetiaIMSendChatEvent tempHelper = BelvetiaIMNAppUtil.getChatHelper();
        impageinfo coodeinfo = BelvetiaIMNAppUtil.getUserInfo();
        if (null != tempHelper && null != coodeinfo) {
            // Event 52 is sent only when both the chat helper and the current user info exist;
            // otherwise the tap has no effect.
            tempHelper.sendChatPageEvent(52, coodeinfo, Constants.chatPageUserId, 0, null);
        }

    }

    @Override
    public void showQuickHelloDialog() {
        IMNChatActivity chatActivity = BelvetiaIMNAppUtil.getChatPage();
        // The quick dialog is opened only while the chat page is not finished.
        if (AppUtils.isPageFinish(chatActivity)) {
            return;
        }
        chatActivity.showQuickDialog(0, 0);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 按序号在页面的所有入口中查找子控件
         */
        public <T extends View> T getView(@IdRes int pageIdRes, int childIndex) {

            ViewGroup parent = itemView.findViewById(R.id.bottomMorePageParent);
            List<ViewGroup> datas = new ArrayList<>();
            for (int pageIndex = 0; pageIndex < parent.getChildCount(); pageIndex++) {
                ViewGroup viewGroup = (ViewGroup) parent.getChildAt(pageIndex);
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    ViewGroup subItemViewGroup = (ViewGroup) viewGroup.getChildAt(index);
                    datas.add(subItemViewGroup);
                }
            }
            for (int i = 0; i < datas.size(); i++) {
                if (childIndex == i) {
                    ViewGroup viewGroup = datas.get(i);
                    return viewGroup.findViewById(pageIdRes);
                }
            }

            return null;
        }
    }

    private void showCallOnlineDialog() {
        FragmentActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(chatPage)) {
            return;
        }
        // The argument is a source label passed to the dialog; the tag lets the fragment manager
        // identify it.
        BelvetiaCallOnlineDialog dialog = BelvetiaCallOnlineDialog.Companion.newInstance("私聊更多面板召唤上线入口点击");
        dialog.show(chatPage.getSupportFragmentManager(), "BelvetiaCallOnlineDialog");
    }

    /**
     * initType 为 1 时只为客服入口显示在线人数，否则显示入口的未读数
     *
     * @param tvMsgUnReadNum
     * @param item
     */
    private void updateCustomerUnreadNum(TextView tvMsgUnReadNum, ChatBottomTab item) {
        if (tvMsgUnReadNum == null || item == null) {
            return;
        }
        if (initType == 1) {
            if (item.getType() == 8) {
                String onLineNum = BelvetiaCacheData3.INSTANCE.getOnlineCustomNum();
                if (!TextUtils.isEmpty(onLineNum)) {
                    tvMsgUnReadNum.setVisibility(View.VISIBLE);
                    tvMsgUnReadNum.setText(onLineNum);
                } else {
                    tvMsgUnReadNum.setVisibility(View.GONE);
                }
            } else {
                tvMsgUnReadNum.setVisibility(View.GONE);
            }
            return;
        }

        // A null or non-positive unread count hides the counter. A positive count is shown as
        // formatted by AppUtils.getUnReadNum.
        if (item.getUnreadCount() != null && item.getUnreadCount() > 0) {
            tvMsgUnReadNum.setVisibility(View.VISIBLE);
            tvMsgUnReadNum.setText(AppUtils.getUnReadNum(item.getUnreadCount()));
        } else {
            tvMsgUnReadNum.setVisibility(View.GONE);
        }
    }


}
