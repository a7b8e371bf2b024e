/*
 * Static helpers behind the batch conversation-management page. They load the conversation list
 * for source "1", "2" or "3", show the empty state, and keep the select-all icon and the delete
 * button in step with each item's checkDelete flag. They also delete the marked conversations
 * locally, in the caches and through IMAgent. List scans run on new threads and post their UI work
 * to BelvetiaZyBaseAgent.HANDLER. A static generation counter ties each load to the moment it
 * started: recycle() bumps it so loads in flight end without calling back, and it also resets the
 * static check flags.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.jaltavel.mjy.R;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.adapter.BelvetiaConversationManagerAdapter;
import talnobex.com.zysj.mjy.callback.CallbackConversation;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.event.DongcheaccostMsgEve;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.base.page.DialogStyle1;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Declared abstract and holds only static members, so it is used through the class rather than
 * through instances.
 */
public abstract class ConversationManager {

    /**
     * Starts at 0 and only rises. One counter is shared by all loads, so a single recycle()
     * cancels every load in flight.
     */
    private static final AtomicInteger loadGeneration = new AtomicInteger();
    private static boolean isAllCheck;
    /**
     * Holds the last result updateAllCheck computed, written from its worker thread; recycle()
     * sets it back to false.
     */
    private static boolean isAutoAllCheck;

    public static void loadData(CallbackConversation callbackConversation, String num)
    {
        // The load keeps the generation current at its start. A recycle() during the loop or
        // before delivery moves the generation on and ends this load without calling back.
        final int generation = loadGeneration.get();
        new Thread(() -> {
            List<IMConversation> finalList = new ArrayList<>();
            // The source "1" list is fetched on every call. For "2" and "3" its contents are
            // cleared and refilled in place, so the returned list must accept clear() and
            // addAll().
            List<IMConversation> imConversationList = NewConversationTask.getConversationList();


            // A null num ends the thread here, after the first fetch, and the callback never runs.
            if(num == null) return;
            if(num.equals("2"))
            {
                imConversationList.clear();
                imConversationList.addAll(NewConversationTask.getConversationList2(null));
            }else if(num.equals("3"))
            {
                imConversationList.clear();
                imConversationList.addAll(NewConversationTask.getConversationList3(null));
            }

            List<IMConversation> temp = new ArrayList<>();

            // The loop below walks this copy, not the fetched list.
            if(imConversationList.size() > 0)
            {
                finalList.addAll(imConversationList);
            }

            if(finalList.size() > 0)
            {
                for(IMConversation info : finalList)
                {
                    if(generation != loadGeneration.get())
                    {
                        return;
                    }

                    // All three branches apply the same test, so every source keeps just the
                    // conversations whose C2C user id AppUtils.toLong turns into a non-zero value.
                    // Any num other than "1" takes the else path. Each kept item has checkDelete
                    // reset to false, so a reload clears every mark.
                    if(num.equals("1"))
                    {
                        if(info.getConversation() != null && info.getConversation().getConversationGroupList() != null )
                        {
                            if(AppUtils.toLong(info.getC2cUserID()) != 0)
                            {
                                info.setCheckDelete(false);
                                temp.add(info);
                            }
                        }else{
                            if(AppUtils.toLong(info.getC2cUserID()) != 0)
                            {
                                info.setCheckDelete(false);
                                temp.add(info);
                            }
                        }
                    }else{  //2 和 3 的
                        if(AppUtils.toLong(info.getC2cUserID()) != 0)
                        {
                            info.setCheckDelete(false);
                            temp.add(info);
                        }
                    }

                }
            }

            if(generation != loadGeneration.get())
            {
                return;
            }

            if(callbackConversation != null)
            {
                // The callback runs through BelvetiaZyBaseAgent.HANDLER, so it may touch views. The
                // worker no longer changes temp by then.
                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    if(callbackConversation != null && generation == loadGeneration.get())
                    {
                        // temp is a fresh list per load; when nothing matched, an empty list is
                        // still delivered rather than skipped.
                        callbackConversation.onCallback(temp);
                    }
                });
            }

        }).start();
    }

    /**
     * Fills the empty-state views with the chat icon, the chat_null text and a visible flirt
     * button. A finishing or destroyed page is left alone, and the page's layout must contain all
     * three views.
     */
    public static void loadEmptyDesc(Activity page) {
        if (page == null || page.isFinishing() || page.isDestroyed()) {
            return;
        }
        ImageView noTeamContentIv = page.findViewById(R.id.imConversationEmptyMessage);
        noTeamContentIv.setImageResource(R.mipmap.common_empty_chat_ic);
        TextView noTeamContentTv = page.findViewById(R.id.imConversationEmptyMessageTip);
        noTeamContentTv.setText(R.string.chat_null);
        TextView flirtBtnTv = page.findViewById(R.id.conversationManagerFlirt);
        flirtBtnTv.setVisibility(View.VISIBLE);
        flirtBtnTv.setText(R.string.flirt_btn);
    }

    /**
     * Hides the empty container when temp has items. For a null or empty list it fills the
     * empty-state views and shows the container.
     */
    public static void updateEmpty(Activity activity, List<IMConversation> temp)
    {
        if(activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }

        LinearLayout conversationManagerEmptyParent = activity.findViewById(R.id.conversationManagerEmptyParent);

        if(temp != null && temp.size() > 0)
        {
            conversationManagerEmptyParent.setVisibility(View.GONE);
        }else
        {
            loadEmptyDesc(activity);
            conversationManagerEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invalidates every load started before this call, whether it is still scanning or already
     * posted, and clears both check flags. Threads started by allCheck, updateAllCheck and delete
     * are not stopped and still post their results.
     */
    public static void recycle()
    {
        loadGeneration.incrementAndGet();
        isAllCheck = false;
        isAutoAllCheck = false;
    }

    /**
     * The icon is set unchecked at once, then a worker scans the list. The first unmarked item
     * posts unchecked again and ends the scan; otherwise checked is posted. An empty list
     * therefore ends up checked, unlike in updateAllCheck.
     */
    public static void allCheck(ConversationManagerPage page, List<IMConversation> conversationList) {
        if (page == null || page.isFinishing() || page.isDestroyed()) {
            return;
        }
        handleSelectIconStatus(page, false);
        new Thread(() -> {

            for (IMConversation conversationInfo : conversationList) {
                if (!conversationInfo.isCheckDelete()) {
                    BelvetiaZyBaseAgent.HANDLER.post(() -> handleSelectIconStatus(page, false));
                    return;
                }
            }

            BelvetiaZyBaseAgent.HANDLER.post(() -> handleSelectIconStatus(page, true));

        }).start();
    }

    /**
     * Like allCheck, except that a null or empty list leaves the icon unchecked. The result is
     * computed per call and also stored in the static isAutoAllCheck.
     */
    public static void updateAllCheck(ConversationManagerPage page, List<IMConversation> temp)
    {
        // Unlike allCheck, it neither resets the icon first nor checks whether the page is
        // finishing, so the old icon state stays until the post runs.
        new Thread(() -> {
            boolean allChecked = false;
            if(temp != null && temp.size() > 0)
            {
                allChecked = true;
                for(IMConversation info : temp)
                {
                    if(!info.isCheckDelete())
                    {
                        allChecked = false;
                        break;
                    }
                }
            }
            // For example, marks [true, false] give false, [true, true] give true, and an empty
            // list gives false.
            isAutoAllCheck = allChecked;
            final boolean result = allChecked;

            BelvetiaZyBaseAgent.HANDLER.post(() -> handleSelectIconStatus(page, result));

        }).start();
    }

    /**
     * Selected state and background are set together, so the icon's look matches isSelected(). It
     * runs on whatever thread calls it; the worker threads reach it through the handler.
     */
    public static void handleSelectIconStatus(ConversationManagerPage page, boolean select) {
        ImageView conversationManagerAllCheck = page.findViewById(R.id.conversationManagerAllCheck);
        if (select) {
            conversationManagerAllCheck.setSelected(true);
            conversationManagerAllCheck.setBackgroundResource(R.mipmap.conversation_manager_icon_check);
        } else {
            conversationManagerAllCheck.setSelected(false);
            conversationManagerAllCheck.setBackgroundResource(R.mipmap.conversation_manager_icon_un_check);
        }
    }

    /**
     * Counts the items marked for deletion and updates the delete button. When there are any, its
     * click opens a confirm dialog. A null or empty list resets the button text, colour and
     * background at once and makes it unclickable, as when none is marked.
     */
    public static void delete(ConversationManagerPage page, List<IMConversation> conversationList, String num) {
        TextView deleteTv = page.findViewById(R.id.conversationManagerDelete);
        if (conversationList == null || conversationList.size() == 0) {
            deleteTv.setClickable(false);
            deleteTv.setText("删除");
            deleteTv.setTextColor(Color.parseColor("#999999"));
            deleteTv.setBackgroundResource(R.drawable.conversation_delete_un_check_bg);
            return;
        }
        // Marked items are collected on a worker into temp, which then drives both the button text
        // and the confirm dialog. For example, 3 marked items give "删除(3)", and the prompt counts
        // 3.
        new Thread(() -> {
            List<IMConversation> temp = new ArrayList<>();
            for (IMConversation conversationInfo : conversationList) {
                if (conversationInfo.isCheckDelete()) {
                    temp.add(conversationInfo);
                }
            }

            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (temp.size() == 0) {
                    deleteTv.setClickable(false);
                    deleteTv.setText("删除");
                    deleteTv.setTextColor(Color.parseColor("#999999"));
                    deleteTv.setBackgroundResource(R.drawable.conversation_delete_un_check_bg);
                } else {
                    deleteTv.setText("删除(" + temp.size() + ")");
                    deleteTv.setClickable(true);
                    deleteTv.setTextColor(Color.parseColor("#ffffffff"));
                    deleteTv.setBackgroundResource(R.drawable.conversation_delete_bg);
                    // Each call with marked items sets a new listener in place of the previous
                    // one, so a click acts on the latest temp. When none is marked, the old
                    // listener stays but the button is unclickable.
                    deleteTv.setOnClickListener(v -> {
                        String btnDesc = "确定删除这" + temp.size() + "个会话吗？";
                        new DialogStyle1().show(page
                                , btnDesc
                                , "删除对话将永久删除聊天记录"
                                , "取消"
                                , "确认"
                                , new CallbackInt() {
                                    @Override
                                    public void onBack(int status) {
                                        // Only status 1 acts; any other status leaves the lists as
                                        // they are.
                                        if (status == 1) {
                                            BelvetiaMyLoadViewManager.show(page);
                                            // Each marked item leaves the page's list and, for
                                            // sources "2" and "3", the matching cache too; for "1"
                                            // only the page's list changes.
                                            for (IMConversation conversationInfo : temp) {
                                                conversationList.remove(conversationInfo);
                                                if (num.equals("2")) {
                                                    BelvetiaConversationDataHelper.Companion.getCacheData2().remove(conversationInfo);
                                                } else if (num.equals("3")) {
                                                    BelvetiaConversationDataHelper.Companion.getCacheData3().remove(conversationInfo);
                                                }
                                            }
                                            if (num.equals("2") || num.equals("3")) {
                                                EventBus.getDefault().post(new DongcheaccostMsgEve());
                                            }
                                            // The loading view is shown and closed within this one
                                            // handler-thread pass, around the local removals only.
                                            // The IM-side deletion below starts after it closes
                                            // and after page.update().
                                            BelvetiaMyLoadViewManager.close();
                                            ToastUtil.showToast("列表删除成功");
                                            page.update();
                                            try {
                                                int size = temp.size();
                                                // Deletes go in batches of at most 99: with 250
                                                // marked, the sublists are [0,99), [99,198) and
                                                // [198,250). Each batch is posted on EventBus as a
                                                // List and then handed to
                                                // IMAgent.deleteConversation.
                                                for (int i = 0; i < size; i += 99) {
                                                    List<IMConversation> info = temp.subList(i, Math.min(i + 99, size));
                                                    EventBus.getDefault().post(info);
                                                    IMAgent.deleteConversation(info);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            });

        }).start();
    }

    /**
     * On a tap, if the home page is finished only the click is tracked. Otherwise this page
     * finishes, Constants.updateByCloseChat is set, the bottom tab moves to NEARBY and the page is
     * recycled.
     */
    public static void clickChat(ConversationManagerPage page) {
        page.findViewById(R.id.conversationManagerFlirt)
                .setOnClickListener(v -> {


                    if(AppUtils.isPageFinish(HomePageData.getPage()))
                    {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    page.finish();
                    Constants.updateByCloseChat = true;
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.NEARBY);
                    // The recycle and the second finish are wrapped so that an exception there
                    // still lets the click be tracked.
                    try {
                        page.recycle();
                        page.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * A finishing activity gets no listener. Otherwise a tap on the item's right container opens a
     * chat with the conversation's C2C user id, nickname and face URL, plus the fixed string
     * "批量清理消息". A null conversation only tracks the tap.
     */
    public static void clickItemView(Activity activity, BelvetiaConversationManagerAdapter.VH vh, IMConversation conversationInfo) {
        if(activity == null || activity.isFinishing())
        {
            return;
        }



        vh.containerViewRight.setOnClickListener(v -> {
            if(conversationInfo != null)
            {
                BelvetiaIMNAgent.startChatActivity(activity,
                        conversationInfo.getC2cUserID()
                        , conversationInfo.getC2cNickname()
                        , conversationInfo.getC2cFaceUrl()
                        , "批量清理消息"
                );
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

}
