/*
 * Routes video-call signaling from the V2TIM signaling manager into shared static call state and
 * into the screens that answer calls. A new invitation first looks up the inviter's page info,
 * then checks the server time in invite. parseInvite then drops the call, hands it to the
 * speed-dating helper, or starts it through startCall and calling. calling opens the answer page,
 * posts a live-room event, or asks the server whether to show an answer dialog first. Accept,
 * reject, cancel and timeout callbacks act only on the invite id that the speed-dating helper has
 * saved. init registers the listener, and recycleRes removes the listeners and resets the state.
 */
package talnobex.com.zysj.mjy.imlib.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.jaltavel.mjy.App;
import com.jaltavel.mjy.ui.activity.AnswerActivity;
import com.jaltavel.mjy.ui.activity.CallActivity;

import belvetia.app.base.bean.BelvetiaHttpResult;
import belvetia.app.data.bean.ServerTimeRes;
import belvetia.app.data.bean.VideoCall;
import belvetia.common.network.bean.callDisplayBean;
import belvetia.common.network.bean.callDisplayReq;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;

import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.com.zysj.mjy.callback.CallbackInt;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BelvetiaLiveCallEve;
import talnobex.com.zysj.mjy.event.BelvetiaVideoStart;
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper;
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper;
import talnobex.com.zysj.mjy.function.video.bean.BelvetiaVideoChatInviteBean;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.common.event.EventSpeedDatingCancel;
import talnobex.belvetia.app.common.event.EventSpeedDatingReject;
import talnobex.belvetia.common.lib.eventbus.BelvetiaEventCallVideoState;
import talnobex.belvetia.common.base.eventbus.BelvetiaEventCalling;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.bfbcdeba.deaabaab.present.BelvetiaImPageInfoPresenter;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Every member is static, so the fields below are one call state shared by the whole process. Each
 * listener, callback and request in the document reads and writes them.
 */
public abstract class CallAgent{
    private static String TAG = "视频通话流程_IM初始化流程_";
    /**
     * Set true in startCall(callBean, ...) and reCall when an incoming call is being shown. Set
     * false in stopCall1 and stopCalling.
     */
    private static boolean calling;
    /**
     * Filled from the cached call string in init, from messageCallback, and from the invitation's
     * call bean in parseInvite and startCall. recycle resets it to 0.
     */
    public static int callType;

    /**
     * Set true only when a videoCall invitation arrives within 3000 ms of the first init.
     * recycleRes clears it.
     */
    private static boolean hasInit;//是否已经初始化了
    /**
     * invite reads this while a call page is alive: a true value means a second caller reached a
     * connected call. startCall and reCall reset it for each new incoming call.
     */
    public static boolean hasAccept;//是否已经接听了

    /**
     * Set true while the answer dialog from onCallDisplayResult is showing. handleCancel dismisses
     * that dialog in this case instead of finishing the video page, and reCall does not open a
     * second answer page while it is true.
     */
    public static Boolean isVideoDialog = false;//是否显示了接电话弹窗
    /**
     * parseInvite resets this for each invitation. It becomes true when the server time and the
     * call's start time differ by 30 seconds or more.
     */
    public static boolean isOutTime = false;//来电是否已超时
    /**
     * Holds the time of the first init in milliseconds; 0 means not set yet. handleCancel and
     * parseInvite measure their 3000 ms windows from it, and recycleRes sets it back to 0.
     */
    private static long startInitTime;

    /**
     * Holds the other party's id. Set by an outgoing startCall, by the cached call info in init,
     * and by incoming invitations. recycle clears it to "", and stopCall compares against it.
     */
    private static String receiverId;//对方的id

    /**
     * Holds the current invitation id; empty means none. parseInvite starts a call on its
     * repeat-invite branch only while this is empty, and every cleanup path resets it to "".
     */
    public static String mInvitedId;
    /**
     * Fallback id. The reject and cancel callbacks copy it into mInvitedId when mInvitedId is
     * empty, and cleanup paths clear it.
     */
    public static String mInvitedIdFromMsg;

    /**
     * Set by handleCancel and by hangup invitations. The 1000 ms delayed start in parseInvite
     * reads and clears it, so a cancel that arrives during the delay stops the answer page from
     * opening.
     */
    private static boolean hasCancel;
    /**
     * Together with cancel_id, this records the last cancelled invitation. A parseInvite still
     * waiting on the server-time request for that same id then drops it. invite resets both before
     * each request.
     */
    private static boolean isCancel;
    public static String cancel_id;
    /**
     * Set from the inviter lookup in onReceiveNewInvitation, and used only by track to fill the
     * name and sex of tracking events.
     */
    private static impageinfo pageInfo;

    /**
     * Created lazily on the first invitation. recycleRes destroys it and sets it to null.
     */
    private static BelvetiaImPageInfoPresenter imPageInfoPresenter = null;

    /**
     * Takes a value of the form "<inviteId>_<callType>". For example, "abc_2" gives mInvitedId
     * "abc" and callType 2. The value must contain an underscore, because arr[1] is read.
     */
    private static final CallBackObj messageCallback=new CallBackObj() {
        @Override
        public void onBack(Object obj) {
            // Fills the ids only during an outgoing call (receiverId set) that has no invitation
            // id yet, so a later callback cannot overwrite the first id.
            if(!TextUtils.isEmpty(receiverId) && TextUtils.isEmpty(mInvitedId)){
                String[] arr = obj.toString().split("_");
                mInvitedId = arr[0];
                callType = AppUtil.toInt(arr[1]);
            }
        }
    };

    /**
     * True for a call this user placed through startCall(String). recycle clears it. It chooses
     * the toast texts in the cancel, reject and timeout handlers and which page restartAnswer
     * reopens.
     */
    private static boolean isCall;

    private static V2TIMSignalingListener prepareListener = null;
    /**
     * Registers a signaling listener whose callbacks only call their super methods. Removing the
     * previous instance first keeps at most one prepare listener registered across repeated calls.
     */
    public static void prepareInit(){
        if(prepareListener != null){
            V2TIMManager.getSignalingManager().removeSignalingListener(prepareListener);
            prepareListener = null;
        }

        prepareListener = new V2TIMSignalingListener() {

            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
                super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
            }

            @Override
            public void onInviteeAccepted(String inviteID, String invitee, String data) {
                super.onInviteeAccepted(inviteID, invitee, data);
            }

            @Override
            public void onInviteeRejected(String inviteID, String invitee, String data) {
                super.onInviteeRejected(inviteID, invitee, data);
            }

            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                super.onInvitationCancelled(inviteID, inviter, data);
            }

            @Override
            public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
                super.onInvitationTimeout(inviteID, inviteeList);
            }

            @Override
            public void onInvitationModified(String s, String s1) {
                super.onInvitationModified(s, s1);
            }

        };
        // This listener stays registered until the next prepareInit or recycleRes removes it.
        V2TIMManager.getSignalingManager().addSignalingListener(prepareListener);
    }

    /**
     * Starting an outgoing call first stops any call held by App.sCall() through stopCall2. It
     * then records the callee so that stopCall and restartAnswer can match it.
     */
    public static void startCall(String userId){//主动拨打电话
        isCall = true;
        App.Companion.sCall().stopCall2();
        receiverId = userId;                //接受人的id
    }
    /**
     * The one call listener. When it is non-null, init only re-registers it. recycleRes nulls it
     * so the next init builds a fresh one.
     */
    private static V2TIMSignalingListener callListener = null;
    private static int count = 0;
    /**
     * Restores a call saved by startCall before the process restarted, then makes sure
     * callListener is registered exactly once with the signaling manager.
     */
    public static void init() {
        // Only the first init after a reset records the time. Later inits keep the original value,
        // so the 3000 ms windows run from the first init until recycleRes sets the time back to 0.
        if(startInitTime == 0){
            startInitTime = System.currentTimeMillis();
        }
        // The cached value has the form "receiverId_callType_discountType". For example,
        // "1001_1_0" restores receiverId "1001" and callType 1, then reopens the answer page
        // through reCall with discountType 0.
        String callInfo = CacheData.INSTANCE.getCallInfo();//获取存储的来电信息
        if(!TextUtils.isEmpty(callInfo)){
            String[] array = callInfo.split("_");
            // Any other part count is ignored. Because String.split drops trailing empty parts,
            // "1001_1_" yields two parts and restores nothing.
            if(array.length == 3){
                receiverId=array[0];
                if(receiverId != null && !receiverId.equals("")){
                    callType=AppUtils.toInt(array[1]);
                    int discountType=AppUtils.toInt(array[2]);
                    reCall(receiverId, callType,discountType);
                }
            }
        }
            // An existing listener is removed and then added again, so it is registered only once.
            // The early return skips building a second listener.
            if(callListener!=null){
                V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
                V2TIMManager.getSignalingManager().addSignalingListener(callListener);
                return;
            }else{
                V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
            }
            // Every callback except the new-invitation one acts only when the invite id equals the
            // id that parseInvite saved in the speed-dating helper.
            callListener = new V2TIMSignalingListener() {
                @Override
                public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String extra) {    //收到通话邀请
                    super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, extra);
                    String callInviteId = BelvetiaSpeedDatingHelper.INSTANCE.getCallInviteId();
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onReceiveNewInvitation,inviteID:" + inviteID);
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onReceiveNewInvitation,inviter:" + inviter);
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onReceiveNewInvitation,callInviteId:" + callInviteId);
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onReceiveNewInvitation,data:" + extra);
                    }
                    // This parse only feeds the log; parseInvite parses the same extra again after
                    // the server-time check.
                    BelvetiaCallInfoBean callBean = BelvetiaCallAgentManager.parseCallState(extra);
                    if (callBean != null) {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 onReceiveNewInvitation,callBean:" + callBean.getStartCallTime() + "_" + callBean.getCmd());
                        }
                    }

                    if(imPageInfoPresenter == null){
                        imPageInfoPresenter = new BelvetiaImPageInfoPresenter();
                    }
                    // Both outcomes continue to invite, so a failed inviter lookup never drops a
                    // call; it only leaves the tracking fields blank.
                    imPageInfoPresenter.getImPageIfo(inviter, new BelvetiaRequestDataBack() {
                        @Override
                        public void onFail(String data, int wkey, Object extObj, int type) {
                            pageInfo = null;
                            invite(inviteID, inviter, groupID, inviteeList, extra);
                        }

                        @Override
                        public void onSuccess(Object data, String message, String extData, int wkey, Integer type, Object extObj, int code) {
                            // A result that is not an impageinfo clears pageInfo, so tracking does
                            // not reuse the previous inviter's data.
                            if(data != null && data instanceof impageinfo){
                                pageInfo = (impageinfo) data;
                            }else{
                                pageInfo = null;
                            }
                            invite(inviteID, inviter, groupID, inviteeList, extra);
                        }
                    });
                }

                @Override
                public void onInviteeAccepted(String inviteID, String invitee, String data) {//被邀请的人，接收通话
                    super.onInviteeAccepted(inviteID, invitee, data);
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeAccepted:" + inviteID);
                    }
                    BelvetiaSpeedDatingHelper speedDatingHelper = BelvetiaSpeedDatingHelper.INSTANCE;
                    String callInviteId = speedDatingHelper.getCallInviteId();
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeAccepted,callInviteId:" + callInviteId);
                    }
                    // Invitations that this device did not save through parseInvite are ignored,
                    // including the case where no id has been saved.
                    if (TextUtils.isEmpty(callInviteId) || !TextUtils.equals(callInviteId, inviteID)) {
                        return;
                    }
                    BelvetiaCallInfoBean callBean = BelvetiaCallAgentManager.parseAcceptInfo(data);
                    if (callBean != null) {
                        int extraType = callBean.getExtraType();
                        // Extra types 7 and 8 are the speed-dating variants; startCall(callBean,
                        // ...) routes the same two values to the helper.
                        if (extraType == 7 || extraType == 8) {
                            speedDatingHelper.handleSpeedDatingSuccess(inviteID, invitee, data, callBean);
                            return;
                        }
                    }
                    BelvetiaLogUtil.d(TAG,"视频速配信息加载 callAgent 2");
                    hasAccept = true;
                    Constants.isVideoIng = true;
                    // Clearing the cached call string here stops a later init from reopening the
                    // answer page for a call that is already connected.
                    CacheData.INSTANCE.setCallInfo("");
                    App.Companion.sCall().onInviteeAccepted(inviteID, invitee, data);
                    EventBus.getDefault().post(new BelvetiaVideoStart(invitee, 0, "CallAgent normal"));
                    BelvetiaRingToneHelper.Companion.getInstance().stop("3");
                    // The state-1 event is posted only when the accepting invitee is the current
                    // user.
                    if (TextUtils.equals(invitee, AppUtils.getUserIdStr())) {
                        BelvetiaEventCallVideoState eventCallVideoState = new BelvetiaEventCallVideoState(1);
                        EventBus.getDefault().post(eventCallVideoState);
                    }
                }

                @Override
                public void onInviteeRejected(String inviteID, String invitee, String data) {//被邀请的人，拒绝通话
                    super.onInviteeRejected(inviteID, invitee, data);
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeRejected:" + invitee + "_" + inviteID);
                    }
                    if (TextUtils.isEmpty(mInvitedId)) {
                        mInvitedId = mInvitedIdFromMsg;
                    }
                    String callInviteId = BelvetiaSpeedDatingHelper.INSTANCE.getCallInviteId();
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeRejected,callInviteId:" + callInviteId);
                    }
                    if (!TextUtils.isEmpty(callInviteId) && TextUtils.equals(callInviteId, inviteID)) {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeReject:执行拒绝流程");
                        }
                        handelReject(inviteID, invitee, data);
                        BelvetiaVideoChatHelper.INSTANCE.resetBackGroundIncomingCallInfo();
                    }
                }

                @Override
                public void onInvitationCancelled(String inviteID, String inviter, String data) {//邀请方取消邀请

                    super.onInvitationCancelled(inviteID, inviter, data);
                    String callInviteId = BelvetiaSpeedDatingHelper.INSTANCE.getCallInviteId();
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationCancelled,callInviteId:" + callInviteId);
                    }
                    if (!TextUtils.isEmpty(callInviteId) && TextUtils.equals(callInviteId, inviteID)) {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationCancelled:执行取消流程");
                        }
                        handleCancel(inviteID, inviter, data);
                        // The speed-dating cancel event is posted after handleCancel has already
                        // reset the shared state.
                        EventBus.getDefault().post(new EventSpeedDatingCancel(inviteID));
                        BelvetiaVideoChatHelper.INSTANCE.resetBackGroundIncomingCallInfo();
                    }
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationCancelled:" + inviteID);
                    }
                    // This runs even when the ids do not match, because the invitation may not be
                    // saved yet if its server-time check is still pending.
                    isCancel = true;
                    cancel_id = inviteID;
                    if (TextUtils.isEmpty(mInvitedId)) {
                        mInvitedId = mInvitedIdFromMsg;
                    }
                }

                @Override
                public void onInvitationTimeout(String inviteID, List<String> inviteeList) {//呼叫超时
                    super.onInvitationTimeout(inviteID, inviteeList);
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationTimeout:" + inviteID);
                        BelvetiaLogUtil.d(TAG, "上报的日志信息当前详情 onInvitationTimeout:" + inviteeList.get(0));
                    }
                    String callInviteId = BelvetiaSpeedDatingHelper.INSTANCE.getCallInviteId();
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInviteeRejected,callInviteId:" + callInviteId);
                    }
                    // Only the saved invite id runs the timeout flow. After it, the cached
                    // background incoming-call info is cleared.
                    if (!TextUtils.isEmpty(callInviteId) && TextUtils.equals(callInviteId, inviteID)) {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationTimeout 执行超时流程");
                        }
                        handleTimeout(inviteID, inviteeList);
                        BelvetiaVideoChatHelper.INSTANCE.resetBackGroundIncomingCallInfo();
                    }
                }

                @Override
                public void onInvitationModified(String s, String s1) {
                    super.onInvitationModified(s, s1);
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 onInvitationModified");
                    }
                }

            };
            // Registered once here. recycleRes is the only place in the document that removes it.
            V2TIMManager.getSignalingManager().addSignalingListener(callListener);
    }

    /**
     * Has two paths. While the answer dialog is showing, it dismisses the dialog and clears state
     * only if the helper still holds the dialog. Otherwise it shows a toast when a call page is
     * open, clears the state, notifies App.sCall(), posts a live hang-up event when in a live
     * room, and finishes the video page.
     */
    public static void handleCancel(String str, String str2, String str3) {
        // Set first, so a videoCall start still waiting on the 1000 ms delay in parseInvite is
        // cancelled even if the rest returns early.
        hasCancel = true;
        if(isVideoDialog){
            isVideoDialog = false;
            // When the helper has no dialog, only isVideoDialog is reset; the cached info and ids
            // stay as they were.
            if(dialogHelper.getDialog2() != null){
                BelvetiaRingToneHelper.Companion.getInstance().stop("6");
                dialogHelper.getDialog2().dismiss();
                CacheData.INSTANCE.setCallInfo("");
                mInvitedId = "";
                mInvitedIdFromMsg = "";
                stopCall1();
                App.Companion.sCall().onInvitationCancelled(str, str2, str3);
                //直播中，通知挂断状态
                if (talnobex.com.zysj.mjy.data.CacheData.INSTANCE.isLive() == 1) {
                    // Event type 4 with time 0 tells the live room that the incoming call ended.
                    // calling and reCall post the same type with the current time when a call
                    // arrives.
                    EventBus.getDefault().post(new BelvetiaLiveCallEve(str2, 4, 0L));
                }
            }
        }else {
            if(Constants.hasOpenCallActivity){
                if(isCall){
                    ToastUtil.showToast("已取消");
                    BelvetiaRingToneHelper.Companion.getInstance().stop("7");
                }else if(System.currentTimeMillis() - startInitTime > 3000) {
                    if (!BelvetiaSpeedDatingHelper.INSTANCE.isSpeedDating()) {
                        ToastUtil.showToast("对方已取消");
                    }
                    BelvetiaRingToneHelper.Companion.getInstance().stop("8");
                }
            }
            CacheData.INSTANCE.setCallInfo("");
            mInvitedId = "";
            mInvitedIdFromMsg = "";
            stopCall1();
            App.Companion.sCall().onInvitationCancelled(str, str2, str3);
            //直播中，通知挂断状态
            if (talnobex.com.zysj.mjy.data.CacheData.INSTANCE.isLive() == 1) {
                EventBus.getDefault().post(new BelvetiaLiveCallEve(str2, 4, 0L));
            }
            // Closes any open call page on the non-dialog path; the dialog path leaves pages
            // alone.
            AppUtil.finishVideoPage();
        }
    }

    /**
     * When a call page is open, an incoming call shows "通话超时" and posts action 15. An outgoing
     * call posts action 13 and shows "对方未接听" unless speed dating. It then clears the state,
     * notifies App.sCall(), finishes the video page and lets the speed-dating helper move on to
     * its next call.
     */
    public static void handleTimeout(String str, List<String> list) {
        if (Constants.hasOpenCallActivity) {
            if (!isCall) {
                ToastUtil.showToast("通话超时");
                BelvetiaEventCalling actionCalling = new BelvetiaEventCalling();
                actionCalling.setActionType(15);
                EventBus.getDefault().post(actionCalling);
            }else{
                BelvetiaEventCalling actionCalling = new BelvetiaEventCalling();
                actionCalling.setActionType(13);
                EventBus.getDefault().post(actionCalling);
                if (!isSpeedDatingMan()) {
                    ToastUtil.showToast("对方未接听");
                }
            }
        }
        CacheData.INSTANCE.setCallInfo("");
        mInvitedId = "";
        mInvitedIdFromMsg = "";
        stopCall1();
        App.Companion.sCall().onInvitationTimeout(str, list);
        AppUtil.finishVideoPage();
        BelvetiaSpeedDatingHelper.INSTANCE.handleSpeedDatingCallNext("超时");
    }

    /**
     * Returns true when the top activity's page name is the speed-dating page checked below.
     * Otherwise it uses the helper's speed-dating flag. The result decides whether outgoing-call
     * toasts are suppressed.
     */
    public static boolean isSpeedDatingMan() {
        String pageName = AppUtils.getPageName(ActivityUtils.INSTANCE.getTopActivity());
        if (pageName.equals("BelvetiaSpeedDatingBoyActivityAccebdad")) {
            return true;
        }
        return BelvetiaSpeedDatingHelper.INSTANCE.isSpeedDating();
    }

    /**
     * The accept info is parsed before cleanup because its extra type is needed for the
     * speed-dating reject event at the end. An outgoing reject also records a track event and
     * releases resources on a live CallActivity before the shared state is cleared.
     */
    private static void handelReject(String str, String str2, String str3) {
        BelvetiaCallInfoBean onClick = BelvetiaCallAgentManager.parseAcceptInfo(str3);
        if(Constants.hasOpenCallActivity){
            if(isCall){
                if (!isSpeedDatingMan()) {
                    ToastUtil.showToast("对方已拒绝");
                }
                Activity speeddatingActivity = BelvetiaZyBaseAgent.getVideoPage();
                if(!AppUtils.isPageFinish(speeddatingActivity) && (speeddatingActivity instanceof CallActivity)){
                    CallActivity callActivity = ((CallActivity) speeddatingActivity);
                    callActivity.getCallPresenter().sendTrackEvent("对方已拒绝", false);
                    callActivity.recycleRes(1);
                }
                BelvetiaRingToneHelper.Companion.getInstance().stop("4");
            }else{
                ToastUtil.showToast("已拒绝");
                BelvetiaRingToneHelper.Companion.getInstance().stop("5");
            }
        }
        CacheData.INSTANCE.setCallInfo("");
        mInvitedId = "";
        mInvitedIdFromMsg = "";
        stopCall1();
        App.Companion.sCall().onInviteeRejected(str, str2, str3);
        AppUtil.finishVideoPage();
        // The top page is read after finishVideoPage has been called. The reject event is posted
        // only when that page is the speed-dating page and the accept info parsed.
        String pageName = AppUtils.getPageName(ActivityUtils.INSTANCE.getTopActivity());
        if (pageName.equals("BelvetiaSpeedDatingBoyActivityAccebdad") && onClick != null) {
            EventBus.getDefault().post(new EventSpeedDatingReject(str, str2, onClick.getExtraType()));
        }
    }

    //通话页面未打开时，校验服务器时间后解析来电
    private static void invite(String inviteID, String inviter, String groupID, List<String> inviteeList, String extra) {
        // If an answer or call page is still alive, the invitation is tracked as busy and dropped.
        // When the call is already connected and the current gender is 0, the inviter is recorded
        // through setVideoRemindCallUserId.
        Activity speeddatingActivity = BelvetiaZyBaseAgent.getVideoPage();
        if(!AppUtils.isPageFinish(speeddatingActivity)){
            String className = speeddatingActivity.getClass().getSimpleName();
            if(TextUtils.equals(className, "AnswerActivity") || TextUtils.equals(className, "CallActivity")){
                BelvetiaLogUtil.reportLog(TAG, "当前视频房间状态 invite 视频通话中:" + inviter);
                if(hasAccept){//接通未挂断，再有人呼进来， 走到了正在通话中
                    if (AppUtils.getMyGender() == 0) {//女生
                        IMConversationManager.setVideoRemindCallUserId(inviter);
                    }
                }
                track("正在通话中", inviter);
                return;
            }
        }
        // Resetting the cancel markers before the asynchronous request keeps any cancellation that
        // arrives during the request, so parseInvite can still see it.
        isCancel = false;
        cancel_id = "";
        RequestManager.requestServerTime(null, 0, new RequestBack(){
            @Override
            public void onFail(String str, int code, int i) {
                super.onFail(str, code, i);
                // A failed server-time request only records a tracking event; the invitation goes
                // no further.
                track("校验时间接口失败", inviter);
            }

            @Override
            public void onSuccess(Object m, String str, int code, int i) {
                super.onSuccess(m, str, code, i);
                BelvetiaLogUtil.logLogic(TAG, "通话信令电话邀请3");
                if(m != null){
                    ServerTimeRes res  = (ServerTimeRes) m;
                    // The response's getA() value is passed on as serverTime. A null response
                    // passes 0, which turns the age check in parseInvite off.
                    parseInvite(inviteID, inviter, groupID, inviteeList, extra, res.getA());
                }else{
                    parseInvite(inviteID, inviter, groupID, inviteeList, extra, 0L);
                }
            }
        });
    }

    /**
     * With pageInfo present, the event uses its name and sex: getH() equal to 0 maps to "女", any
     * other value to "男". Without it, the name is empty and the sex comes from
     * AppUtils.getFriendSex().
     */
    public static void track(String trackKey, String userId){
        //数据埋点
        if(pageInfo != null){
            String sex = pageInfo.getH() == 0 ? "女" : "男";
            BelvetiaShenCeTrackHelper.INSTANCE.receiveVideo(userId, pageInfo.getTName(), sex, 0L, AppUtils.longToStr(pageInfo.getE()), false, trackKey, "视频");
        }else{
            BelvetiaShenCeTrackHelper.INSTANCE.receiveVideo(userId, "", AppUtils.getFriendSex(), 0L, "", false, trackKey, "视频");
        }
    }

    /**
     * Drops the invitation, hands it to speed dating, or starts a normal call. Checks run in
     * order: parse, hangup/talked, open call page, cancelled, speed dating active, new videoCall
     * id, repeat videoCall id. Each early return leaves mInvitedId untouched.
     */
    private static void parseInvite(String inviteID, String inviter, String groupID, List<String> inviteeList, String extra, long serverTime) {
        BelvetiaLogUtil.logLogic(TAG, extra);
        BelvetiaCallInfoBean callBean = BelvetiaCallAgentManager.parseCallState(extra);
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.print(TAG, "当前解析的特惠信息：" + new Gson().toJson(callBean));
            if (callBean != null) {
                BelvetiaLogUtil.print(TAG, "当前解析的特惠信息：" + callBean.getDiscountType());
            }
        }
        // An extra that cannot be parsed drops the invitation without tracking.
        if (callBean == null) {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:callBean == null");
            }
            return;
        }
        BelvetiaLogUtil.logLogic(TAG,  "onReceiveNewInvitation，inviteID,serverTime：" + serverTime + "_" + callBean.getStartCallTime());
        isOutTime = false;
        if(serverTime != 0 && callBean.getStartCallTime() != 0){
            // Both times must be non-zero. For example, server 100000 and start 65000 give
            // 35000/1000 = 35, so isOutTime becomes true, while a gap of 29999 truncates to 29 and
            // does not. Math.abs covers clocks on either side.
            long time = Math.abs((serverTime - callBean.getStartCallTime()) / 1000);
            BelvetiaLogUtil.logLogic(TAG, "onReceiveNewInvitation，inviteID,通话时间差：" + time);
            if(time >= 30){
                isOutTime = true;
            }
        }
        // A hangup command or a talk time above 0 means the call is already over, so the else
        // branch clears the call state instead of ringing.
        if (!(callBean.getCmd().equals("hangup") || callBean.getTalkTime() > 0)) {//未挂断且未开始通话
            String topActivityName;
            // The top activity is checked only while a peer id is set. A call page already on top
            // means the invitation is dropped as already shown.
            if (!TextUtils.isEmpty(receiverId)) {
                Activity activity = BelvetiaZyBaseAgent.getActivity();
                if (activity != null) {
                    topActivityName = activity.getLocalClassName();
                    if (!TextUtils.isEmpty(topActivityName)
                            && (topActivityName.contains("AnswerActivity") || topActivityName.contains("CallActivity"))) {
                        track("通话页面已经被吊起", inviter);
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:2");
                        }
                        return;
                    }
                }
            }
            if (isCancel && inviteID.equals(cancel_id)) {
                track("通话已经被取消", inviter);
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:3");
                }
                return;
            }

            BelvetiaSpeedDatingHelper speedDatingHelper = BelvetiaSpeedDatingHelper.INSTANCE;
            String callInviteId = speedDatingHelper.getCallInviteId();
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite,callInviteId:" + callInviteId);
            }
            // While speed dating is active, any invitation that has reached this point is dropped.
            if (speedDatingHelper.isSpeedDating()) {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.reportLog(TAG, "当前视频房间状态 parseInvite,正在通话中：" + inviter);
                }
                return;
            }
            // A videoCall with an id that is not yet saved always returns from this branch. So the
            // videoCall branch below runs only when the saved id already equals inviteID.
            if (!TextUtils.equals(callInviteId, inviteID) && TextUtils.equals("videoCall", callBean.getCmd())) {
                // Calls that carry a room id are started only while their age, measured against
                // the server clock, is under the helper's time limit for their extra type. Older
                // ones are logged and dropped.
                if (!TextUtils.isEmpty(callBean.getRoomIdNew())) {
                    long callTime = BelvetiaServerTimeUtil.INSTANCE.now() - callBean.getStartCallTime();
                    if (callTime < speedDatingHelper.getCallOutTime(callBean.getExtraType())) {
                        // The id is saved before starting, so the later accept, reject, cancel and
                        // timeout callbacks for this invitation pass their id check.
                        speedDatingHelper.saveCallInviteId(inviteID);
                        startCall(callBean, inviteID, inviter, groupID, inviteeList, extra);
                    } else {
                        BelvetiaLogUtil.reportLog(TAG, "当前视频房间状态 parseInvite 通话已超时：" + inviter + "_" + callTime);
                    }
                } else {
                    // Without a room id there is no age check, and the invitation is always saved
                    // and started.
                    speedDatingHelper.saveCallInviteId(inviteID);
                    startCall(callBean, inviteID, inviter, groupID, inviteeList, extra);
                }
                return;
            }

            if (TextUtils.equals("videoCall", callBean.getCmd())) {
                // A repeated invitation starts only when no invitation id is held. Otherwise it is
                // ignored without tracking.
                if (TextUtils.isEmpty(mInvitedId)) {
                    receiverId = inviter;
                    mInvitedId = inviteID;
                    callType = callBean.getCallType();
                    // Within 3000 ms of the first init, the start waits 1000 ms so that a cancel
                    // delivered right after can set hasCancel. For example, init at 0, invite at
                    // 2000, cancel at 2500: the delayed task finds hasCancel, clears it and opens
                    // nothing.
                    if (System.currentTimeMillis() - startInitTime <= 3000) {
                        hasInit = true;
                        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                            if (hasCancel) {
                                hasCancel = false;
                                if (BelvetiaConfigValue.isOpenLog) {
                                    BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:4");
                                }
                            } else {
                                if (BelvetiaConfigValue.isOpenLog) {
                                    BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:6");
                                }
                                startCall(callBean, inviteID, inviter, groupID, inviteeList, extra);
                            }
                        }, 1000);
                    } else {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:7");
                        }
                        startCall(callBean, inviteID, inviter, groupID, inviteeList, extra);
                    }
                }
            } else {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:5");
                }
                track("来电不是视频通话", inviter);
            }
        } else {
            // For an ended call, this clears the id, marks a cancel so any pending delayed start
            // is skipped, clears the video-in-progress flag, and stops the call and its ringtone.
            mInvitedId = "";
            hasCancel = true;
            Constants.isVideoIng = false;
            stopCall1();
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:1");
            }
        }
    }

    /**
     * Extra types 7 and 8 cache the room id and go to the speed-dating helper. Other calls stop
     * the current call, set the peer and type, save "inviter_callType_discountType" for init to
     * restore, and go on to calling.
     */
    private static void startCall(BelvetiaCallInfoBean callBean, String inviteID, String inviter, String groupID, List<String> inviteeList, String extra) {
        calling = true;
        hasAccept = false;
        if (callBean.getExtraType() == 7 || callBean.getExtraType() == 8) {
            //速配信息
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 parseInvite:8");
            }
            BelvetiaVideoChatHelper.INSTANCE.cacheVideoCallRoomId(callBean.getRoomIdNew());
            BelvetiaSpeedDatingHelper.INSTANCE.handleSpeedDatingInvite(callBean, inviteID, inviter, groupID, inviteeList, extra);
            return;
        }

        BelvetiaLogUtil.logLogic(TAG, "视频通话流程_IM初始化流程_startCall 112");
        App.Companion.sCall().stopCall2();
        receiverId = inviter;
        callType = callBean.getCallType();
        // For example, inviter "1001", call type 1 and discount type 2 give "1001_1_2", which init
        // later splits back into three parts.
        String intentInfo = receiverId + "_" + callType + "_" + callBean.getDiscountType();
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.e(TAG, "那个家伙又来电话啦" + intentInfo);
        }
        BelvetiaLogUtil.d(TAG, "当前视频房间状态 正常来电");
        CacheData.INSTANCE.setCallInfo(intentInfo);
        calling(callBean, new BelvetiaVideoChatInviteBean(inviteID, inviter, groupID, inviteeList, extra), inviter);
    }

    /**
     * The common teardown used by the cancel, reject and timeout paths: it clears the calling
     * flag, resets the call fields through recycle and stops the ringtone.
     */
    public static void stopCall1() {
        calling = false;
        recycle();
        BelvetiaRingToneHelper.Companion.getInstance().stop("34");
    }
    /**
     * Runs the teardown only when the leaving user is the current peer. TextUtils.equals also
     * returns false when only one side is null.
     */
    public static void stopCall(String userId) {
        if(TextUtils.equals(userId, receiverId)){
            BelvetiaLogUtil.e(TAG, "IM初始化流程_onRemoteUserLeaveRoom");
            stopCall1();
        }
    }
    /**
     * Unlike stopCall1, this also clears mInvitedId and leaves the ringtone alone.
     */
    public static void stopCalling() {
        calling = false;
        mInvitedId = "";
        recycle();
    }
    /**
     * Reopens the call screen for a call that still has a peer. Outgoing calls get CallActivity.
     * Incoming calls get AnswerActivity only when the cached answer flag is set, tagged "B".
     * Exceptions from starting the activity are printed and swallowed.
     */
    public static void restartAnswer(){
        BelvetiaLogUtil.e(TAG, "重启电话接听页面 开始：" + receiverId + callType);
        if(TextUtils.isEmpty(receiverId)){
            return;
        }
        BelvetiaZyBaseAgent.getActivity((activity)->{
            try {
                BelvetiaLogUtil.e(TAG, "重启电话接听页面 调起");
                if(isCall){
                    activity.startActivity((new Intent(BelvetiaZyBaseAgent.getActivity(), CallActivity.class)));
                }else{
                    if(CacheData.INSTANCE.getIsanswer()){
                        Intent intent = new Intent(BelvetiaZyBaseAgent.getActivity(), AnswerActivity.class);
                        intent.putExtra("fromEnter","B");
                        activity.startActivity(intent);
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Used by init to reopen a call restored from the cache. In a live room it only posts the call
     * event. Otherwise, unless the answer dialog is showing, it plays the ringtone and opens
     * AnswerActivity tagged "C", with the flags set before the activity starts.
     */
    private static void reCall(String userId, int videoType, int discountType) {
        //来电，校验
        BelvetiaRingToneHelper.Companion.getInstance().stop("35");
        BelvetiaZyBaseAgent.getActivity((activity)->{
            if(talnobex.com.zysj.mjy.data.CacheData.INSTANCE.isLive() == 1){
                EventBus.getDefault().post(new BelvetiaLiveCallEve(userId, 4, System.currentTimeMillis()));
            }else{
                if(!isVideoDialog){
                    BelvetiaRingToneHelper.Companion.getInstance().playCalling();
                    Intent intent = new Intent(BelvetiaZyBaseAgent.getActivity(), AnswerActivity.class);
                    intent.putExtra("user_id",userId);
                    intent.putExtra("video_type",videoType);
                    intent.putExtra("enter_time",System.currentTimeMillis());
                    intent.putExtra("gender", getChatUserGender());
                    intent.putExtra("fromEnter","C");
                    intent.putExtra("discountType",discountType);
                    try{
                        calling = true;
                        hasAccept = false;
                        BelvetiaLogUtil.e(TAG, "重启电话接听");
                        BelvetiaLogUtil.d(TAG, "当前视频房间状态 来电 6");
                        activity.startActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Shared by calling, the reject callbacks and handleCancel, which all go through getDialog2 to
     * dismiss the same answer dialog.
     */
    private static DialogHelper dialogHelper = new DialogHelper();
    /**
     * In a live room it only posts a live event. On a chat page it opens the answer page directly.
     * Otherwise it asks the server through callDisplay, with retries, how to present the call, and
     * onCallDisplayResult or onCallDisplayError handle the reply.
     */
    private static void calling(BelvetiaCallInfoBean callBean, BelvetiaVideoChatInviteBean inviteBean, String inviter) {
        if(talnobex.com.zysj.mjy.data.CacheData.INSTANCE.isLive() == 1){
            EventBus.getDefault().post(new BelvetiaLiveCallEve(inviter, 4, System.currentTimeMillis()));
        }else{
            long id = AppUtils.toLong(inviter);
            Activity activity = BelvetiaZyBaseAgent.getActivity();
            // If the cached activity has finished, the top activity from ActivityUtils is used for
            // the chat-page check.
            if(AppUtils.isPageFinish(activity)){
                activity = ActivityUtils.INSTANCE.getTopActivity();
            }
            if(activity != null && activity.getLocalClassName().contains("IMNChatActivity")){
                startAnswerActivity(callBean, inviteBean, inviter, 0,"来电 7");
            }else {
                RetrofitHelper.INSTANCE.getApiService(ApiService.class)
                        .callDisplay(new callDisplayReq(CacheData.INSTANCE.getMUserId(), id, 2, callBean.getRoomIdStr()))
                        .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                        .retryWhen(new BelvetiaRetryWithDelay())
                        .subscribe(result -> onCallDisplayResult(callBean, inviteBean, inviter, (BelvetiaHttpResult) result),
                                error -> onCallDisplayError(callBean, inviteBean, inviter, (Throwable) error));
            }
        }
    }

    /**
     * A null result does nothing. A non-zero code opens the answer page. Code 0 shows the answer
     * dialog when the data's getA() equals 1, and opens the answer page otherwise.
     */
    private static void onCallDisplayResult(BelvetiaCallInfoBean callBean, BelvetiaVideoChatInviteBean inviteBean, String inviter, BelvetiaHttpResult result) {
        if(result != null) {
            if(result.getCode() != 0) {
                startAnswerActivity(callBean, inviteBean, inviter, 0,"来电 5");
            }else{
                if(((callDisplayBean) result.getData()).getA() == 1) {
                    BelvetiaRingToneHelper.Companion.getInstance().playCalling();
                    isVideoDialog = true;
                    // Choice 1 opens the answer page with window type 1, choice 3 with window type
                    // 2, each only through the camera and microphone permission check. Choice 2
                    // rejects the call on the server. Each choice first stops the ringtone and
                    // clears the dialog flag.
                    dialogHelper.showAnswerVideoDialg(BelvetiaZyBaseAgent.getActivity(), (callDisplayBean) result.getData(), new CallbackInt() {
                        @Override
                        public void onCallback(int types) {
                            BelvetiaRingToneHelper.Companion.getInstance().stop("9");
                            isVideoDialog = false;
                            if(types == 1){//开视频接听
                                FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                                if(activity == null){
                                    return;
                                }
                                PermissionXUtil.check(activity, () -> startAnswerActivity(callBean, inviteBean, inviter, 1,"来电 4"),
                                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

                            }else if(types == 2){//拒绝
                                // An inviter id that is not numeric is sent as 0 in the reject
                                // request.
                                Long l;
                                try{
                                    l = Long.parseLong(inviter);
                                }catch(NumberFormatException unused){
                                    l = 0L;
                                }
                                track("显示来电接口异常，拒绝", inviter);
                                RetrofitHelper.INSTANCE.getApiService(ApiService.class).rejectCall(new VideoCall(CacheData.INSTANCE.getMUserId() , l, 2, "", callBean.getRoomIdNew()))
                                        .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                        .retryWhen(new BelvetiaRetryWithDelay())
                                        .subscribe(rejectResult -> onRejectSuccess((BelvetiaHttpResult) rejectResult),
                                                error -> onRejectError((Throwable) error));
                            }else if(types == 3){//不露脸接听
                                FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                                if(activity != null){
                                    PermissionXUtil.check(activity, () -> startAnswerActivity(callBean, inviteBean, inviter, 2,"来电 3"),
                                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                                }else{
                                    track("显示来电接口异常，不露脸接听拿不到activity", inviter);
                                }
                            }
                        }
                        // A null reject result leaves the dialog open and does not notify
                        // App.sCall(); any other result dismisses it and rejects the call.
                        private void onRejectSuccess(BelvetiaHttpResult rejectResult) {
                            if(rejectResult != null){
                                BelvetiaRingToneHelper.Companion.getInstance().stop("10");
                                dialogHelper.getDialog2().dismiss();
                                App.Companion.sCall().reject();
                            }
                        }

                        // A failed reject request still dismisses the dialog and rejects locally,
                        // so the user is not left on a ringing dialog.
                        private void onRejectError (Throwable error) {
                            BelvetiaRingToneHelper.Companion.getInstance().stop("11");
                            dialogHelper.getDialog2().dismiss();
                            App.Companion.sCall().reject();
                        }
                    });
                }else{
                    startAnswerActivity(callBean, inviteBean, inviter, 0,"来电 2");
                }
            }
        }
    }

    /**
     * If the display request fails after its retries, the answer page opens with window type 0, so
     * the call is still shown.
     */
    private static void onCallDisplayError(BelvetiaCallInfoBean callBean, BelvetiaVideoChatInviteBean inviteBean, String inviter, Throwable error) {
        startAnswerActivity(callBean, inviteBean, inviter, 0,"来电 1");
    }

    /**
     * Picks the top activity, or the cached one if that has finished. With neither alive, it only
     * caches the call as a background incoming call. Otherwise it plays the ringtone, caches the
     * room and call info, opens AnswerActivity and notifies App.sCall().
     */
    private static void startAnswerActivity(BelvetiaCallInfoBean callBean, BelvetiaVideoChatInviteBean inviteBean, String inviter, int virtualType, String from) {
        Activity activity = ActivityUtils.INSTANCE.getTopActivity();
        if(AppUtils.isPageFinish(activity)){
            activity = BelvetiaZyBaseAgent.getActivity();
        }
        if(AppUtils.isPageFinish(activity)){
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 activity null:" + from+ "_inviter:" + inviter);
            // The background cache keeps the inviter, call type, discount type and window type, so
            // the call can be shown later without an activity now.
            BelvetiaVideoChatHelper.INSTANCE.cacheBackGroundIncomingCallInfo(inviter, callBean.getCallType(), callBean.getDiscountType(), virtualType);
            return;
        }

        BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity:" + from + "_inviter:" + inviter + "_是否是前台:" + PageManager.isAppFront());
        BelvetiaRingToneHelper.Companion.getInstance().playCalling();
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("user_id", inviter);
        intent.putExtra("video_type", callBean.getCallType());
        intent.putExtra("enter_time", System.currentTimeMillis());
        intent.putExtra("gender", getChatUserGender());
        intent.putExtra("fromEnter", from);
        intent.putExtra("discountType", callBean.getDiscountType());
        // The window type is 0 for the direct paths, 1 for choice 1 and 2 for choice 3 of the
        // answer dialog.
        intent.putExtra("small_window_type", virtualType);
        try{
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity 调起接听页面 1"+"inviter:" + inviter);
            BelvetiaVideoChatHelper.INSTANCE.cacheVideoCallRoomId(callBean.getRoomIdNew());
            BelvetiaVideoChatHelper.INSTANCE.cacheBackGroundIncomingCallInfo(inviter, callBean.getCallType(), callBean.getDiscountType(), virtualType);
            activity.startActivity(intent);
            // App.sCall() is notified only after startActivity returns without throwing; a failure
            // goes to the catch block and is tracked instead.
            App.Companion.sCall().onReceiveNewInvitation(inviteBean.getInviteID(), inviter, inviteBean.getGroupID(), (List<String>) inviteBean.getInviteeList(), inviteBean.getData());
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity 调起接听页面 2"+"inviter:" + inviter);
        }catch(Exception e){
            e.printStackTrace();
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 startAnswerActivity 调起接听页面 Exception"+"inviter:" + inviter);
            track("显示来电接口异常，调起通话页面失败 1", inviter);
        }
    }

    /**
     * Returns the opposite of the cached own gender for the answer page: own value 0 gives 1, and
     * any other value, such as 1 or 2, gives 0.
     */
    public static int getChatUserGender() {
        int mSex = CacheData.INSTANCE.getMSex();
        return mSex == 0 ? 1 : 0;
    }

    /**
     * Clears the outgoing flag, call type, peer id and cached call string. mInvitedId, the
     * listeners and the presenter are kept.
     */
    public static void recycle(){
        isCall = false;
        callType = 0;
        receiverId = "";
        BelvetiaLogUtil.e(TAG, "回收资源");
        CacheData.INSTANCE.setCallInfo("");
    }
    /**
     * Full teardown. It destroys the presenter, clears pageInfo and the call fields, resets the
     * init timing and cancel flag, and removes both listeners, so the next init starts a fresh
     * 3000 ms window and builds a new call listener.
     */
    public static void recycleRes(){
        if (imPageInfoPresenter != null) {
            imPageInfoPresenter.onDestroy();
            imPageInfoPresenter = null;
        }
        pageInfo = null;
        recycle();
        hasInit = false;
        hasCancel = false;
        startInitTime = 0L;
        BelvetiaLogUtil.e(TAG, "移除来电就监听回收");
        if(prepareListener != null){
            V2TIMManager.getSignalingManager().removeSignalingListener(prepareListener);
            prepareListener = null;
        }
        // The call listener is removed and set to null here, so init's re-register branch is not
        // taken and a new listener is created next time.
        if(callListener!=null){
            BelvetiaLogUtil.e(TAG, "移除来电就监听");
            App.Companion.sCall().destroy();
            V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
            App.Companion.sCall().destroy();
            callListener = null;
        }
    }
}
