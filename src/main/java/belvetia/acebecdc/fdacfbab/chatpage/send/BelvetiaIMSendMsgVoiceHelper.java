/*
 * Sends a recorded voice message in two stages. sendVoice runs a reply request through
 * BelvetiaIMSendMsgHelperDeabacac, and only that request's callback, on code 0 or 8, calls
 * sendMessage. sendMessage measures the file, builds a sound message, and copies any returned
 * LiveAct into a BelvetiaMsgCustomInfoBean stored as cloud custom data JSON. Reply entries from
 * the LiveAct also go into the static IMMsgDataHelper.replyMsglist and onto matching messages
 * already in the helper's list. The send result goes back to the data helper, the recorder and the
 * voice tracking.
 */
package belvetia.acebecdc.fdacfbab.chatpage.send;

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
import talnobex.belvetia.chat.app.utils.BelvetiaRecordVoiceMedia;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager;

import java.util.HashMap;

public class BelvetiaIMSendMsgVoiceHelper {

    private final String TAG = "IMSendMsgVoiceHelper_";

    public BelvetiaIMSendMsgVoiceHelper() {
    }

    /**
     * Results reach sendMessage asynchronously through iRequestBack. Codes other than 0 and 8 end
     * with only a test toast, so no voice is sent.
     */
    public void sendVoice(String filePath, String userId, IMMsgDataHelper dataHelper, BelvetiaRecordVoiceMedia recordVoiceMedia) {
        // Tracks the reply action before the request starts, so it is recorded even when no
        // message is sent later.
        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        BelvetiaIMRequestBack iRequestBack = (result, msg, code, extraCode) -> {
            AppUtils.showTestToast("发送code:"+code);
            // Code 0 casts the result to LiveAct, so the request must return one for that code.
            // Code 8 sends the voice with no custom data.
            if (code == 0) {
                sendMessage(filePath, userId, (LiveAct) result, dataHelper, recordVoiceMedia);
            }else if(code == 8){
                sendMessage(filePath, userId, null, dataHelper, recordVoiceMedia);
            }

        };
        // When the current activity's page is finished the request is skipped and no voice is
        // sent. dataHelper must be non-null here because its chat user info is read.
        if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
            new BelvetiaIMSendMsgHelperDeabacac().sendMessage(userId, "", 3, dataHelper.getChatUserInfo(), "", iRequestBack);
        }



    }

    private void sendMessage(String filePath, String userId, LiveAct liveAct, IMMsgDataHelper dataHelper, BelvetiaRecordVoiceMedia recordVoiceMedia) {
        // The duration arrives in a callback from AppUtils, so everything below, including the
        // send, runs inside it.
        AppUtils.getVoiceDuration(filePath, duration -> {
            // Values above 60 are treated as milliseconds and converted to seconds
            if(duration > 60){
                // Integer division: 1500 becomes 1 and 800 becomes 0, while 45 stays as seconds.
                duration = duration/1000;
            }
            // Anything under one second, such as the 800 case, is refused with a toast and tracked
            // as a failed voice send before any message is created.
            if (duration < 1) {
                ToastUtil.showToast("语音消息太短");
                BelvetiaIMSendMsgHelperDeabacac.trackVoice(userId, false, "语音消息太短");
                return;
            }
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(filePath, duration);
            // On the code 8 path there is no LiveAct, and the message goes out without cloud
            // custom data.
            if (liveAct != null) {
                BelvetiaMsgCustomInfoBean messageCustomInfo = new BelvetiaMsgCustomInfoBean();
                // LiveAct fields are copied one by one under the bean's names; a null field stays
                // null, and Gson omits nulls from the JSON by default.
                messageCustomInfo.setIntimacy(liveAct.getE());
                messageCustomInfo.setIncome(liveAct.getN());
                messageCustomInfo.setIncomeUserId(liveAct.getM());
                messageCustomInfo.setUuid(liveAct.getUuid());

                messageCustomInfo.setReceiverRedPacketCountdown(liveAct.getA5());
                messageCustomInfo.setReceiverShortPrefix(liveAct.getA4());
                messageCustomInfo.setIconType(liveAct.getA6());
                messageCustomInfo.setSenderContent(liveAct.getD1());
                messageCustomInfo.setSenderType(liveAct.getC1());
                messageCustomInfo.setSenderUrl(liveAct.getE1());
                messageCustomInfo.setSenderIcon(liveAct.getF1());
                messageCustomInfo.setSenderJumpType(liveAct.getG1());
                if (liveAct.getA2() != null && liveAct.getA2().size() > 0) {
                    // Entries are appended to the static list shared through IMMsgDataHelper, so
                    // they remain visible to other code after this send.
                    IMMsgDataHelper.replyMsglist.addAll(liveAct.getA2());
                    // Update already shown messages whose uuid matches a reply entry
                    for (chatReplyMsgData chatReplyMsgData : liveAct.getA2()) {
                        // Every reply entry is checked against every message in the helper's list.
                        // A message can be modified more than once if several entries share its
                        // uuid.
                        for (V2TIMMessage iterater : dataHelper.getDataList()) {
                            // Messages whose cloud custom data is null or empty are skipped, since
                            // they hold no uuid to match.
                            if (iterater.getCloudCustomData() != null) {
                                String QuickHello = iterater.getCloudCustomData();
                                if (QuickHello != null && !TextUtils.isEmpty(QuickHello)) {
                                    // Each message's JSON is parsed again for every reply entry,
                                    // and JSON that does not fit the bean makes fromJson throw.
                                    BelvetiaMsgCustomInfoBean messageCustomInfo2 = new Gson().fromJson(QuickHello, BelvetiaMsgCustomInfoBean.class);
                                    // equals is called on the entry's uuid, so that uuid must be
                                    // non-null. A message bean with a null uuid simply does not
                                    // match.
                                    if (chatReplyMsgData.getA().equals(messageCustomInfo2.getUuid())) {
                                        messageCustomInfo2.setDefaultContent(chatReplyMsgData.getB());
                                        messageCustomInfo2.setExpireContent(chatReplyMsgData.getC());
                                        messageCustomInfo2.setExpireTime(chatReplyMsgData.getD());
                                        messageCustomInfo2.setDefaultIcon(chatReplyMsgData.getE());
                                        messageCustomInfo2.setExpireIcon(chatReplyMsgData.getF());
                                        messageCustomInfo2.setJumpType(chatReplyMsgData.getG());
                                        messageCustomInfo2.setJumpUrl(chatReplyMsgData.getH());

                                        // The whole bean is re-serialized. Any JSON fields that
                                        // BelvetiaMsgCustomInfoBean does not declare were
                                        // dropped by Gson while parsing and are lost here.
                                        iterater.setCloudCustomData(new Gson().toJson(messageCustomInfo2));
                                        // After the local object is changed, modifyMsg of the
                                        // shared send helper is called with it.
                                        new BelvetiaIMSendMsgHelperDeabacac().modifyMsg(iterater);
                                    }

                                }

                            }
                        }

                    }
                }
                // Only the first entry of this list is used. It fills the same reply fields on the
                // new message that the loop above sets on older ones, and later entries are
                // ignored.
                if (liveAct.getA8() != null && liveAct.getA8().size() > 0) {
                    messageCustomInfo.setDefaultContent(liveAct.getA8().get(0).getB());
                    messageCustomInfo.setExpireContent(liveAct.getA8().get(0).getC());
                    messageCustomInfo.setExpireTime(liveAct.getA8().get(0).getD());
                    messageCustomInfo.setDefaultIcon(liveAct.getA8().get(0).getE());
                    messageCustomInfo.setExpireIcon(liveAct.getA8().get(0).getF());
                    messageCustomInfo.setJumpType(liveAct.getA8().get(0).getG());
                    messageCustomInfo.setJumpUrl(liveAct.getA8().get(0).getH());
                }

                if(liveAct.getA1()!=null) {
                    HashMap<String,JumpInfo> keyMap = new HashMap<>();
                    if(liveAct.getA1().getD()!=null && liveAct.getA1().getD().size() > 0){
                        // An empty or null D list leaves the map empty, and the empty map, not
                        // null, is passed on.
                        keyMap.put(liveAct.getA1().getD().get(0).getE(),new JumpInfo(
                                liveAct.getA1().getD().get(0).getA(),
                                liveAct.getA1().getD().get(0).getB(),
                                liveAct.getA1().getD().get(0).getC(),
                                liveAct.getA1().getD().get(0).getD(),
                                0L,
                                "",
                                null,
                                0L
                        ));
                    }
                    HashMap<String,JumpInfo> anchorKeyMap = new HashMap<>();
                    if(liveAct.getA1().getI()!=null && liveAct.getA1().getI().size() > 0){
                        anchorKeyMap.put(liveAct.getA1().getI().get(0).getE(),new JumpInfo(
                                liveAct.getA1().getI().get(0).getA(),
                                liveAct.getA1().getI().get(0).getB(),
                                liveAct.getA1().getI().get(0).getC(),
                                liveAct.getA1().getI().get(0).getD(),
                                0L,
                                "",
                                null,
                                0L
                        ));
                    }
                    // The A1 tips fill chatTipsMsg, while the A10 block below fills
                    // chatTipsMsgUnexpired in the same way.
                    messageCustomInfo.setChatTipsMsg(new TipsInfoDataV3(
                            liveAct.getA1().getA(),
                            liveAct.getA1().getB(),
                            liveAct.getA1().getC(),
                            keyMap,
                            liveAct.getA1().getE(),
                            liveAct.getA1().getF(),
                            liveAct.getA1().getG(),
                            liveAct.getA1().getH(),
                            anchorKeyMap,
                            liveAct.getA1().getJ(),
                            null,
                            "",
                            "",
                            "",
                            null,
                            "",
                            "",
                            "",
                            null,
                            "",
                            0L,
                            "",
                            "",
                            "",
                            "",
                            null

                    ));
                }

                if(liveAct.getA10()!=null) {
                    HashMap<String,JumpInfo> keyMap = new HashMap<>();
                    if(liveAct.getA10().getD()!=null && liveAct.getA10().getD().size() > 0){
                        keyMap.put(liveAct.getA10().getD().get(0).getE(),new JumpInfo(
                                liveAct.getA10().getD().get(0).getA(),
                                liveAct.getA10().getD().get(0).getB(),
                                liveAct.getA10().getD().get(0).getC(),
                                liveAct.getA10().getD().get(0).getD(),
                                0L,
                                "",
                                null,
                                0L
                        ));
                    }

                    HashMap<String,JumpInfo> anchorKeyMap = new HashMap<>();

                    if(liveAct.getA10().getI()!=null && liveAct.getA10().getI().size() > 0){
                        anchorKeyMap.put(liveAct.getA10().getI().get(0).getE(),new JumpInfo(
                                liveAct.getA10().getI().get(0).getA(),
                                liveAct.getA10().getI().get(0).getB(),
                                liveAct.getA10().getI().get(0).getC(),
                                liveAct.getA10().getI().get(0).getD(),
                                0L,
                                "",
                                null,
                                0L
                        ));
                    }
                    messageCustomInfo.setChatTipsMsgUnexpired(new TipsInfoDataV3(
                            liveAct.getA10().getA(),
                            liveAct.getA10().getB(),
                            liveAct.getA10().getC(),
                            keyMap,
                            liveAct.getA10().getE(),
                            liveAct.getA10().getF(),
                            liveAct.getA10().getG(),
                            liveAct.getA10().getH(),
                            anchorKeyMap,
                            liveAct.getA10().getJ(),
                            null,
                            "",
                            "",
                            "",
                            null,
                            "",
                            "",
                            "",
                            null,
                            "",
                            0L,
                            "",
                            "",
                            "",
                            "",
                            null

                    ));
                }



                // The bean is serialized once, after all LiveAct parts are in, so the order of the
                // blocks above does not change the JSON.
                v2TIMMessage.setCloudCustomData(new Gson().toJson(messageCustomInfo));
            }
            // Offline push info names the current account as sender and userId as receiver, as the
            // custom-message helper does.
            V2TIMOfflinePushInfo info = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(new V2TIMOfflinePushInfo(),
                    new BelvetiaIMSendMsgOfflineInfoBean(
                            "" + BelvetiaAppAccountHelper.INSTANCE.getUserId(), null, userId));
            // Sent one-to-one to userId with a null group id at normal priority, not limited to
            // online users.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, info, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(V2TIMMessage message) {
                    // The recorder is recycled only on success, so a failed send keeps the
                    // recording.
                    BelvetiaIMNAppUtil.refreshQuickHelloMessage();
                    AppUtils.showTestToast("发送code成功");
                    if(recordVoiceMedia!=null){
                        recordVoiceMedia.recycle();
                    }
                    if (dataHelper != null) {
                        // Success passes status 10 with the message the SDK returns. Failure
                        // passes 11 with the locally created message, unlike the 1 and 2 used by
                        // the custom-message helper.
                        dataHelper.updateMessage(message, 10);
                        dataHelper.receiveRedPkgTask(message);
                    }
                    BelvetiaIMSendMsgHelperDeabacac.trackVoice(userId, true, "");
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.showToast(desc);
                    if (dataHelper != null) {
                        dataHelper.updateMessage(v2TIMMessage, 11);
                    }
                    // The tracked reason is the fixed prefix plus code and description joined by
                    // an underscore. For example, code 100 with desc "busy" ends in "100_busy".
                    BelvetiaIMSendMsgHelperDeabacac.trackVoice(userId, false, "语音发送失败：" + code + "_" + desc);
                }
            });
            // The message is inserted right after the send is started, not from a callback, so the
            // list shows it while the send is pending.
            if (dataHelper != null) {
                dataHelper.receiveNewMsg(v2TIMMessage, true);
            }
        });

    }
}
