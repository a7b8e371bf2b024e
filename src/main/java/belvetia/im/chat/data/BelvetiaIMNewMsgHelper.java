/*
 * Filters and routes incoming instant-messaging SDK events for a one-to-one chat page: new
 * messages, revocations, read receipts and modifications. A message first passes a sender check
 * and is marked read. It then goes through custom-protocol and keyword filters. Only after that is
 * it handed to the IMMsgDataHelper passed by the caller, with some cases also posted on EventBus.
 * init and removeReceiveListener manage the SDK listener registration and a soft reference to a
 * data helper. Those two must run before a new chat is bound so that the old listener and helper
 * are released.
 */
package belvetia.im.chat.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import belvetia.im.chat.callback.IMNReceiverMsgResult;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.init.BelvetiaIMNInitSdk;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.LiveRoomMsg;
import belvetia.base.common.bean.c2cmsgData2;

import talnobex.belvetia.app.common.event.BelvetiaIMessageEvent;
import talnobex.belvetia.app.common.event.BelvetiaRedpackretEve;
import talnobex.belvetia.app.common.event.BelvetiaTaskC2CEve;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventReceiveMsgEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 新消息处理
 */
public class BelvetiaIMNewMsgHelper {
    private static final String TAG = "IMNewMsgHelper_";
    private BelvetiaEventReceiveMsgEvent receiveMsgEvent;

    //_ 内容包含这些关键字的消息不处理
    private final String[] filterMsgList = {"gbsxt", "dksxt", "gameGifType", "InsufficientBalance", "answerHeart"};

    /**
     * Held softly, so the helper can be collected under memory pressure; the callback methods
     * below use the helper passed as an argument, not this reference.
     */
    private SoftReference<IMMsgDataHelper> dataHelperRef;
    private IMNReceiverMsgResult receiverMsgListener;

    /**
     * Unregisters from the SDK, drops the helper reference and then releases the SDK-side
     * listener. Any exception is printed and swallowed, so a failure part way leaves the later
     * steps undone.
     */
    public void removeReceiveListener() {
        try {
            BelvetiaIMNInitSdk.getReceiveNewMsgHelper().removeAdvancedMsgListener(receiverMsgListener);
            clearDataHelper();
            receiverMsgListener = null;
            BelvetiaIMNInitSdk.releaseReceiverListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling clearDataHelper again covers the case where removeReceiveListener threw before
     * reaching its own clear.
     */
    public void init(IMMsgDataHelper dataHelper, String faeceId) {
        removeReceiveListener();
        clearDataHelper();
        dataHelperRef = new SoftReference<>(dataHelper);
    }

    //_ 接收到新消息
    public void onRecvNewMessage(V2TIMMessage msg, String faceId, IMMsgDataHelper dataHelper) {
        //_ 单聊不是该用户的消息 不接收
        if (!TextUtils.equals(faceId, msg.getUserID()) && !TextUtils.equals(msg.getUserID(), AppUtils.getUserIdStr())) {
            // Drops the message unless its user ID equals faceId or the logged-in user's ID
            // string. For example, with faceId "100" and own ID "200", a message from "300" is
            // ignored.
            return;
        }

        //_ 将信息设置为已读
        BelvetiaIMNAppUtil.setMessageAsRead(msg);

        //_ 自定义消息协议处理
        if (msg.getCustomElem() != null && msg.getCustomElem().getData() != null) {
            // Decodes the custom payload bytes with the platform default charset before the
            // substring checks.
            String data = new String(msg.getCustomElem().getData());
            if (data.contains("TASK_C2C")) {
                LiveRoomMsg liveRoomMsg = new Gson().fromJson(data, LiveRoomMsg.class);
                // Re-serialises the body to JSON and parses it again to turn whatever type getBody
                // returns into a c2cmsgData2.
                c2cmsgData2 body = new Gson().fromJson(new Gson().toJson(liveRoomMsg.getBody()), c2cmsgData2.class);
                // Posted only when the open chat page belongs to this body's male ID.
                if (Constants.chatPageUserId.equals(body.getMaleId())) {
                    EventBus.getDefault().post(new BelvetiaTaskC2CEve(body));
                }
                // TASK_C2C messages always stop here, so they never reach the keyword filters or
                // the data helper.
                return;
            }
            // Typing-status notices are discarded without reaching the data helper.
            if (data.contains("user_typing_status")) return;
        }

        //_ 普通消息过滤
        String content = BelvetiaIMNMsgParser.getContent(msg);
        // Any content containing one of the filter keywords as a substring is dropped; empty
        // content skips the filter entirely.
        if (!TextUtils.isEmpty(content)) {
            for (String filterString : filterMsgList) {
                if (content.contains(filterString)) return;
            }
        }

        // Cloud custom data is parsed only for messages from the user whose chat page is open; a
        // countdown of zero or below posts nothing.
        if (msg.getCloudCustomData() != null && msg.getUserID().equals(Constants.chatPageUserId)) {
            BelvetiaMsgCustomInfoBean customInfoBean = new Gson().fromJson(msg.getCloudCustomData(), BelvetiaMsgCustomInfoBean.class);
            if (customInfoBean != null) {
                if (customInfoBean.getReceiverRedPacketCountdown() > 0) {
                    EventBus.getDefault().post(new BelvetiaRedpackretEve(customInfoBean.getReceiverRedPacketCountdown()));
                }
            }
        }

        if (dataHelper != null) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                boolean sender = msg.isSelf();       //_ 是否自己发送的消息 这里暂时没用
            }

            // Hands the message to the helper first, before the red-packet task and gift checks
            // that follow.
            dataHelper.receiveNewMsg(msg, false);

            //_ 接收红包任务
            dataHelper.receiveRedPkgTask(msg);

            //_ 礼物，守护记录
            if (content.contains("chatGift") || content.contains("videoGift") || content.contains("GIFT")) {
                // Gift keywords are tested first, so content matching both a gift keyword and
                // "chatguard" updates with 6 only; 7 needs "chatguard" plus action 22 or 23.
                AppUtils.updateChatPageInfo(6);
                dataHelper.checkGift(msg);
            } else if (content.contains("chatguard") && (content.contains("\"action\":22") || content.contains("\"action\":23"))) {
                AppUtils.updateChatPageInfo(7);
            }
        }
    }

    //_ 撤回
    public void onRecvMessageRevoked(String msgID, IMMsgDataHelper dataHelper) {
        // Logs the revoked ID, then forwards it only when a helper is present.
        BelvetiaLogUtil.logLogic(TAG, "撤回消息：" + msgID);
        if (dataHelper != null) {
            dataHelper.receiveRevokeMsg(msgID);
        }
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receipts, IMMsgDataHelper dataHelper) {
        // The helper is notified once per batch, when the index reaches the last receipt; an empty
        // list triggers nothing.
        for (int i = 0; i < receipts.size(); i++) {
            if (i == (receipts.size() - 1)) {
                if (dataHelper != null) {
                    dataHelper.notifyDataChange(false, 1);
                }
            }
        }
    }

    //_ 修改消息
    public void onRecvMessageModified(V2TIMMessage msg) {
        String content = BelvetiaIMNMsgParser.getContent(msg);
        // Only modifications whose content holds one of these three markers are re-posted on
        // EventBus; all others are ignored.
        if (!TextUtils.isEmpty(content) && (content.contains("ChatDiceQ") || content.contains("HotHeartQ") || content.contains("SUMMON_ONLINE"))) {
            try {
                final BelvetiaIMessageEvent event = new BelvetiaIMessageEvent();
                event.setMessage(msg);
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the referent before nulling so a collected or stale helper cannot be reached through
     * an old reference.
     */
    private void clearDataHelper() {
        if (dataHelperRef != null) {
            dataHelperRef.clear();
            dataHelperRef = null;
        }
    }
}
