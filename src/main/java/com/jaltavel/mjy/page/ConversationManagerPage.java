/*
 * Shows the user's unpinned conversations in a list where they can be marked for deletion one by
 * one, all at once, or through a pop-up filter menu. onCreate reads the type and intimacy
 * threshold from the intent, builds the list view, and asks ConversationManager to load data. The
 * load callback refills conversationList and binds the adapter, select-all and delete handling.
 * Each menu filter sets every conversation's checkDelete flag, passes the list back to
 * ConversationManager.delete and redraws the adapter. When the page is left through back, recycle
 * releases the list, adapter and views together.
 */
package com.jaltavel.mjy.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.IMConversation;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;

import talnobex.com.zysj.mjy.adapter.BelvetiaConversationManagerAdapter;
import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.DateTimeUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationManagerPage extends BasePage {

    /**
     * Intimacy bound for the seven-day filter; it is 30 unless the intent supplies minIntimacyNum,
     * and a conversation qualifies only when its intimacy is strictly below it.
     */
    private long minIntimacyNum = 30l;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BelvetiaConversationManagerAdapter adapter;
    /**
     * Raw list shared by the adapter and every filter; it is created on the first load, then
     * cleared and refilled in place.
     */
    private List conversationList;
    /**
     * Static, so every instance sees the value from the most recent onCreate; it is passed along
     * with each ConversationManager.delete call.
     */
    public static String type = "";

    private RelativeLayout mRlPopMenu;
    private TextView mTv7day,mTv0Intimacy,mTvAll;
    private TextView mTvAllConversation;
    /**
     * The three filter entries in display order, kept together so they can all be restyled when
     * one is picked.
     */
    private ArrayList<TextView> mMenuList = new ArrayList<>();

    /**
     * The filter chosen last; the select-all icon replays its click, so select-all means selecting
     * whatever this filter selects.
     */
    private TextView mTvCurrMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetView();
        setContentView(R.layout.lljytcbl_conversation_manager_layout);
        type = "";
        // Becomes null when the intent carries no type extra.
        type = getIntent().getStringExtra("type");
        // Keeps the current field value, 30, when the extra is absent.
        minIntimacyNum = getIntent().getLongExtra("minIntimacyNum", minIntimacyNum);
        ConversationManager.clickChat(this);
        // Runs before loading so the RecyclerView exists when the load callback attaches the
        // adapter.
        initView();
        loadData();
        AppUtil.initBackView(this, AppUtils.getString(R.string.chat_manage_conversation), 0,
                false, new EventCallback() {
                    @Override
                    public void callback(EventType eventType) {

                        // The back arrow releases the list and adapter before finishing, the same
                        // as onBackPressed.
                        recycle();
                        ConversationManagerPage.this.finish();

                    }
                });

        initMenu();

        ImageView allCheckView = findViewById(R.id.conversationManagerAllCheck);
        allCheckView.setOnClickListener(view -> {

            // The icon's selected state decides the direction: when it is selected, every
            // checkDelete flag is cleared.
            if(allCheckView.isSelected()){
                //取消全选
                unselectAllConversation(conversationList);
                ConversationManager.handleSelectIconStatus(ConversationManagerPage.this,false);
            } else {
                //全选
                if(mTvCurrMenu!=null && conversationList!=null){
                    // Re-runs the current filter. At first that is All, so every conversation is
                    // checked; after picking the zero-intimacy filter, only conversations with
                    // intimacy 0 are checked.
                    mTvCurrMenu.performClick();
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadData() {

        ConversationManager.loadData(list -> {

            // Cleared in place rather than replaced, so the object passed to the adapter
            // constructor on the first load stays the one that later loads refill.
            if(conversationList==null){
                conversationList = new ArrayList();
            }else{
                conversationList.clear();
            }

            if(list.size()>0){
                for (Object obj : list){
                    // Pinned conversations are left out, so they never appear here to be selected
                    // or deleted.
                    if(!((IMConversation) obj).isPinned()){
                        conversationList.add(obj);
                    }
                }
            }

            // Does nothing while both views are still held; it only looks them up again after
            // resetView.
            initView();
            initAdapter(conversationList);
            refreshView(conversationList);

            // The select-all and delete handling is rebound on every load with the refilled list.
            ConversationManager.allCheck(ConversationManagerPage.this, conversationList);
            ConversationManager.delete(ConversationManagerPage.this,conversationList,type);

            // The menu trigger is wired only after the first load, so the pop-up menu cannot open
            // before conversationList exists.
            mTvAllConversation.setOnClickListener(view -> {
                handleMenuPop(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        },type);

    }

    /**
     * Re-renders the current list without reloading it, using the same steps as the end of the
     * load callback.
     */
    public void update() {
        initView();
        initAdapter(conversationList);
        refreshView(conversationList);

        ConversationManager.allCheck(this, conversationList);
        ConversationManager.delete(this,conversationList,type);
    }

    private void initView() {
        // If either view is missing, both are looked up again; resetView first drops any reference
        // that is still held.
        if (refreshLayout == null || recyclerView == null) {
            resetView();
            recyclerView = findViewById(R.id.conversationManagerRecyclerView);
            refreshLayout = findViewById(R.id.conversationManagerRefreshLayout);

            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Change animations are switched off and the animator is then removed, so
            // notifyDataSetChanged redraws rows without animation.
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new BelvetiaMyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    private void initAdapter(final List conversations) {
        // Adapter work belongs on the UI thread; from any other thread it is posted to
        // BelvetiaZyBaseAgent.HANDLER.
        if (AppUtils.isUiThread()) {
            startInitAdapter(conversations);
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    startInitAdapter(conversations);
                }
            });
        }
    }

    private void startInitAdapter(List conversations) {

        // The adapter is created only once; later loads reuse it and rely on refreshView to
        // redraw.
        if (adapter == null) {
            adapter = new BelvetiaConversationManagerAdapter(conversations);
            adapter.setHasStableIds(true);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    private void refreshView(final List conversations) {

        // Until an adapter exists, neither the redraw nor the empty-state update happens.
        if (AppUtils.isUiThread()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                ConversationManager.updateEmpty(this,conversations);
            }
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        ConversationManager.updateEmpty(ConversationManagerPage.this,conversations);
                    }
                }
            });

        }
    }

    /**
     * Detaches the adapter from the RecyclerView and forgets both views, so the next initView
     * looks them up again.
     */
    private void resetView() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    /**
     * The list is emptied in place too, so any handler still holding it sees no conversations.
     */
    public void recycle() {
        resetView();
        adapter = null;
        if(conversationList!=null) {
            conversationList.clear();
        }
        ConversationManager.recycle();
    }

    private void initMenu() {
        mRlPopMenu = findViewById(R.id.rlPopMenu);
        mTv7day = findViewById(R.id.tv7days);
        mTv0Intimacy = findViewById(R.id.tv0Intimacy);
        mTvAll = findViewById(R.id.tvAll);
        mTvAllConversation = findViewById(R.id.tvAllConversation);

        // The label includes the threshold; with the default of 30 it reads "7天前亲密度＜30的对话".
        mTv7day.setText("7天前亲密度＜"+minIntimacyNum+"的对话");

        mMenuList.add(mTv7day);
        mMenuList.add(mTv0Intimacy);
        mMenuList.add(mTvAll);

        // Tapping the menu container itself closes the menu without changing the filter.
        mRlPopMenu.setOnClickListener(view -> {
            handleMenuPop(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mTv7day.setOnClickListener(view -> {
            filtrate7DayIntimacyConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTv7day);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mTv0Intimacy.setOnClickListener(view -> {
            filtrate0IntimacyConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTv0Intimacy);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mTvAll.setOnClickListener(view -> {
            filtrateAllConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTvAll);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // All is the starting filter, so the first select-all tap checks everything.
        mTvCurrMenu = mTvAll;
    }

    private void handleMenuPop(boolean isOpen){
        if(mRlPopMenu!=null){
            mRlPopMenu.setVisibility(isOpen ? View.VISIBLE :View.GONE);
        }
    }

    private void handleMenuClick(TextView clickedMenu){
        // Only the clicked entry gets the highlight colour; the others are set back to black.
        mMenuList.forEach(menuItem -> {handleMenuItemStyle(menuItem,menuItem==clickedMenu);} );
        mTvCurrMenu = clickedMenu;
        // The menu trigger shows the label of the chosen filter.
        mTvAllConversation.setText(clickedMenu.getText());
    }

    private void handleMenuItemStyle(TextView menuItem,boolean isSelect){
        if(isSelect){
            menuItem.setTextColor(AppUtils.getColor(R.color.color_FF096C));
        } else{
            menuItem.setTextColor(AppUtils.getColor(R.color.black));
        }
    }

    private void filtrate0IntimacyConversation(List<IMConversation> list){
        List<IMConversation> validItemList =new ArrayList<>();

        // Every conversation's flag is overwritten, so earlier manual picks are cleared and only
        // conversations with intimacy exactly 0 stay checked.
        list.forEach(imConversation -> {
            boolean isValidItem = imConversation.getIntimacyNum()==0;
            if(isValidItem){
                validItemList.add(imConversation);
            }
            imConversation.setCheckDelete(isValidItem);
        });
        ConversationManager.delete(ConversationManagerPage.this,list,type);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        boolean isEmpty = validItemList.isEmpty();
        if(isEmpty){
            ToastUtil.showToast("暂无符合条件的对话~");
        }

        // The select-all icon shows as selected only when at least one conversation matched.
        ConversationManager.handleSelectIconStatus(ConversationManagerPage.this,!isEmpty);
    }

    private void filtrate7DayIntimacyConversation(List<IMConversation> list){
        List<IMConversation> validItemList =new ArrayList<>();

        list.forEach(imConversation -> {
            // The timestamp is in seconds and is scaled to milliseconds for Date, so 60 becomes
            // 60000. Both conditions must hold: with a threshold of 30, intimacy 29 qualifies and
            // 30 does not.
            long timestamp = imConversation.getLastTimeStamp();

            //7天前且亲密度小于minIntimacyNum
            boolean isValidItem = DateTimeUtil.isSevenDaysAgo(new Date(timestamp * 1000L)) && imConversation.getIntimacyNum() < minIntimacyNum;

            if(isValidItem){
                validItemList.add(imConversation);
            }
            imConversation.setCheckDelete(isValidItem);
        });
        ConversationManager.delete(ConversationManagerPage.this,list,type);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        boolean isEmpty = validItemList.isEmpty();
        if(isEmpty){
            ToastUtil.showToast("暂无符合条件的对话~");
        }

        ConversationManager.handleSelectIconStatus(ConversationManagerPage.this,!isEmpty);
    }

    private void filtrateAllConversation(List<IMConversation> list){
        list.forEach(imConversation -> {
            imConversation.setCheckDelete(true);
        });
        // Uses updateAllCheck instead of handleSelectIconStatus, and shows no toast when the list
        // is empty.
        ConversationManager.updateAllCheck(this,list);
        ConversationManager.delete(ConversationManagerPage.this,list,type);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every flag, passes the list to ConversationManager.delete as the filters do, then
     * redraws.
     */
    private void unselectAllConversation(List<IMConversation> list){
        list.forEach(imConversation -> {
            imConversation.setCheckDelete(false);
        });
        ConversationManager.delete(ConversationManagerPage.this,list,type);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

}
