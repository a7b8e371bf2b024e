/*
 * Sends private chat messages and handles what the server returns. sendMessage requires user info
 * and runs a phone-number check for text before startSendMessage1 reports the message with a fresh
 * UUID. When the cheat-check switch is on, startSendMessage1 also submits the message separately
 * through the YiDun path. The server's reply goes into sendMsg, which removes the placeholder set
 * by setLocalMsg on failure, updates chat page views and userInfo, and passes the result to
 * requestBack and the send manager. Reply data from GIF sends is written into existing messages
 * through modifyMsg, with IMMsgDataHelper.replyMsglist as the shared pending set.
 */
package belvetia.im.core.chatpage.send;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.module.im.bean.BelvetiaIMNSendBadBean;
import belvetia.im.chat.chatpage.BelvetiaIMSendChatEvent;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.module.im.chatpage.parser.BelvetiaIMNSendMsgManger;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.FunQuestionInfo;
import belvetia.app.data.bean.SilkBagInfo;
import belvetia.app.data.bean.LiveAct;
import belvetia.common.base.bean.chatReplyMsgData;
import belvetia.common.base.bean.impageinfo;
import belvetia.common.base.bean.sendImMessageRequest;
import belvetia.common.base.bean.sendImMessageRequestYIDUN;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-instance state is the placeholder message and the YiDun retry count. sendMsgCount, hasCheck
 * and isStartWhatMan are static, so every instance shares them until init resets them.
 */
@Keep
public class BelvetiaIMSendMsgHelper {
    /**
     * Type codes sent as msgType in the report request. They also choose the tracker in track, and
     * they choose which failure branch sendMsg takes.
     */
    public static final int MSG_TEXT = 1;
    public static final int MSG_IMAGE = 2;
    public static final int MSG_VOICE = 3;
    public static final int MSG_GIF = 4;
    public static final int MSG_EMOJI = 5;

    /**
     * Placeholder for the pending send. sendMsg reads it and nulls it before removing it through
     * the data helper, so a placeholder is removed at most once.
     */
    private V2TIMMessage localMsg;
    public void setLocalMsg(V2TIMMessage val) {
        localMsg = val;
    }

    /**
     * Resets the static counters shared by all instances. Until this runs, sendMsgCount keeps
     * growing across chats and is passed to parseResult.
     */
    public void init() {
        hasCheck = false;
        sendMsgCount = 0;
        isStartWhatMan = true;
    }

    /**
     * Delegates to a new BelvetiaIMSendMsgLocalHelper. If no data helper exists, nothing is added.
     */
    public void addLocalCustomMsg(final String cloudCustomData, final int defaultMsgType) {
        IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
        if (imMessageHelper != null) {
            BelvetiaIMSendMsgLocalHelper local = new BelvetiaIMSendMsgLocalHelper();
            local.addLocalCustomMsg(cloudCustomData, defaultMsgType, imMessageHelper);
        }
    }

    /**
     * Same as the overload below with no callback.
     */
    public void saveLocalCustomMsg(final String msgInfo, final String chatUserId, final int msgType) {
        IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
        if (imMessageHelper != null) {
            BelvetiaIMSendMsgLocalHelper local = new BelvetiaIMSendMsgLocalHelper();
            local.saveLocalCustomMsg(msgInfo, chatUserId, msgType, imMessageHelper, null);
        }
    }

    /**
     * If getDataHelper returns null, the save is skipped and callbackFunction is never called.
     */
    public void saveLocalCustomMsg(final String msgInfo, final String chatUserId, final int msgType, CallbackInt callbackFunction) {
        IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
        if (imMessageHelper != null) {
            BelvetiaIMSendMsgLocalHelper local = new BelvetiaIMSendMsgLocalHelper();
            local.saveLocalCustomMsg(msgInfo, chatUserId, msgType, imMessageHelper, callbackFunction);
        }
    }

    private boolean hasSendYiDun = false;

    /**
     * Incremented once per LiveAct reply in sendMsg and handed to parseResult, so it counts
     * replies across every instance.
     */
    private static int sendMsgCount;
    private static boolean hasCheck;
    private static boolean isStartWhatMan = true;
    /**
     * Entry point. When userInfo is null, it shows a toast, records a failed send for the type and
     * stops without touching requestBack.
     */
    public void sendMessage(String chatUserId, String messageContent, int msgType, impageinfo userInfo, String customData, BelvetiaIMRequestBack requestBack) {
        if (userInfo == null) {
            ToastUtil.showToast("网络慢，请稍后！new");
            track(msgType, chatUserId, false, "用户基本信息为空");
            return;
        }
        // Text sends go out only from inside the checkPhoneNumber callback, so if that check never
        // calls back, nothing is reported. Other types send at once.
        if (msgType == MSG_TEXT) {
            BelvetiaIMNSendMsgManger.checkPhoneNumber(userInfo, messageContent, chatUserId,
                    () -> startSendMessage(userInfo, chatUserId, messageContent, msgType, customData, requestBack));
        } else {
            startSendMessage(userInfo, chatUserId, messageContent, msgType, customData, requestBack);
        }

    }
    private void startSendMessage(impageinfo userInfo, String chatUserId, String messageContent, int msgType, String customData, BelvetiaIMRequestBack requestBack) {
        startSendMessage1( userInfo,  chatUserId,  messageContent,  msgType,  customData,  requestBack);
    }

    /**
     * Builds the report request from the logged-in user id, the peer id parsed to a long, a new
     * UUID and customData. It then optionally starts the YiDun submission, which does not wait for
     * the report's result.
     */
    public void startSendMessage1(impageinfo userInfo, String chatUserId, String messageContent, int msgType, String customData, BelvetiaIMRequestBack requestBack) {
        long fromUid = AppUtils.getUserId();
        long toUid = AppUtils.toLong(chatUserId);
        sendImMessageRequest sendInfo = new sendImMessageRequest(
                fromUid,
                toUid,
                getUuId(),
                messageContent,
                msgType,
                "",
                customData);

        // The report is only made while a chat helper exists. Without one, sendMsg and requestBack
        // never run for this message.
        if (BelvetiaIMNAppUtil.getChatHelper() != null) {
            BelvetiaRequestManagerNew.reportIMMessage(sendInfo, null, 0, new RequestBack() {
                @Override
                public void onFail(String retString, int retCode, int httpCode) {
                    super.onFail(retString, retCode, httpCode);
                    // A failed request is only tracked here. requestBack is not called on this
                    // path.
                    track(msgType, chatUserId, false, "发送消息请求失败："+retString);
                }

                @Override
                public void onSuccess(Object data, String retString, int retCode, int httpCode) {
                    super.onSuccess(data, retString, retCode, httpCode);
                    // sendMsg runs for every completed request, including non-zero retCode. The
                    // failure is tracked afterwards, so a code-5 text failure records both
                    // sendMsg's track and this one.
                    sendMsg(data, retString, retCode, httpCode, msgType, messageContent, chatUserId, userInfo, requestBack);
                    if(retCode != 0) {
                        track(msgType, chatUserId, false, "发送消息异常："+retString);
                    }
                }
            });
        }

        // Runs regardless of the report request and even when no chat helper exists.
        CacheData cacheData = CacheData.INSTANCE;
        if(cacheData.getCheckCheatSwitch()) {
            if (cacheData.getYdTokenSwitch()) {
                // Resetting before the first attempt gives each message its own retry budget.
                // sendYiDun increments to 1 before asking for a token, so with empty tokens the
                // count goes 1, 2, 3, 4 and stops once 4 exceeds 3, making four token requests at
                // most.
                yiDunRetryCount = 0;
                sendYiDun(fromUid, toUid, messageContent, msgType);
            } else {
                // With the token switch off, the request is sent with an empty token string and a
                // new UUID.
                sendImMessageRequestYIDUN yiDunInfo = new sendImMessageRequestYIDUN(fromUid,
                        toUid, getUuId(), messageContent, msgType, 1, "");
                BelvetiaRequestManagerNew.sendImMessageV2ByYiDun(yiDunInfo, null);
            }
        }
    }

    private final String TAG = "BelvetiaIMSendMsgHelperDeabacac";
    /**
     * Shared by the recursive sendYiDun calls of one instance. A second send on the same instance
     * resets it while a first may still be retrying.
     */
    private int yiDunRetryCount = 0;

    /**
     * Asks BelvetiaYiDunHelper for a token asynchronously. Only a non-empty token leads to a
     * request, and that request gets a UUID distinct from the report request's.
     */
    private void sendYiDun(long fromUid, long toUid, String messageContent, int msgType) {
        yiDunRetryCount++;
        BelvetiaYiDunHelper.INSTANCE.send(ydToken -> {
            BelvetiaLogUtil.reportLog(TAG, "YiDunHelper_HAHAH: " + "tryTimes"+ yiDunRetryCount + " ydToken:" + ydToken);
            BelvetiaLogUtil.d("YiDunHelper_HAHAH:",ydToken);
            BelvetiaLogUtil.d("YiDunHelper_HAHAH:", "tryTimes " + yiDunRetryCount);

            // An empty or null token triggers another attempt while the count is 3 or less. After
            // that, the message is never submitted by this path.
            if (TextUtils.isEmpty(ydToken)) {
                if (yiDunRetryCount <= 3) { // 最多重试3次
                    sendYiDun(fromUid, toUid, messageContent, msgType);
                }
                return;
            }

            sendImMessageRequestYIDUN yiDunInfo = new sendImMessageRequestYIDUN(fromUid,
                    toUid, getUuId(), messageContent, msgType, 1, ydToken);
            BelvetiaRequestManagerNew.sendImMessageV2ByYiDun(yiDunInfo, null);
        });
    }

    /**
     * Handles the report reply. Image and text failures, and code 5 for other types, return early.
     * Otherwise, a LiveAct payload drives the UI, userInfo and callback updates.
     */
    private void sendMsg(Object info, String msg, int retCode, int code, int msgType, String messageContent, String chatUserId,
                         impageinfo userInfo, BelvetiaIMRequestBack requestBack) {

        // Literal 4 matches MSG_GIF. Successful gift sends are tracked here, while failures are
        // tracked in onSuccess.
        if (msgType == 4 && retCode == 0) {  // 礼物
            trackGift(chatUserId, true, "");
        }

        // An image failure reports back with null data and 4 in the last argument instead of the
        // HTTP code, then stops.
        if (retCode != 0 && msgType == MSG_IMAGE)  {
            if (requestBack != null) {
                requestBack.onBack(null,"", retCode, 4);
            }
            return;
        }

        // A text failure drops the placeholder and calls sendFailMsg. A code of 5 adds a chat
        // track event, and requestBack is not called.
        if (retCode != 0 && msgType == MSG_TEXT)  {
            if (localMsg != null) {
                IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
                if (imMessageHelper != null) {
                    V2TIMMessage message = localMsg;
                    localMsg = null;
                    imMessageHelper.removeMessageLocal(message);
                }
            }
            BelvetiaIMNSendMsgManger.sendFailMsg(messageContent, chatUserId);
            if (retCode == 5) {
                BelvetiaIMSendChatEvent eventHelper = BelvetiaIMNAppUtil.getChatHelper();
                if (eventHelper != null) {
                    eventHelper.sendTrack(10,"私聊：发送消息失败");
                }
            }

            return;
        }

        // For any non-text, non-image type, code 5 sends a track event and returns before the
        // payload is used. Other non-zero codes continue below.
        if(retCode == 5){
            BelvetiaIMSendChatEvent eventHelper = BelvetiaIMNAppUtil.getChatHelper();
            if (eventHelper != null) {
                eventHelper.sendTrack(10,"私聊：发送消息失败提示");
            }
            return;
        }
        // Anything but a LiveAct payload is ignored after the checks above, and it does not count
        // toward sendMsgCount.
        if (info instanceof LiveAct) {
            sendMsgCount++;
            LiveAct im_pivate_send_info = (LiveAct) info;
            IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
            // When getF4() is true, the placeholder is replaced by a locally saved custom text
            // message with the same content. Everything after, including requestBack, is skipped.
            if (im_pivate_send_info.getF4()) {
                if (localMsg != null) {
                    IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
                    if (imMessageHelper != null) {
                        V2TIMMessage message = localMsg;
                        localMsg = null;
                        imMessageHelper.removeMessageLocal(message);
                    }
                }
                saveLocalCustomMsg(messageContent, chatUserId, MSG_TEXT);
                return;
            }
            if(chatPage!=null){
                // Shows chat_red_re with the getB3() text only when it is non-empty. The view
                // stays visible unless the getB2() branch below hides it.
                if(im_pivate_send_info.getB3()!=null && !im_pivate_send_info.getB3().equals("")){
                    chatPage.findViewById(R.id.chat_red_re).setVisibility(View.VISIBLE);
                    ((TextView) chatPage.findViewById(R.id.chat_red_text)).setText(im_pivate_send_info.getB3());
                }

                if(im_pivate_send_info.getB2()!=null && !im_pivate_send_info.getB2().equals("")){
                    // Plays the getB2() URL in chat_red_svga and hides chat_red_re 2500 ms later
                    // on the main handler, using the page captured now.
                    new BelvetiaSvgaPlayHelper().playUrl((SVGAImageView) chatPage.findViewById(R.id.chat_red_svga), im_pivate_send_info.getB2(),false);
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatPage.findViewById(R.id.chat_red_re).setVisibility(View.GONE);
                        }
                    }, 2500);
                }
            }

            // Only a successful reply whose message is neither empty nor "SUCCESS" is shown to the
            // user.
            if (retCode == 0 && msg!=null && !msg.equals("SUCCESS") && !msg.equals("")) {
                ToastUtil.showToast(msg);
            }

            if (im_pivate_send_info.getB1() != null) {
                // Copies getB1() onto userInfo, so later sends see the updated value.
                userInfo.setG2(im_pivate_send_info.getB1());
            }

            // 回复消息处理
            if (msgType == MSG_GIF && retCode == 0) {
                // GIF successes with reply entries add every entry to the shared replyMsglist
                // first. modifyMsg later drops each entry once its message is modified with code
                // 0.
                if (im_pivate_send_info.getA2() != null && im_pivate_send_info.getA2().size() > 0) {
                    IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
                    IMMsgDataHelper.replyMsglist.addAll(im_pivate_send_info.getA2());
                    if (imMessageHelper != null) {
                        // The scan is posted to the main handler, so it reads the data list on
                        // that thread and after the current callback returns.
                        BelvetiaZyBaseAgent.HANDLER.post(() -> {
                            List<chatReplyMsgData> list = new ArrayList<>();
                            // Each entry is added to list and removed again when a message with
                            // the same UUID is found, so list ends up holding unmatched entries.
                            // For example, with entries X and Y where only X matches, list ends as
                            // [Y].
                            for (chatReplyMsgData replyData : im_pivate_send_info.getA2()) {
                                list.add(replyData);
                                for (V2TIMMessage im_msg : imMessageHelper.getDataList()) {
                                    if (im_msg.getCloudCustomData() == null) continue;
                                    String customData = im_msg.getCloudCustomData();
                                    if (TextUtils.isEmpty(customData)) continue;
                                    BelvetiaMsgCustomInfoBean im_msg_info = new Gson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                                    if (replyData.getA().equals(im_msg_info.getUuid())) {
                                        if (list.size() > 0) {
                                            list.remove(list.size() - 1);
                                        }
                                        im_msg_info.setDefaultContent(replyData.getB());
                                        im_msg_info.setExpireContent(replyData.getC());
                                        im_msg_info.setExpireTime(replyData.getD());
                                        im_msg_info.setDefaultIcon(replyData.getE());
                                        im_msg_info.setExpireIcon(replyData.getF());
                                        im_msg_info.setJumpType(replyData.getG());
                                        im_msg_info.setJumpUrl(replyData.getH());
                                        im_msg.setCloudCustomData(new Gson().toJson(im_msg_info));
                                        // A new helper instance is used, so this instance's
                                        // placeholder is not affected by the modify callback.
                                        new BelvetiaIMSendMsgHelper().modifyMsg(im_msg);
                                    }
                                }

                            }
                            // Entries still unmatched get one more pass after 600 ms. This covers
                            // messages that reach the data list after the first scan. Any still
                            // missing then are not retried here.
                            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (list.size() > 0) {
                                        for (chatReplyMsgData replyData : list) {
                                            for (V2TIMMessage im_msg : imMessageHelper.getDataList()) {
                                                if (im_msg.getCloudCustomData() == null) continue;
                                                String customData = im_msg.getCloudCustomData();
                                                if (TextUtils.isEmpty(customData)) continue;
                                                BelvetiaMsgCustomInfoBean im_msg_info = new Gson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                                                if (replyData.getA().equals(im_msg_info.getUuid())) {
                                                    im_msg_info.setDefaultContent(replyData.getB());
                                                    im_msg_info.setExpireContent(replyData.getC());
                                                    im_msg_info.setExpireTime(replyData.getD());
                                                    im_msg_info.setDefaultIcon(replyData.getE());
                                                    im_msg_info.setExpireIcon(replyData.getF());
                                                    im_msg_info.setJumpType(replyData.getG());
                                                    im_msg_info.setJumpUrl(replyData.getH());
                                                    im_msg.setCloudCustomData(new Gson().toJson(im_msg_info));
                                                    new BelvetiaIMSendMsgHelper().modifyMsg(im_msg);
                                                }
                                            }
                                        }
                                    }
                                }
                            }, 600);
                        });
                    }
                }
                // Hidden for every successful GIF send, whether or not reply entries came back.
                hideCuteEmoJi();
            }

            // Receives the payload with the real retCode. Since code-5 and failing image and text
            // cases returned earlier, other non-zero codes still reach this callback.
            if (requestBack != null) {
                requestBack.onBack(im_pivate_send_info,msg, retCode, code);
            }
            BelvetiaIMNSendMsgManger.tipsBlackList(userInfo);
            // 解析结果处理
            BelvetiaIMNSendMsgManger.parseResult(userInfo, im_pivate_send_info, chatUserId, sendMsgCount);
            // These run after requestBack, so the callback sees userInfo before the changes below
            // are applied.
            sendSilkBag(im_pivate_send_info);
            updateQuickGift(im_pivate_send_info, userInfo);
            updateFunQuestionAnswer(im_pivate_send_info,userInfo);
            // A non-empty getV() resets userInfo's T1 to 0.
            if(!TextUtils.isEmpty(im_pivate_send_info.getV())){
                userInfo.setT1(0);
            }
        }
    }
    /**
     * Every request gets its own UUID. The report and YiDun requests for one message therefore
     * carry different ids.
     */
    private String getUuId() {
        UUID uuid = UUID.randomUUID();
        if (uuid != null) {
            return uuid.toString();
        } else {
            return "";
        }
    }
    /**
     * Works on whatever activity is current, not only the chat page. It clears the input and hides
     * the GIF list only when both views are found there.
     */
    private void hideCuteEmoJi() {
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        EditText editText = activity.findViewById(R.id.chatPageInput);
        RecyclerView recyclerView = activity.findViewById(R.id.chatgif_list);
        if (recyclerView != null && editText != null) {
            recyclerView.setVisibility(View.GONE);
            editText.setText("");
        }

    }

    /**
     * Applies only when the current activity is the chat page and getQ() is non-null.
     * chatPageSmile2 ends up visible exactly when getA() is true.
     */
    private void updateFunQuestionAnswer(LiveAct im_pivate_send_info,impageinfo userInfo){

        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        if (!(activity instanceof IMNChatActivity)) {
            return;
        }
        IMNChatActivity page = (IMNChatActivity) activity;
        FunQuestionInfo info = im_pivate_send_info.getQ();
        if (info == null) {
            return;
        }
        if(userInfo != null){
            userInfo.setJ1(info);
        }
        SVGAImageView imageView = page.findViewById(R.id.chatPageSmile2);
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.GONE);
        if(info.getA()){
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is saved unless getR() exists and its getA() is true. Its four fields are then
     * copied into a bean tagged "SilkBag".
     */
    private void sendSilkBag(LiveAct im_pivate_send_info) {
        if (im_pivate_send_info.getR() == null) {
            return;
        }
        SilkBagInfo info = im_pivate_send_info.getR();
        if (info == null) {
            return;
        }
        if (!info.getA()) {
            return;
        }
        BelvetiaIMNSendBadBean chatBean = new BelvetiaIMNSendBadBean();
        chatBean.setA(im_pivate_send_info.getR().getA());
        chatBean.setB(im_pivate_send_info.getR().getB());
        chatBean.setC(im_pivate_send_info.getR().getC());
        chatBean.setD(im_pivate_send_info.getR().getD());
        chatBean.setType("SilkBag");
        // The entry is saved as local custom type 47 under Constants.chatPageUserId rather than
        // the chatUserId of the send.
        saveLocalCustomMsg(new Gson().toJson(chatBean), Constants.chatPageUserId, 47);

    }
    private void updateQuickGift(LiveAct im_pivate_send_info,impageinfo userInfo){
        Activity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        if (!(activity instanceof IMNChatActivity)) {
            return;
        }



    }

    /**
     * Writes the message through the SDK. On success it also prunes matching entries from the
     * shared replyMsglist and refreshes the message in the data helper.
     */
    public void modifyMsg(V2TIMMessage msgInfo) {
        // Code 8006 copies this custom data onto the latest message returned by the SDK and
        // modifies that instead. Every other code falls through to the cleanup and list update below.
        V2TIMManager.getMessageManager().modifyMessage(msgInfo, (code, desc, v2TIMMessage) -> {
            if (code == 8006) {
                // retry on modify conflict
                v2TIMMessage.setCloudCustomData(msgInfo.getCloudCustomData());
                modifyMsg(v2TIMMessage);
            } else {
                if (code == 0 && IMMsgDataHelper.replyMsglist.size() > 0) {
                    // Iterating a copy lets entries be removed from replyMsglist inside the loop
                    // without affecting the iteration.
                    List<chatReplyMsgData> list = new CopyOnWriteArrayList<>();
                    list.addAll(IMMsgDataHelper.replyMsglist);

                    for (chatReplyMsgData replyData : list) {
                        if (v2TIMMessage.getCloudCustomData()==null) continue;
                        String customData = v2TIMMessage.getCloudCustomData();
                        if (TextUtils.isEmpty(customData)) continue;
                        BelvetiaMsgCustomInfoBean msg_info = new Gson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                        // An entry is dropped when its getA() equals the uuid in the modified
                        // message's custom data. Entries for other messages stay pending.
                        if (replyData.getA().equals(msg_info.getUuid())) {
                            IMMsgDataHelper.replyMsglist.remove(replyData);
                        }
                    }
                }
                // Any non-zero code shows the raw code and error description as a toast. The message is
                // still passed to updateMessage afterwards.
                if (code != 0) {
                    ToastUtil.showToast(code + "  " + desc);
                }
                IMMsgDataHelper imMessageHelper = BelvetiaIMNAppUtil.getDataHelper();
                if (imMessageHelper != null) {
                    // The refresh also runs after a failed modify, passing 3 as the update kind.
                    imMessageHelper.updateMessage(v2TIMMessage, 3);
                }
            }
        });

    }

    /**
     * Modifies the message and discards the result. No retry, toast or list update follows.
     */
    public void modifyMsg2(V2TIMMessage msgInfo) {
        V2TIMManager.getMessageManager().modifyMessage(msgInfo, (code, desc, v2TIMMessage) -> {
        });
    }

    /**
     * Routes to the tracker for the type. MSG_EMOJI and unknown codes record nothing, and
     * trackEmoji is not reached from here.
     */
    public static void track(int msgType, String chatUserId, Boolean isSuccess, String failReason) {
        switch (msgType) {
            case MSG_TEXT:
                trackText(chatUserId, isSuccess, failReason);
                break;
            case MSG_IMAGE:
                trackImage(chatUserId, isSuccess, failReason);
                break;
            case MSG_VOICE:
                trackVoice(chatUserId, isSuccess, failReason);
                break;
            case MSG_GIF:
                trackGift(chatUserId, isSuccess, failReason);
                break;
            case MSG_EMOJI:
                break;
        }
    }

    /**
     * Each tracker sends the same fields, with a type number equal to its constant (1 for text
     * through 5 for emoji), the current user name and source.
     */
    public static void trackText(String chatUserId, Boolean isSuccess, String failReason) {
        BelvetiaShenCeTrackHelper.INSTANCE.sendMsg(chatUserId,
                BelvetiaIMNAppUtil.getUserName(),
                1,
                BelvetiaIMNAppUtil.getSource(),
                isSuccess,
                failReason);
    }

    public static void trackImage(String chatUserId, Boolean isSuccess, String failReason) {
        BelvetiaShenCeTrackHelper.INSTANCE.sendMsg(chatUserId,
                BelvetiaIMNAppUtil.getUserName(),
                2,
                BelvetiaIMNAppUtil.getSource(),
                isSuccess,
                failReason);
    }

    public static void trackVoice(String chatUserId, Boolean isSuccess, String failReason) {
        BelvetiaShenCeTrackHelper.INSTANCE.sendMsg(chatUserId,
                BelvetiaIMNAppUtil.getUserName(),
                3,
                BelvetiaIMNAppUtil.getSource(),
                isSuccess,
                failReason);
    }

    public static void trackGift(String chatUserId, Boolean isSuccess, String failReason) {
        BelvetiaShenCeTrackHelper.INSTANCE.sendMsg(chatUserId,
                BelvetiaIMNAppUtil.getUserName(),
                4,
                BelvetiaIMNAppUtil.getSource(),
                isSuccess,
                failReason);
    }

    public static void trackEmoji(String chatUserId, Boolean isSuccess, String failReason) {
        BelvetiaShenCeTrackHelper.INSTANCE.sendMsg(chatUserId,
                BelvetiaIMNAppUtil.getUserName(),
                5,
                BelvetiaIMNAppUtil.getSource(),
                isSuccess,
                failReason);
    }
}
