package com.tencent.imsdk.conversation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;

import belvetia.app.base.bean.BelvetiaCallBaseInfo;

import talnobex.com.zysj.mjy.event.BelvetiaVideoStart;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.eventbus.BelvetiaEventCallData;
import talnobex.belvetia.common.base.eventbus.BelvetiaEventCalling;
import talnobex.belvetia.chat.app.manager.BelvetiaCallEventManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Turns custom call-signalling messages into call events and acts on them.
 */
public class BelvetiaCallComing {

    /**
     * A call held until startBackgroundTask consumes it. Cancel, timeout and hang-up clear it.
     */
    public static BelvetiaEventCallData backgroundCallInfo;

    private static final String TAG = "来电消息处理：";

    /**
     * These four flags are private. refuseState and cancelState are only ever set to 1, so their
     * toasts run at most once per process; ouTimeState and callFinishState are cleared for each new call.
     */
    private static int refuseState = 0;//0未执行 1已执行

    private static int ouTimeState;//0未执行 1已执行

    private static int cancelState;//0未执行 1已执行

    private static int callFinishState;//0未执行 1已执行

    /**
     * 通过会话判断来电消息
     */
    public static void parse(Conversation conversation, int type) {
        if (conversation == null) {
            return;
        }

        String id = conversation.getC2cUserID();
        String name = conversation.getC2cNickname();
        // Both the peer id and the nickname are required, because they are copied into the event.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }

        Message message = conversation.getLastMessage();
        if (message == null) {
            return;
        }
        List<MessageBaseElement> baseElements = message.getMessageBaseElements();
        if (baseElements == null) {
            return;
        }
        int len = baseElements.size();
        if (len <= 0) {
            return;
        }
        // Only the last element of the last message is inspected.
        MessageBaseElement baseElement = baseElements.get(len - 1);
        if (baseElement == null) {
            return;
        }
        if (baseElement instanceof CustomElement) {
            CustomElement customElement = (CustomElement) baseElement;
            byte[] customs = customElement.getData();
            if (customs == null) {
                return;
            }
            long timeStamp = message.getTimestamp();
            long currentStamp = System.currentTimeMillis();
            // A 10-digit timestamp is taken as seconds, and the current time is converted to
            // match. Example: a message 45 seconds old gives 45 ≥ 30 and is dropped.
            if (String.valueOf(timeStamp).length() == 10) {
                currentStamp = currentStamp / 1000;
            }
            /**************处理版本兼容 腾讯的 需要以秒为单位**************/
            if (currentStamp - timeStamp >= 30) {//超过 30 秒有效期
                return;
            }
            // Decoded with the platform default charset.
            String content = new String(customs);
            parseContent(conversation, content, timeStamp, type);
        }
    }

    private static void parseContent(Conversation conversation, String content, long timeStamp, int type) {
        BelvetiaCallBaseInfo info = null;
        try {
            // A parse failure leaves info null, and the method returns below.
            info = new Gson().fromJson(content, BelvetiaCallBaseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return;
        }
        int imCallType = info.getImCallType();
        // -1 in either field means the message is not a call signal.
        if (imCallType == -1) {
            return;
        }
        int imActionType = info.getImActionType();
        if (imActionType == -1) {
            return;
        }

        Constants.isInitConversation = true;
        BelvetiaEventCallData eventData = new BelvetiaEventCallData();
        eventData.setCallType(imCallType);
        eventData.setTimeStamp(timeStamp);
        eventData.setActionType(imActionType);
        eventData.setId(conversation.getC2cUserID());
        eventData.setIcon(conversation.getC2cFaceUrl());
        eventData.setName(conversation.getC2cNickname());
        BelvetiaCallEventManager.callBackMsg(eventData);
    }

    /**
     * 消息是否离现在超过 30 秒，则不再进行操作
     */
    public static boolean isOutCallTime(long timeStamp) {
        long currentStamp = System.currentTimeMillis();
        if (String.valueOf(timeStamp).length() == 10) {
            currentStamp = currentStamp / 1000;
        }
        /**************处理版本兼容 腾讯的 需要以秒为单位**************/
        return currentStamp - timeStamp >= 30;//超过 30 秒有效期
    }

    /**
     * 处理来电对应操作
     */
    public static void acceptCallEvent(Activity activity, BelvetiaEventCallData eventData) {
        if (eventData == null) {
            return;
        }
        String id = eventData.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Action 1 starts a call only inside the 30-unit window. Every other action applies only
        // when it comes from Constants.answerUserId.
        if (eventData.getActionType() == 1) {
            if (!isOutCallTime(eventData.getTimeStamp())) {
                ouTimeState = 0;
                callFinishState = 0;
                doCall(activity, eventData);
            }
        } else {
            if (id.equals(Constants.answerUserId)) {
                doAction(eventData);
            }
        }
    }

    /**
     * 后台执行来电接收任务
     */
    public static void startBackgroundTask(Activity activity) {
        // While either call page is in front, the pending call is kept for a later run.
        if (PageManager.isPageOnFront("CallActivity") || PageManager.isPageOnFront("AnswerActivity")) {//呼叫和接听页面不执行
            return;
        }

        if (backgroundCallInfo != null) {
            BelvetiaEventCallData eventData = new BelvetiaEventCallData();
            eventData = backgroundCallInfo;
            // Cleared before doCall, so a stored call is handled only once.
            backgroundCallInfo = null;
            doCall(activity, eventData);
        }
    }

    /**
     * 接听动作处理
     */
    private static void doAction(BelvetiaEventCallData eventData) {
        int action = eventData.getActionType();
        // Returns early, so no BelvetiaEventCalling is posted for this action.
        if (action == 7) {
            BelvetiaRingToneHelper.Companion.getInstance().stop("28");
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            return;
        }
        if (action == 2) {//取消呼叫
            Log.e("callcom_log", "取消");
            backgroundCallInfo = null;
            IMAgent.callingType = 0;
            BelvetiaRingToneHelper.Companion.getInstance().stop("29");
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");//清空来电通知信息
            // 1 marks our own cancel. Setting it to 2 shows that toast once, and the next check
            // fails because the value is no longer 0.
            if (Constants.isCancelCall == 1) {
                Constants.isCancelCall = 2;
                ToastUtil.showToast("已取消");
            }
            if (Constants.isCancelCall == 0 && cancelState == 0) {//非自己取消进来的
                cancelState = 1;
                ToastUtil.showToast("对方已取消");
            }

        }
        if (action == 3) {//接听
            Constants.answerRing = false;
            callFinishState = 0;
            BelvetiaRingToneHelper.Companion.getInstance().stop("30");
            EventBus.getDefault().post(new BelvetiaVideoStart(eventData.getId(), 0, "BelvetiaCallComing"));
        }
        if (action == 4) {//拒接
            IMAgent.callingType = 0;
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            BelvetiaRingToneHelper.Companion.getInstance().stop("31");
            if (Constants.isRefuseCall == 1) {
                Constants.isRefuseCall = 2;
                ToastUtil.showToast("已拒绝");
            }
            // Same pattern as cancel, but the peer toast is suppressed on the speed-dating page.
            if (Constants.isRefuseCall == 0 && refuseState == 0) {//非自己触发拒绝进来的
                refuseState = 1;
                boolean isToast = true;
                if (AppUtils.getPageName(ActivityUtils.INSTANCE.getTopActivity()).equals("BelvetiaSpeedDatingBoyActivityAccebdad")) {
                    isToast = false;
                }
                if (isToast) {
                    ToastUtil.showToast("对方已拒绝");
                }
            }
        }
        if (action == 5) {//超时
            Log.e("callcom_log", "超时");
            IMAgent.callingType = 0;
            backgroundCallInfo = null;
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            BelvetiaRingToneHelper.Companion.getInstance().stop("32");
            if (ouTimeState == 0) {
                ouTimeState = 1;
                ToastUtil.showToast("通话超时");
            }
        }
        if (action == 6) {//挂断
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            IMAgent.callingType = 0;
            BelvetiaRingToneHelper.Companion.getInstance().stop("33");
            backgroundCallInfo = null;
            if (callFinishState == 0) {
                callFinishState = 1;
                IMAgent.callingType = 0;
                Constants.callType = 0;
                Constants.isCommunication = false;
            }
        }
        // Every action except 7 reaches this line, including values no branch above handles.
        BelvetiaEventCalling eventCalling = new BelvetiaEventCalling();
        eventCalling.setActionType(action);
        EventBus.getDefault().post(eventCalling);
    }

    private static void doCall(Activity activity, BelvetiaEventCallData eventData) {
    }


}
