/*
 * Shows queued friend reminders one at a time in a banner on the HomePage activity. parseMsg
 * filters incoming IM messages and parses their JSON, createTask appends an entry to infoList, and
 * show() starts the display on the main thread. startShow moves the next eligible entry to the
 * head of the list, and executeTask fills the banner and slides it in. It then schedules the
 * out-animation at 4 seconds and the repeating task at 5 seconds, which drops the head and shows
 * the next entry. The shared flags isRunning and stop keep a single display loop going: a click or
 * onStop sets stop, and onResume clears it and restarts.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.im.sdk.init.BelvetiaIMNAgent;

import talnobex.com.zysj.mjy.bean.BelvetiaRemindFriendsInfo;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.imlib.base.BelvetiaChatInfo;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every HomePage instance shares one queue, one pair of animations and one
 * scheduled loop on BelvetiaZyBaseAgent.HANDLER.
 */
public abstract class RemindFriends {
    /**
     * Pending reminders; index 0 is the entry currently on screen, which remove() drops. A
     * CopyOnWriteArrayList lets the for-each loops run over a snapshot while parseMsg adds from
     * another thread, without ConcurrentModificationException.
     */
    private final static CopyOnWriteArrayList<BelvetiaRemindFriendsInfo> infoList = new CopyOnWriteArrayList<>();

    private final static CopyOnWriteArrayList<String> msgIdList = new CopyOnWriteArrayList<>();

    /**
     * Built once by initAnimation and reused for every reminder; recycleRes nulls them so they are
     * rebuilt with the current height.
     */
    private static AnimationSet animationSetIn, animationSetOut;

    /**
     * Set by executeTask and cleared only by finishTask; while true, show() and startShow() return
     * at once, so a second loop cannot start.
     */
    private static boolean isRunning;
    /**
     * Set by a click, by onStop, or by the type-2 branch in task; it makes task finish and
     * outAniTask skip its animation. Only onResume clears it.
     */
    private static boolean stop;

    /**
     * The repeating step built by initTask, posted every 5000 ms; finishTask cancels it and sets
     * it to null.
     */
    private static Runnable task;

    /**
     * Slide distance in pixels for both animations, computed lazily from 22 via AppUtil.dip2px.
     */
    private static int height;

    private static Runnable outAniTask;


    public static void clearMsgIdList() {
        msgIdList.clear();
    }

    /**
     * Returns early for a null, already read or self-sent message, so only unread incoming
     * messages queue a reminder.
     */
    public static void parseMsg(String data, V2TIMMessage message) {
        if (message == null){
            return;
        }
        try {
            if (message.isRead()) {
                return;
            }
            if (message.isSelf()) {
                return;
            }
            // 2 marks a message that has already been handled
            if (message.getLocalCustomInt()==2){
                return;
            }
            // Marked before parsing, so a message with invalid JSON is still treated as handled
            // and is not parsed again.
            message.setLocalCustomInt(2);
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.optInt("type");
            String name = jsonObject.optString("username");
            String icon = jsonObject.optString("head");
            String userId = jsonObject.optString("userId");
            // Type 2 is dropped while the chat tab is selected; other types still queue.
            if (Constants.clickBottomIndex == BelvetiaHomePageIndex.CHAT && type == 2){
                return;
            }
            createTask(userId,icon,name,type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void createTask( String userId, String icon, String name,int type) {
        BelvetiaRemindFriendsInfo belvetiaRemindFriendsInfo = new BelvetiaRemindFriendsInfo();
        belvetiaRemindFriendsInfo.setType(type);
        belvetiaRemindFriendsInfo.setUserId(userId);
        belvetiaRemindFriendsInfo.setUserName(name);
        belvetiaRemindFriendsInfo.setUserIcon(icon);
        // The entry is added even when show() then returns early (loop running, or the activity is
        // not a HomePage), so it waits in the queue for the next show().
        infoList.add(belvetiaRemindFriendsInfo);
        show();
    }


    public static void show(){

        // The lock covers only the checks; startShow may run later on the main thread, so it
        // checks isRunning again.
        synchronized (RemindFriends.class){

            if (isRunning){
                return;
            }
            Activity activity = BelvetiaZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity)){
                // With a finished page there is no view to hide, so only the flag and the
                // scheduled task are reset.
                finishTask(null);
                return;
            }
            if (!(activity instanceof HomePage)){
                return;
            }
            // View work must run on the main thread; from any other thread the start is posted to
            // the shared handler.
            if (Looper.myLooper() == Looper.getMainLooper()){
                startShow(activity);
            }else{
                BelvetiaZyBaseAgent.HANDLER.post(() -> startShow(activity));
            }
        }
    }

    private static  void startShow(Activity activity){
        if (isRunning){
            return;
        }
        View contentView = getContentView(activity);
        if (contentView==null){
            return;
        }
        // An empty queue still resets state and hides the banner, so a stale loop cannot keep
        // isRunning set.
        if (infoList.size()<=0){
            finishTask(contentView);
            return;
        }

        BelvetiaRemindFriendsInfo belvetiaRemindFriendsInfo = null;
        // Picks the first entry that is neither shown nor suppressed on the chat tab, and moves it
        // to the head of the list.
        for (BelvetiaRemindFriendsInfo belvetiaRemindFriendsInfo2 : infoList) {
            if (belvetiaRemindFriendsInfo2 == null){
                continue;
            }
            if (belvetiaRemindFriendsInfo2.isHasShow()){
                continue;
            }
            if (Constants.clickBottomIndex == BelvetiaHomePageIndex.CHAT && belvetiaRemindFriendsInfo2.getType() == 2) {
                continue;
            }
            belvetiaRemindFriendsInfo = belvetiaRemindFriendsInfo2;
            break;
        }
        if (belvetiaRemindFriendsInfo==null){
            finishTask(contentView);
            return;
        }
        // Moving the chosen entry to index 0 lets task's first remove() and updateMsgState's
        // get(0) both act on the entry now on screen.
        infoList.remove(belvetiaRemindFriendsInfo);
        infoList.add(0, belvetiaRemindFriendsInfo);
        if (height==0){
            height = AppUtil.dip2px(activity,22);
        }
        initAnimation();
        FrameLayout bgLayout = contentView.findViewById(R.id.remindFriendsBg);
        ImageView headImage = contentView.findViewById(R.id.remindFriendsIcon);
        TextView nameText = contentView.findViewById(R.id.remindFriendsName);
        TextView msgText = contentView.findViewById(R.id.remindFriendsMsg);
        // Cancels any earlier task before initTask replaces it; the isRunning it clears is set
        // again by executeTask two lines later.
        finishTask(contentView);
        setOnClickListener(activity,contentView);
        initTask(activity,contentView,bgLayout,headImage,nameText,msgText);
        executeTask(activity,belvetiaRemindFriendsInfo,contentView,bgLayout,headImage,nameText,msgText);
        // First step of the loop: after 5000 ms, task drops this entry and shows the next one.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(task,5000);
    }

    private static void setOnClickListener(Activity activity,View contentView) {
        // A click opens the chat for the entry on screen; the second call reports the click to the
        // analytics SDK.
        contentView.setOnClickListener(v->{
            updateMsgState(activity,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Ends the current reminder: plays the out-animation, hides the banner, drops the head and
     * marks every other queued entry from that user as shown. Only when isClick is true does it
     * record an event and open the chat. It needs a non-empty queue whose head has a non-empty
     * user id.
     */
    public static void updateMsgState(Activity act,boolean isClick) {
        if (infoList.size()<=0){
            return;
        }
        BelvetiaRemindFriendsInfo temp = infoList.get(0);
        if (temp==null){
            return;
        }
        String id = temp.getUserId();
        if (TextUtils.isEmpty(id)){
            return;
        }
        // Stops the loop so that task and outAniTask do nothing further until onResume.
        stop = true;
        if (isClick) {
            track(act, temp);
        }
        BelvetiaChatInfo chatInfo = new BelvetiaChatInfo();
        chatInfo.setId(temp.getUserId());
        chatInfo.setChatName(temp.getUserName());
        chatInfo.setType(1);

        View contentView = getContentView(act);
        if (contentView!=null){
            if (animationSetOut!=null){
                contentView.startAnimation(animationSetOut);
            }
            finishTask(contentView);
        }
        remove();
        // mark every pending reminder from the same user as shown
        for (BelvetiaRemindFriendsInfo belvetiaRemindFriendsInfo : infoList) {
            if (belvetiaRemindFriendsInfo==null){
                continue;
            }
            if (id.equals(belvetiaRemindFriendsInfo.getUserId())){
                belvetiaRemindFriendsInfo.setHasShow(true);
            }
        }
        if (outAniTask!=null){
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(outAniTask);
        }
        if (act==null||act.isFinishing()){
            return;
        }
        if (!isClick){
            return;
        }

        // The chat page title depends on the reminder type: type 2 gets one title, and every other
        // type gets the other.
        String title = temp.getType() == 2 ? "好友新消息通知" : "好友上线通知";
        BelvetiaIMNAgent.startChatActivity(act,temp.getUserId(),temp.getUserName(),temp.getUserIcon(),title);

    }

    /**
     * Picks one of four event names from the reminder type and the cached sex value (0 or any
     * other value). Types other than 1 and 2 record nothing.
     */
    private static void track(Activity act, BelvetiaRemindFriendsInfo temp) {
        int type = temp.getType();
        int sex = CacheData.INSTANCE.getMSex();
        switch (type) {
            case 1:
                if (sex == 0)
                    AppUtil.trackEvent(act, "click_OnlineReminder_Female");
                else
                    AppUtil.trackEvent(act, "click_OnlineReminder_Male");
                break;
            case 2:
                if (sex == 0)
                    AppUtil.trackEvent(act, "click_NewMsgReminder_Female");
                else
                    AppUtil.trackEvent(act, "click_NewMsgReminder_Male");
                break;
        }
    }

    /**
     * Builds the loop step around the views found in startShow; each run drops the head, then
     * shows the new head or ends the loop.
     */
    private static void initTask(Activity actParam,View contentViewParam,FrameLayout bgLayoutParam, ImageView headImageParam, TextView nameTextParam, TextView msgTextParam){
        task = ()->{

            if (stop){
                finishTask(contentViewParam);
                return;
            }
            // Drops the entry that was just shown, so the next head is the candidate.
            remove();
            if (infoList.size()<=0){
                finishTask(contentViewParam);
                return;
            }
            BelvetiaRemindFriendsInfo temp = infoList.get(0);
            if (temp==null){
                finishTask(contentViewParam);
                return;
            }
            // An entry from a user already shown is skipped: the banner is hidden and the step is
            // posted again at once to drop it.
            if (temp.isHasShow()){
                contentViewParam.setVisibility(View.GONE);
                BelvetiaZyBaseAgent.HANDLER.post(task);
                return;
            }
            // Setting stop and reposting makes the next run reach the stop branch and finish, so
            // this type-2 entry stays queued instead of being shown.
            if (temp.getType()==2&& Constants.bottomMenuIndex ==3){
                stop = true;
                BelvetiaZyBaseAgent.HANDLER.post(task);
                return;
            }
            temp.setHasShow(true);
            contentViewParam.setVisibility(View.VISIBLE);
            executeTask(actParam,temp,contentViewParam,bgLayoutParam,headImageParam,nameTextParam,msgTextParam);
            BelvetiaZyBaseAgent.HANDLER.postDelayed(task,5000);
        };
    }

    /**
     * Fills the banner for one entry and plays the in-animation. Example timing: the fade and
     * slide-in take 1000 ms, the out-animation starts at 4000 ms and ends near 5000 ms, and that
     * is when task runs again.
     */
    private static void executeTask(Activity activity,BelvetiaRemindFriendsInfo belvetiaRemindFriendsInfo,View contentView,FrameLayout bgLayout,ImageView headImage,TextView nameText,TextView msgText) {
        isRunning = true;
        // Types other than 1 and 2 keep the previous text and background.
        switch (belvetiaRemindFriendsInfo.getType()){
            case 1:{
                msgText.setText("亲密好友上线了!");
                bgLayout.setBackgroundResource(R.mipmap.lljytcbl_friend_remind_online_bg);
                break;
            }
            case 2:{
                msgText.setText("亲密好友发来消息!");
                bgLayout.setBackgroundResource(R.mipmap.lljytcbl_friend_remind_msg_bg);
                break;
            }
        }
        nameText.setText(belvetiaRemindFriendsInfo.getUserName());

        if (activity!=null&&!activity.isFinishing()){
            GlideUtilNew.loadCircleIcon(headImage, belvetiaRemindFriendsInfo.getUserIcon());
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(animationSetIn);
        // Created only once, so later calls reuse the runnable holding the view from the first
        // call until recycleRes sets it to null.
        if (outAniTask==null){
            outAniTask = ()->{
                if (stop){
                    return;
                }
                View content = contentView;
                content.startAnimation(animationSetOut);
            };
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(outAniTask,4000);
    }

    /**
     * Both sets share the interpolator (the true argument) and run alpha and translate together
     * for 1000 ms. The in-set starts height pixels below and rises to 0; the out-set moves from 0
     * to height pixels above.
     */
    private static void initAnimation(){
        if (animationSetIn==null){
            animationSetIn = new AnimationSet(true);
            Animation alphaAnimation = new AlphaAnimation(0,1);
            alphaAnimation.setDuration(1000);
            animationSetIn.addAnimation(alphaAnimation);

            Animation translateAnimation = new TranslateAnimation(0,0,height,0);
            translateAnimation.setDuration(1000);
            animationSetIn.addAnimation(translateAnimation);

        }
        if (animationSetOut==null){
            animationSetOut = new AnimationSet(true);
            Animation alphaAnimation = new AlphaAnimation(1,0);
            alphaAnimation.setDuration(1000);
            animationSetOut.addAnimation(alphaAnimation);

            Animation translateAnimation = new TranslateAnimation(0,0,0,-height);
            translateAnimation.setDuration(1000);
            animationSetOut.addAnimation(translateAnimation);
        }

    }

    /**
     * Returns null unless the activity is a live HomePage, so callers can use the banner view only
     * in that case.
     */
    private static View getContentView(Activity activity) {
        if (AppUtils.isPageFinish(activity)){
            return null;
        }
        if (!(activity instanceof HomePage)){
            return null;
        }
        return activity.findViewById(R.id.remindFriendParent);
    }

    /**
     * Ends the loop: hides the banner, clears isRunning and cancels task. It does not touch
     * outAniTask or stop.
     */
    private static void finishTask(View view){
        if (view!=null){
            view.setVisibility(View.GONE);
        }
        isRunning = false;
        if (task!=null){
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }

    }
    /**
     * Clears stop so show() can restart the loop for entries still queued.
     */
    public static void onResume(Activity activity){
        if (AppUtils.isPageFinish(activity)){
            return;
        }
        if (!(activity instanceof HomePage)){
            return;
        }
        stop = false;
        show();
    }


    public static void onStop(Activity activity){
        if (AppUtils.isPageFinish(activity)){
            return;
        }
        if (!(activity instanceof HomePage)){
            return;
        }
        stop = true;
        // Drops the entry on screen, so it will not be shown again after resume.
        remove();
        clearMsgIdList();
        View contentView = getContentView(activity);
        finishTask(contentView);
    }


    /**
     * Removes the head entry if there is one; any exception is printed and ignored.
     */
    private static synchronized void remove(){
        try{
            synchronized (RemindFriends.class){
                if (infoList.size()>0){
                    infoList.remove(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Full reset: cancels and drops both runnables, empties both lists and drops the animations.
     * The flags isRunning and stop keep their values.
     */
    public static void recycleRes(){
        if (task!=null){
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        if (outAniTask!=null){
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(outAniTask);
            outAniTask = null;
        }
        infoList.clear();
        msgIdList.clear();
        animationSetIn = null;
        animationSetOut = null;
    }
}
