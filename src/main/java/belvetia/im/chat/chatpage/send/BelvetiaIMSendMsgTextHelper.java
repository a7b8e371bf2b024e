/*
 * Creates and sends one-to-one text chat messages through the Tencent IM SDK. sendText checks the
 * text, shows a placeholder message in the chat list, and asks BelvetiaIMSendMsgHelper for a
 * server check; that check's callback passes its result to startSend. startSend builds the message
 * that is actually sent, which may have rewritten text and cloud custom data taken from the
 * LiveAct result. It sends that message with V2TIMManager and swaps it in for the placeholder in
 * the adapter. The flag and uid fields are per-call instance state: the five-argument overload
 * sets them, and sendText reads them while it runs.
 */
package belvetia.im.chat.chatpage.send;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.JumpInfo;
import belvetia.app.data.bean.JumpInfo2;
import belvetia.app.data.bean.LiveAct;
import belvetia.app.data.bean.TipsInfoDataV3;
import belvetia.common.base.bean.chatReplyMsgData;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager;

import java.util.HashMap;

/**
 * 描述:创建以及发送文本消息帮助类
 */
public class BelvetiaIMSendMsgTextHelper {

    //TAG
    private static final String TAG = "IMSendMsgTextHelper_";
    //标识
    private int flag = 0;
    /**
     * Together with flag, uid holds a value only during the five-argument sendText. It is passed
     * as the reply id only when flag is 2; any other flag value sends an empty reply id.
     */
    private String uid = "";

    /**
     * 发送消息
     *
     * @param text   消息内容
     * @param userID 用户id
     * @param msgAdapter
     */
    public void sendText(String text, String userID, IMMsgDataHelper msgAdapter, int flagSource, String uidSource) {
        // flag and uid hold only for this send, so a later call of the three-argument overload
        // goes out as a plain message.
        flag = flagSource;
        uid = uidSource;
        sendText(text, userID, msgAdapter);
        // Resetting after the inner call returns is enough, because sendText reads flag and uid
        // before it calls sendMessage. The server callback never reads them.
        flag = 0;
        uid = "";
    }

    /**
     * 发送消息
     *
     * @param text   消息内容
     * @param userID 用户id
     * @param msgAdapter
     */
    public void sendText(String text, String userID, IMMsgDataHelper msgAdapter) {
        // The tracking event is recorded on every call, including calls that then stop because the
        // text is empty.
        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        // TextUtils.isEmpty is true for both null and "", so both are rejected here. Text made
        // only of spaces still passes.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("发送内容不能为空");
            BelvetiaIMSendMsgHelper.trackText(userID, false, "发送内容为空");
            return;
        }
        if(msgAdapter!=null){
            msgAdapter.removeAIInspirationWordsCard();
        }
        //创建本地文本消息
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        if(msgAdapter != null){
            v2TIMMessage.setLocalCustomData("");
            //本地消息
            msgAdapter.receiveNewMsg(v2TIMMessage, true);
        }
        // Code 0 carries a LiveAct in requestData and sends with its extra data. Code 8 sends the
        // plain text with no LiveAct. Any other code calls startSend not at all, so nothing goes
        // to the SDK.
        BelvetiaIMRequestBack requestInterface = (requestData, msg, code, info) -> {
            if (code == 0) {
                LiveAct liveAct = (LiveAct) requestData;
                startSend(v2TIMMessage, text, userID, liveAct, msgAdapter);
            } else if (code == 8) {
                startSend(v2TIMMessage, text, userID, null, msgAdapter);
            }
        };
        // The server check, and therefore the whole send, runs only while the current activity is
        // not finished and an adapter exists. With a null adapter, no placeholder was added and
        // nothing is sent.
        if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity()) && msgAdapter != null) {
            BelvetiaIMSendMsgHelper sendMsgHelper = new BelvetiaIMSendMsgHelper();
            // The helper is given the placeholder so it can work with the local message during the
            // check.
            sendMsgHelper.setLocalMsg(v2TIMMessage);
            String replyId = "";
            if(flag ==2){
                replyId = uid;
            }
            sendMsgHelper.sendMessage(userID, text, 1, msgAdapter.getChatUserInfo(), replyId, requestInterface);
        }
    }

    /**
     * Called from the server-check callback with the placeholder and the optional LiveAct. It
     * builds the final message, sends it, and replaces the placeholder in the adapter.
     */
    public void startSend(V2TIMMessage v2TIMMessage, String text, String userID, LiveAct liveAct, IMMsgDataHelper msgAdapter) {
        String referText;
        // When LiveAct.getT() is true, the server text getU() is sent instead of the typed text,
        // and the typed text is stored as violationContent further down. Example: text "hi", T
        // true, U "***" sends "***" with violationContent "hi".
        if(liveAct!=null && liveAct.getT()){
            referText = liveAct.getU();
        }else{
            referText = text;
        }
        // A new message is created rather than reusing the placeholder, because its content can
        // differ from the typed text.
        V2TIMMessage newV2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(referText);
        if (liveAct != null) {
            // The custom info bean is built and attached only when a LiveAct exists. On the code 8
            // path the sent message carries no cloud custom data.
            BelvetiaMsgCustomInfoBean belvetiaMsgCustomInfoBean = new BelvetiaMsgCustomInfoBean();
            belvetiaMsgCustomInfoBean.setIntimacy(liveAct.getE());
            belvetiaMsgCustomInfoBean.setShowRelationUI(liveAct.getB4());
            belvetiaMsgCustomInfoBean.setRelationDesc(liveAct.getD4());
            belvetiaMsgCustomInfoBean.setRelationProgress(liveAct.getE4());
            belvetiaMsgCustomInfoBean.setIncome(liveAct.getN());
            belvetiaMsgCustomInfoBean.setIncomeUserId(liveAct.getM());
            belvetiaMsgCustomInfoBean.setUuid(liveAct.getUuid());
            belvetiaMsgCustomInfoBean.setReceiverRedPacketCountdown(liveAct.getA5()); //红包倒计时
            belvetiaMsgCustomInfoBean.setReceiverShortPrefix(liveAct.getA4());   //接收方展示文案前缀
            belvetiaMsgCustomInfoBean.setIconType(liveAct.getA6());
            belvetiaMsgCustomInfoBean.setSenderContent(liveAct.getD1()); //发送方消息内容
            belvetiaMsgCustomInfoBean.setSenderType(liveAct.getC1());
            belvetiaMsgCustomInfoBean.setSenderUrl(liveAct.getE1());
            belvetiaMsgCustomInfoBean.setSenderIcon(liveAct.getF1());
            belvetiaMsgCustomInfoBean.setSenderJumpType(liveAct.getG1());

            // Entries from getA2 are appended to the static replyMsglist. A task posted to the
            // main handler then updates every chat message whose cloud uuid matches an entry's
            // getA().
            if(liveAct.getA2()!=null&& liveAct.getA2().size()>0){
                IMMsgDataHelper.replyMsglist.addAll(liveAct.getA2());
                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    //遍历列表，所有匹配uuid的消息，都更新
                    for(chatReplyMsgData msgData: liveAct.getA2()){
                        // For each entry, every message in the adapter's list is scanned and its
                        // JSON parsed again. The work grows with entries times messages.
                        for(V2TIMMessage s:msgAdapter.getDataList()){
                            if(s.getCloudCustomData()!=null){
                                String cloudCustomData = s.getCloudCustomData();
                                if(!TextUtils.isEmpty(cloudCustomData)){
                                    BelvetiaMsgCustomInfoBean newInfo = new Gson().fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);
                                    // getA() is the receiver of equals, so a message whose parsed
                                    // uuid is null simply does not match.
                                    if(msgData.getA().equals(newInfo.getUuid())){
                                        newInfo.setDefaultContent(msgData.getB());
                                        newInfo.setExpireContent(msgData.getC());
                                        newInfo.setExpireTime(msgData.getD());
                                        newInfo.setDefaultIcon(msgData.getE());
                                        newInfo.setExpireIcon(msgData.getF());
                                        newInfo.setJumpType(msgData.getG());
                                        newInfo.setJumpUrl(msgData.getH());
                                        // The edited bean is serialised back into the message, and
                                        // modifyMsg pushes that change through the send helper.
                                        s.setCloudCustomData(new Gson().toJson(newInfo));
                                        BelvetiaIMSendMsgHelper sendMsgHelper = new BelvetiaIMSendMsgHelper();
                                        sendMsgHelper.modifyMsg(s);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Only the first element of getA8 is copied into the bean; any later elements are
            // ignored.
            if(liveAct.getA8()!=null && liveAct.getA8().size()>0){
                belvetiaMsgCustomInfoBean.setDefaultContent(liveAct.getA8().get(0).getB());
                belvetiaMsgCustomInfoBean.setExpireContent(liveAct.getA8().get(0).getC());
                belvetiaMsgCustomInfoBean.setExpireTime(liveAct.getA8().get(0).getD());
                belvetiaMsgCustomInfoBean.setDefaultIcon(liveAct.getA8().get(0).getE());
                belvetiaMsgCustomInfoBean.setExpireIcon(liveAct.getA8().get(0).getF());
                belvetiaMsgCustomInfoBean.setJumpType(liveAct.getA8().get(0).getG());
                belvetiaMsgCustomInfoBean.setJumpUrl(liveAct.getA8().get(0).getH());
            }
            if(liveAct.getA1()!=null){
                HashMap<String, JumpInfo> map = new HashMap<>();
                HashMap<String, JumpInfo> expiredInfoCache = new HashMap<>();
                if(liveAct.getA1().getD()!=null && liveAct.getA1().getD().size()>0){
                    map.put(liveAct.getA1().getD().get(0).getE(), new JumpInfo(
                            liveAct.getA1().getD().get(0).getA(),
                            liveAct.getA1().getD().get(0).getB(),
                            liveAct.getA1().getD().get(0).getC(),
                            liveAct.getA1().getD().get(0).getD(),
                            0,"",null,0));
                }
                if(liveAct.getA1().getI()!=null && liveAct.getA1().getI().size()>0){
                    expiredInfoCache.put(liveAct.getA1().getI().get(0).getE(), new JumpInfo(
                            liveAct.getA1().getI().get(0).getA(),
                            liveAct.getA1().getI().get(0).getB(),
                            liveAct.getA1().getI().get(0).getC(),
                            liveAct.getA1().getI().get(0).getD(),
                            0,"",null,0));
                }
                belvetiaMsgCustomInfoBean.setChatTipsMsg(new TipsInfoDataV3(
                        liveAct.getA1().getA(),
                        liveAct.getA1().getB(),
                        liveAct.getA1().getC(),
                        map,
                        liveAct.getA1().getE(),
                        liveAct.getA1().getF(),
                        liveAct.getA1().getG(),
                        liveAct.getA1().getH(),expiredInfoCache,
                        liveAct.getA1().getJ(),
                        null,"","","",null,
                        "","","",null,"",0L,"","","","",null));
            }

            // getA10 is converted the same way as getA1 above, but it is stored as the unexpired
            // tips object.
            if(liveAct.getA10()!=null){
                HashMap<String, JumpInfo> map = new HashMap<>();
                HashMap<String, JumpInfo> expiredInfoCache = new HashMap<>();
                if(liveAct.getA10().getD()!=null && liveAct.getA10().getD().size()>0){
                    map.put(liveAct.getA10().getD().get(0).getE(), new JumpInfo(
                            liveAct.getA10().getD().get(0).getA(),
                            liveAct.getA10().getD().get(0).getB(),
                            liveAct.getA10().getD().get(0).getC(),
                            liveAct.getA10().getD().get(0).getD(),
                            0,"",null,0));
                }
                if(liveAct.getA10().getI()!=null && liveAct.getA10().getI().size()>0){
                    expiredInfoCache.put(liveAct.getA10().getI().get(0).getE(), new JumpInfo(
                            liveAct.getA10().getI().get(0).getA(),
                            liveAct.getA10().getI().get(0).getB(),
                            liveAct.getA10().getI().get(0).getC(),
                            liveAct.getA10().getI().get(0).getD(),
                            0,"",null,0));
                }
                belvetiaMsgCustomInfoBean.setChatTipsMsgUnexpired(new TipsInfoDataV3(
                        liveAct.getA10().getA(),
                        liveAct.getA10().getB(),
                        liveAct.getA10().getC(),
                        map,
                        liveAct.getA10().getE(),
                        liveAct.getA10().getF(),
                        liveAct.getA10().getG(),
                        liveAct.getA10().getH(),expiredInfoCache,
                        liveAct.getA10().getJ(),
                        null,"","","",null,
                        "","","",null,"",0L,"","","","",null));
            }

            //文本消息改写
            if(liveAct.getT()){
                belvetiaMsgCustomInfoBean.setViolationContent(text);
            }
            // The bean is serialised once, after every field has been set, so all the optional
            // blocks above end up in the cloud custom data.
            newV2TIMMessage.setCloudCustomData(new Gson().toJson(belvetiaMsgCustomInfoBean));
        }
        // Prefixing with "" turns the current user id into a String for the offline push payload,
        // whatever type getUserId returns.
        String carryData = "" + BelvetiaAppAccountHelper.INSTANCE.getUserId();
        BelvetiaIMSendMsgOfflineInfoBean cusorInfo = new BelvetiaIMSendMsgOfflineInfoBean(carryData, null, userID);
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        // The manager's return value replaces info, so the object actually attached to the send is
        // whatever createV2TIMOfflinePushInfo returns.
        info = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(info, cusorInfo);
        // The message goes to userID as a one-to-one message, with a null group id. onlineUserOnly
        // is false, so the message is also stored for a receiver who is offline, with the push
        // info above.
        V2TIMManager.getMessageManager().sendMessage(newV2TIMMessage, userID, null, 2, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                //快捷话术缓存刷新
                BelvetiaIMNAppUtil.refreshQuickHelloMessage();
                if (msgAdapter != null) {
                    // On success the adapter is updated with the message object that the SDK
                    // returns, then the red-packet task check runs on it.
                    msgAdapter.updateMessage(v2TIMMessage, 8);
                    msgAdapter.receiveRedPkgTask(v2TIMMessage);
                }
                BelvetiaIMSendMsgHelper.trackText(userID, true, "");
            }

            @Override
            public void onError(int code, String desc) {
                // The SDK's error description is shown to the user unchanged.
                ToastUtil.showToast(desc);
                if (msgAdapter != null) {
                    // On error the adapter is updated with newV2TIMMessage, the message that was
                    // inserted at the end of this method.
                    msgAdapter.updateMessage(newV2TIMMessage, 9);
                }
                BelvetiaIMSendMsgHelper.trackText(userID, false, "发送消息失败："+code+"_"+desc);
            }

            @Override
            public void onProgress(int i) {
            }
        });
        // The swap runs right after sendMessage is called, whatever the outcome. The placeholder
        // leaves the list, and newV2TIMMessage takes its place for the status updates in the
        // callbacks.
        if (msgAdapter != null) {
            msgAdapter.removeMessageLocal(v2TIMMessage);
            msgAdapter.receiveNewMsg(newV2TIMMessage, true);
        }
    }
}
