/*
 * Keeps the ordered list of chat messages for one chat page and sends every change to a result
 * callback. Messages come in by three paths: a cached list, the history helper (first page and
 * older pages), and the new-message listener. Each path edits the shared dataList and then calls
 * notifyDataChange, which may append the empty-hint entry and delivers the list on the main
 * thread. Besides real messages, the list holds made-up V2TIMMessage entries whose local custom
 * data marks them as a card, a half-screen block or an empty hint. Incoming gift messages are
 * checked once per message and queued on a gift play helper, and release() writes the user info
 * into a local message before tearing the state down.
 */
package belvetia.chatroom.app.data;
import belvetia.im.chat.data.BelvetiaIMNewMsgHelper;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qgame.animplayer.AnimView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.bean.BelvetiaIMNCallModel;
import belvetia.im.chat.bean.BelvetiaIMNCardInfoBean;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.im.chat.callback.BelvetiaIMHistoryResultCallback;
import belvetia.acebecdc.fdacfbab.callback.BelvetiaIMUserInfoCallback;
import belvetia.im.chat.chatpage.ChatPagePresenter;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;
import belvetia.im.chat.manager.BelvetiaRedPkgBoyHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.CommonNewCustomImMsgBean;
import belvetia.base.common.bean.BelvetiaGiftInfoBean;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.GiftMsg;
import belvetia.app.data.bean.RedPkgTaskInfo;
import belvetia.common.base.bean.chatReplyMsgData;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.HistoryMsgCallback;

import talnobex.belvetia.app.common.event.EventIncomeDiamondTask;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;
import talnobex.belvetia.chat.base.manager.GiftAnimation;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.common.base.utils.BelvetiaConstantsIM;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**消息列表(负责管理数据的增删改查和分发)
 * 1.将会话中的消息封装成"可读数据对象"
 * 2.支持插入特殊消息(名片、半屏、空白提示)
 */

@Keep
public class IMMsgDataHelper implements BelvetiaIMMsgDataHelperImpl {
    private static final String TAG = "IMMsgDataHelper";
    /**
     * Static, so it is shared by every instance. requestMessageRemote matches its entries by uuid
     * against the cloud custom data of loaded history messages and copies their display fields
     * into those messages.
     */
    public static List<chatReplyMsgData> replyMsglist = new ArrayList<>();
    //会话消息列表
    private CopyOnWriteArrayList<V2TIMMessage> dataList = new CopyOnWriteArrayList<>();
    //空白提示消息
    private V2TIMMessage emptySmallMsg;
    //名片信息
    private V2TIMMessage cardInfoMsg;
    //半屏消息
    private V2TIMMessage halfScreenMsg;
    //用户基本信息
    private impageinfo userBaseInfo;
    //半屏消息是否已移除
    private boolean isRemoveHalfScreen = false;
    //是否已发言
    private boolean hasSendMsgSelf = false;
    //历史消息获取
    private BelvetiaIMHistoryMsgHelper historyMsgHelper;
    //接收新消息监听辅助类
    private BelvetiaIMNewMsgHelper newMsgHelper;
    //用户信息回调
    private BelvetiaIMUserInfoCallback initCallback;
    //历史消息获取结果回调
    private BelvetiaIMHistoryResultCallback resultCallback;
    //缓存消息回调
    private HistoryMsgCallback msgCallbackCache;
    //聊天Page对象
    private ChatPagePresenter chatPagePresenter;
    /**
     * One event object is reused for every post. receiveNewMsg overwrites its data before each
     * post, so a subscriber that keeps the object sees only the latest content.
     */
    private EventIncomeDiamondTask diamondTaskEvent = new EventIncomeDiamondTask("");

    public void setUserBaseInfo(impageinfo infoBean) {
        userBaseInfo = infoBean;
    }

    /**
     * Returns this helper to its fresh state so it can be reused. The half-screen and sent flags
     * go back to false, so a later load may insert those entries again.
     */
    @Override
    public void release() {
        // Must run before dataList.clear() and before userBaseInfo is nulled, because it reads
        // both; in the other order there would be no message to write into and no info to write.
        cacheUserInfoToLocalMsg();
        dataList.clear();
        emptySmallMsg = null;
        cardInfoMsg = null;
        halfScreenMsg = null;
        userBaseInfo = null;
        isRemoveHalfScreen = false;
        hasSendMsgSelf = false;
        initCallback = null;
        resultCallback = null;
        msgCallbackCache = null;
        // The listener is removed before the field is nulled, so the new-message helper stops
        // calling receiveNewMsg on this instance. initReceiveNewMsg builds a new one only when the
        // field is null.
        if (newMsgHelper != null) {
            newMsgHelper.removeReceiveListener();
            newMsgHelper = null;
        }
        // After this, getMoreMessage returns at once until requestMessageRemote builds a new
        // history helper.
        if (historyMsgHelper != null) {
            historyMsgHelper.recycle();
            historyMsgHelper = null;
        }

        //销毁礼物动画
        GiftAnimation.onDestroy();
    }

    /**
     * Becomes true when sortMessageList, updateMessage or receiveNewMsg first sees a message sent
     * by the local user. Only release() resets it.
     */
    @Override
    public boolean hasSendMsgSelf() {
        return hasSendMsgSelf;
    }

    @Override
    public impageinfo getChatUserInfo() {
        return userBaseInfo;
    }




    /**
     * Stores the presenter that the later hideQuickHelleGirl and red-packet calls use; in this
     * class it is assigned only here. The list then goes through parseInitData with source 1,
     * which skips the gift check.
     */
    @Override
    public void requestMessageCache(ChatPagePresenter presenter, List<V2TIMMessage> msgList) {
        chatPagePresenter = presenter;
        if (BelvetiaConfigValue.isOpenLog) {
            if (msgList != null && msgList.size() > 0) {
                for (V2TIMMessage msg : msgList) {
                    String content = BelvetiaIMNMsgParser.getContent(msg);
                }
            }
        }
        // Replaces the whole dataList with the sorted cached messages plus the card and
        // half-screen entries.
        parseInitData(msgList, 1);
    }

    /**
     * User info is stored first so that the card built inside parseInitData carries it. The
     * history helper is created once and reused across calls.
     */
    @Override
    public void requestMessageRemote(impageinfo bean) {
        userBaseInfo = bean;
        if (historyMsgHelper == null) {
            historyMsgHelper = new BelvetiaIMHistoryMsgHelper();
        }
        historyMsgHelper.initHistoryMsg(msgList -> {
            // Runs only when the static reply list has entries. The work is posted to the handler,
            // so it may run after parseInitData has already published the list. Because dataList
            // holds these same message objects, the rewritten cloud data shows on a later refresh.
            if (replyMsglist.size() > 0) {
                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    for (chatReplyMsgData msgData : replyMsglist) {
                        for (V2TIMMessage msg : msgList) {
                            if (null != msg.getCloudCustomData()) {
                                String cloudCustomData = msg.getCloudCustomData();
                                if (!TextUtils.isEmpty(cloudCustomData)) {
                                    Gson gson = new Gson();
                                    BelvetiaMsgCustomInfoBean customInfo = gson.fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);
                                    // A match copies seven fields from the reply entry into the
                                    // parsed bean. The bean is then serialised back into the
                                    // message's cloud data and sent through modifyMsg.
                                    if (msgData.getUuid().equals(customInfo.getUuid())) {
                                        customInfo.setDefaultContent(msgData.getDefaultContent());
                                        customInfo.setExpireContent(msgData.getExpireContent());
                                        customInfo.setExpireTime(msgData.getExpireTime());
                                        customInfo.setDefaultIcon(msgData.getDefaultIcon());
                                        customInfo.setExpireIcon(msgData.getExpireIcon());
                                        customInfo.setJumpType(msgData.getJumpType());
                                        customInfo.setJumpUrl(msgData.getJumpUrl());
                                        Gson gson1 = new Gson();
                                        msg.setCloudCustomData(gson1.toJson(customInfo));
                                        new BelvetiaIMSendMsgHelper().modifyMsg(msg);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // Source 2 marks a remote load, so the gift check runs on these messages before the
            // list is rebuilt.
            parseInitData(msgList, 2);
        });
        // Registration happens after the history request, and it does nothing when a listener
        // already exists.
        initReceiveNewMsg();
    }

    @Override
    public void initReceiveNewMsg() {
        // The guard keeps at most one listener per helper. The helper is passed this so it can
        // call receiveNewMsg, and Constants.chatPageUserId is read now, so it must be set before
        // this call.
        if (newMsgHelper != null) {
            return;
        }
        newMsgHelper = new BelvetiaIMNewMsgHelper();
        newMsgHelper.init(this, Constants.chatPageUserId);
    }

    /**
     * 1.添加补充数据
     * 2.分发数据
     */
    private void parseInitData(List<V2TIMMessage> remoteMsgList, int msgSource) {
        //检查礼物
        if (msgSource == 2) {
            // Only remote loads check gifts; the list overload skips null messages and messages
            // sent by the local user.
            checkGift(remoteMsgList);
        }
        //刷新全部
        dataList.clear();
        // A null or empty list leaves dataList empty, but the card and half-screen steps below
        // still run.
        if (remoteMsgList != null && remoteMsgList.size() > 0) {
            //正序添加消息
            sortMessageList(remoteMsgList);
            // The sort happens in place, so the caller's list is reordered too.
            dataList.addAll(remoteMsgList);
        }
        //添加名片消息
        initCardInfoData();
        // The card is rebuilt on every load and goes first only when there are fewer than 20
        // entries. For example, 5 messages give 6 entries with the card at index 0, while 25
        // messages get no card here; getMoreMessage adds it once an older page comes back empty.
        if (dataList.size() < 20) {
            dataList.add(0, cardInfoMsg);
        }

        //初始化半屏消息
        initHafScreenData();
        // initHafScreenData counts the card as well, so 10 messages plus the card make 11 entries,
        // which is above 10 and builds the half-screen entry. Once removeHalfScreenMsg has run, it
        // is never appended again.
        if (halfScreenMsg != null && !isRemoveHalfScreen) {
            dataList.add(halfScreenMsg);
        }
        // hasMore is false for a full reload.
        notifyDataChange(false, 1);
    }

    private void checkGift(List<V2TIMMessage> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (V2TIMMessage msg : list) {
            if (msg != null) {
                if (!msg.isSelf()) {
                    checkGift(msg);
                }
            }
        }
    }


    /**
     * 检查聊天消息中是否有礼物
     */
    public void checkGift(V2TIMMessage im) {
        // When either CacheData flag getIscall or getIsanswer is set, no gift is handled.
        if (CacheData.INSTANCE.getIscall() || CacheData.INSTANCE.getIsanswer()) {
            return;
        }
        // The local custom int serves as a once-only marker. Any nonzero value returns here, and
        // each branch below sets it to 1 before parsing, so a message is never queued twice, even
        // when the parsing that follows fails.
        if (im.getLocalCustomInt() != 0) {
            return;
        }
        String str = BelvetiaIMNMsgParser.customContent(im);
        // These checks search the raw custom text. The first pattern leads to the video-gift path
        // and the second to the plain gift path; a message matching neither is left unmarked.
        if (str.contains("action\":8,\"businessID\":\"chatGift")) {
            //视频礼物
            if (im.getLocalCustomInt() == 0) {
                im.setLocalCustomInt(1);

                //是否已经点击过
                BelvetiaIMCloudInfo iMCloudInfo = BelvetiaIMNMsgParser.getCloudInfo(im);
                // The click state is read for this message's own side: the sender state for the
                // local user's messages and the receiver state otherwise. A nonzero value means
                // the gift was handled before, so it returns.
                int clickState = 0;
                if (iMCloudInfo != null) {
                    if (im.isSelf()) {
                        clickState = iMCloudInfo.getSenderClickState();
                    } else {
                        clickState = iMCloudInfo.getReceiverClickState();
                    }
                }
                if (clickState != 0) {
                    return;
                }


                //保存点击状态
                BelvetiaMsgCustomInfoBean info = BelvetiaIMNMsgParser.getCustomInfo(im);
                // The state for that same side is set to 1 and saved through modifyCloudInfo2
                // before any playback. A missing page or view further down therefore still counts
                // as handled.
                if (info == null) {
                    info = new BelvetiaMsgCustomInfoBean();
                }
                BelvetiaIMCloudInfo belvetiaIMCloudInfo = info.getCloudInfo();
                if (belvetiaIMCloudInfo == null) {
                    belvetiaIMCloudInfo = new BelvetiaIMCloudInfo();
                }
                if (im.isSelf()) {
                    belvetiaIMCloudInfo.setSenderClickState(1);
                } else {
                    belvetiaIMCloudInfo.setReceiverClickState(1);
                }
                info.setCloudInfo(belvetiaIMCloudInfo);
                BelvetiaIMNMsgParser.modifyCloudInfo2(im, info);

                BelvetiaIMNCallModel call = null;
                // The whole content is parsed as a call model. Its videoGift field is itself JSON
                // text whose "data" member is parsed as GiftMsg.
                try {
                    Gson gson = new Gson();
                    call = gson.fromJson(str, BelvetiaIMNCallModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (call == null) {
                    return;
                }
                String str2 = call.videoGift;
                String str3 = "";
                GiftMsg show = null;
                try {
                    JSONObject object = new JSONObject(str2);
                    str3 = object.optString("data");
                    Gson gson = new Gson();
                    show = gson.fromJson(str3, GiftMsg.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (show == null) {
                    return;
                }
                // Playback needs the chat page activity and its SVGA view; without either, it
                // returns with the click state already saved.
                AppCompatActivity activity = BelvetiaIMNAppUtil.getChatPage();
                if (activity == null) {
                    return;
                }
                if (activity.findViewById(R.id.chatPageGiftAnimation) == null) {
                    return;
                }
                SVGAImageView svgImg = (SVGAImageView) activity.findViewById(R.id.chatPageGiftAnimation);
                // When the AnimView exists, types other than 2 end here. Type 3 is queued as gift
                // URL + gift id + ".mp4" with mode 4, so a URL "base" and id 12 give "base12.mp4".
                // Any other type is dropped. Without the AnimView, every type goes on to the SVGA
                // path.
                if (activity.findViewById(R.id.chat_animview) != null) {
                    AnimView animView = (AnimView) activity.findViewById(R.id.chat_animview);
                    if (show.getGiftType() != 2) {
                        if (show.getGiftType() == 3) {
                            String tempUrl = show.getGiftUrl() + show.getGiftId() + ".mp4";
                            BelvetiaGiftPlayHelper playHelper = BelvetiaIMNAppUtil.getGiftPlay();
                            if (playHelper != null)
                                playHelper.addTask(tempUrl, 4, "IMNChatActivity", false);
                        }
                        return;
                    }
                }
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                if (svgImg == null) {
                    return;
                }
                // The SVGA path reads videoGift again through AppUtils rather than using the
                // parsed GiftMsg. It builds gift URL + gift id + ".svga" and queues it with mode
                // 5.
                String tempUrl = AppUtils.getJsonValue(str, "videoGift");
                if (TextUtils.isEmpty(tempUrl)) {
                    return;
                }

                BelvetiaGiftInfoBean gift = AppUtils.parseGift(tempUrl);
                if (gift == null) {
                    return;
                }
                tempUrl = gift.getGiftUrl() + gift.getGiftId() + ".svga";
                BelvetiaGiftPlayHelper playHelper = BelvetiaIMNAppUtil.getGiftPlay();
                if (playHelper != null)
                    playHelper.addTask(tempUrl, 5, "IMNChatActivity", false);
            }


        } else if (str.contains("businessID\":\"GIFT")) {
            //礼物
            if (im.getLocalCustomInt() == 0) {
                // The same once-only marker is set before parsing, so a message that fails to
                // parse is not tried again.
                im.setLocalCustomInt(1);
                try {
                    Gson gson = new Gson();
                    Type type2 = new TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {
                    }.getType();
                    CommonNewCustomImMsgBean<GiftMsg> body = gson.fromJson(str, type2);
                    GiftMsg gift = body.getBody();
                    if (gift != null) {
                        // Only gift types 2 and 3 are queued, using the show URL with mode 1;
                        // other types are only marked.
                        if (gift.getGiftType() == 2 || gift.getGiftType() == 3) {
                            BelvetiaGiftPlayHelper playHelper = BelvetiaIMNAppUtil.getGiftPlay();
                            if (playHelper != null)
                                playHelper.addTask(gift.getShowUrl(), 1, "IMNChatActivity", false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls a non-null callback exactly once, with the stored info or with null when none is
     * stored.
     */
    @Override
    public void requestUserInfoCache(BelvetiaIMUserInfoCallback callback) {
        if (userBaseInfo != null && callback != null) {
            callback.onCallback(userBaseInfo);
        } else {
            if (callback != null) {
                callback.onCallback(null);
            }
        }
    }

    @Override
    public void requestUserInfoRemote(BelvetiaIMUserInfoCallback callback) {
    }


    /**
     * Does nothing before requestMessageRemote or after release(). An older page is put in front
     * in the order it arrives, without sorting, and then checked for gifts.
     */
    @Override
    public void getMoreMessage() {
        if (historyMsgHelper == null) {
            return;
        }
        historyMsgHelper.getMoreHistoryMsg(msgList -> {
            if (msgList != null && msgList.size() > 0) {
                dataList.addAll(0, msgList);
                checkGift(msgList);
            }
            // An empty page rebuilds the card and puts it at index 0, unless index 0 already
            // carries the card tag. Nothing is added when dataList itself is empty.
            if (msgList == null || msgList.size() == 0) {
                initCardInfoData();
                if (dataList != null && dataList.size() > 0) {
                    String localCustomData = dataList.get(0).getLocalCustomData();
                    if (!TextUtils.isEmpty(localCustomData) && localCustomData.contains("cardInfoMsgTag")) {
                        //已有名片消息
                    } else {
                        dataList.add(0, IMMsgDataHelper.this.cardInfoMsg);
                    }
                }
            }
            // hasMore is passed as true on this path whatever the page held.
            notifyDataChange(true, 2);
        });
    }


    /**
     * Builds a new card message on each call, so the field no longer refers to a card already
     * placed in dataList. Both branches write the "cardInfoMsgTag" mark that getMoreMessage and
     * cacheUserInfoToLocalMsg search for, and both use type 11. Without user info, only the name
     * and icon from Constants are filled in.
     */
    @Override
    public void initCardInfoData() {
        if (userBaseInfo == null) {
            cardInfoMsg = new V2TIMMessage();
            BelvetiaIMNCardInfoBean belvetiaIMCardInfoBean = new BelvetiaIMNCardInfoBean();
            belvetiaIMCardInfoBean.setMsgType(11);
            belvetiaIMCardInfoBean.setName(Constants.chatPageUserName);
            belvetiaIMCardInfoBean.setIconPath(Constants.chatPageUserIcon);
            belvetiaIMCardInfoBean.setTag("cardInfoMsgTag");

            BelvetiaIMNMsgLocalBean msgLocalBean = new BelvetiaIMNMsgLocalBean();
            msgLocalBean.setCardInfo(belvetiaIMCardInfoBean);
            msgLocalBean.setMark("cardInfoMsgTag");
            msgLocalBean.setMsgType(11);
            String cardInfo = new Gson().toJson(msgLocalBean);
            cardInfoMsg.setLocalCustomData(cardInfo);
        } else {
            cardInfoMsg = new V2TIMMessage();
            BelvetiaIMNCardInfoBean belvetiaIMCardInfoBean = new BelvetiaIMNCardInfoBean();
            belvetiaIMCardInfoBean.setIconPath(userBaseInfo.getAvatar());
            belvetiaIMCardInfoBean.setAge(userBaseInfo.getAge());
            belvetiaIMCardInfoBean.setName(userBaseInfo.getTName());
            belvetiaIMCardInfoBean.setGender(userBaseInfo.getGender());
            belvetiaIMCardInfoBean.setOutstanding(userBaseInfo.isSuperUser());
            belvetiaIMCardInfoBean.setCity(userBaseInfo.getCity());
            belvetiaIMCardInfoBean.setHometown(userBaseInfo.getProvince());
            belvetiaIMCardInfoBean.setProfession(userBaseInfo.getJob());
            belvetiaIMCardInfoBean.setCharacter(userBaseInfo.getCharacter());
            belvetiaIMCardInfoBean.setMsgType(11);
            belvetiaIMCardInfoBean.setSign(userBaseInfo.getSign());
            belvetiaIMCardInfoBean.setTag("cardInfoMsgTag");
            belvetiaIMCardInfoBean.setShowAddress(userBaseInfo.getShowAddress());
            try {
                BelvetiaIMNMsgLocalBean msgLocalBean = new BelvetiaIMNMsgLocalBean();
                msgLocalBean.setMark("cardInfoMsgTag");
                msgLocalBean.setMsgType(11);
                msgLocalBean.setCardInfo(belvetiaIMCardInfoBean);
                String cardInfo = new Gson().toJson(msgLocalBean);
                cardInfoMsg.setLocalCustomData(cardInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once the entry has been removed it is never rebuilt. It is built only when dataList holds
     * more than 10 entries, and it is marked "initHafScreenData" with type 50, the mark and type
     * that cacheUserInfoToLocalMsg skips.
     */
    @Override
    public void initHafScreenData() {
        if (isRemoveHalfScreen) {
            return;
        }
        if (dataList.size() <= 10) {
            return;
        }

        halfScreenMsg = new V2TIMMessage();
        BelvetiaIMNMsgLocalBean msgLocalBean = new BelvetiaIMNMsgLocalBean();
        msgLocalBean.setMsgType(50);
        msgLocalBean.setMark("initHafScreenData");
        try {
            String cardInfo = new Gson().toJson(msgLocalBean);
            halfScreenMsg.setLocalCustomData(cardInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The hint message is built once and kept until removeEmptySmallMsg or release() clears the
     * field. Its mark "initEmptySmallData" is skipped by cacheUserInfoToLocalMsg.
     */
    public void initEmptySmallData() {
        if (emptySmallMsg != null) {
            return;
        }
        emptySmallMsg = new V2TIMMessage();
        BelvetiaIMNMsgLocalBean msgLocalBean = new BelvetiaIMNMsgLocalBean();
        msgLocalBean.setMsgType(54);
        msgLocalBean.setMark("initEmptySmallData");
        try {
            String emptySmallInfo = new Gson().toJson(msgLocalBean);
            emptySmallMsg.setLocalCustomData(emptySmallInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean showHalfMsg() {
        return halfScreenMsg != null;
    }

    /**
     * Sets isRemoveHalfScreen, so neither parseInitData nor initHafScreenData brings the entry
     * back until release(). Listeners are notified only when the list was not empty.
     */
    @Override
    public void removeHalfScreenMsg() {
        if (halfScreenMsg != null) {
            isRemoveHalfScreen = true;
            if (dataList != null && dataList.size() > 0) {
                dataList.remove(halfScreenMsg);
                notifyDataChange(false, 3);
            }
            halfScreenMsg = null;
        }
    }

    /**
     * Does not notify. Because receiveNewMsg calls it after hasSendMsgSelf is set, the
     * addEmptySmallMsg inside the next notify returns early and does not add the hint back.
     */
    @Override
    public void removeEmptySmallMsg() {
        if (emptySmallMsg != null) {
            if (dataList != null && dataList.size() > 0) {
                dataList.remove(emptySmallMsg);
            }
            emptySmallMsg = null;
        }
    }

    /**
     * Removes by equality, so it removes the first matching entry, and notifies even when nothing
     * matched.
     */
    @Override
    public void removeMessageLocal(V2TIMMessage removeMsg) {
        if (removeMsg == null) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        try {
            dataList.remove(removeMsg);
            notifyDataChange(false, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes through the IM SDK first and removes the local entry only in onSuccess; on error the
     * list stays as it is.
     */
    @Override
    public void removeMessageRemote(V2TIMMessage removeMsg) {
        if (removeMsg == null) {
            return;
        }
        List<V2TIMMessage> messageList = Collections.singletonList(removeMsg);
        V2TIMManager.getMessageManager().deleteMessages(messageList, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                removeMessageLocal(removeMsg);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    /**
     * The first message sent by the local user sets hasSendMsgSelf and hides the quick greeting
     * with code 3. A message without an ID is handled only when its local custom int is 3; it is
     * found by object identity and set back at its index. A message with an ID replaces the first
     * entry with the same ID. Both cases notify, even when no entry matched.
     */
    @Override
    public void updateMessage(V2TIMMessage updateMsg, int localId) {
        if (updateMsg == null) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        if (!hasSendMsgSelf && updateMsg.isSelf()) {
            hasSendMsgSelf = true;
            if (chatPagePresenter != null) {
                chatPagePresenter.hideQuickHelleGirl(3);
            }
        }

        String msgID = updateMsg.getMsgID();
        if (TextUtils.isEmpty(msgID)) {
            //本地消息无效
            if (updateMsg.getLocalCustomInt() == 3) {
                try {
                    CopyOnWriteArrayList<V2TIMMessage> cloneList = new CopyOnWriteArrayList<>(dataList);
                    for (int index = 0; index < cloneList.size(); index++) {
                        V2TIMMessage item = cloneList.get(index);
                        if (item == null) {
                            continue;
                        }
                        if (item == updateMsg) {
                            dataList.set(index, updateMsg);
                            break;
                        }
                    }
                    notifyDataChange(false, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else {
            try {
                CopyOnWriteArrayList<V2TIMMessage> cloneList = new CopyOnWriteArrayList<>(dataList);
                for (int index = 0; index < cloneList.size(); index++) {
                    V2TIMMessage item = cloneList.get(index);
                    if (item == null) {
                        continue;
                    }
                    String itemMsgID = item.getMsgID();
                    if (TextUtils.equals(itemMsgID, msgID)) {
                        dataList.set(index, updateMsg);
                        break;
                    }
                }
                notifyDataChange(false, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces the first entry with the same message ID but does not notify, so the caller has to
     * refresh the list itself. A message without an ID changes nothing here apart from the sent
     * flag.
     */
    public void updateMessage(V2TIMMessage updateMsg) {
        if (updateMsg == null) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (!hasSendMsgSelf && updateMsg.isSelf()) {
            hasSendMsgSelf = true;
            if (chatPagePresenter != null) {
                chatPagePresenter.hideQuickHelleGirl(4);
            }
        }
        String msgID = updateMsg.getMsgID();
        if (TextUtils.isEmpty(msgID)) {
            //本地消息无效
        } else {
            try {
                CopyOnWriteArrayList<V2TIMMessage> cloneList = new CopyOnWriteArrayList<>(dataList);
                for (int index = 0; index < cloneList.size(); index++) {
                    V2TIMMessage item = cloneList.get(index);
                    if (item == null) {
                        continue;
                    }
                    String itemMsgID = item.getMsgID();
                    if (TextUtils.equals(itemMsgID, msgID)) {
                        dataList.set(index, updateMsg);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs only when user info exists, its red-packet task is open and a presenter is set. When
     * the presenter's task info reports it finished, the message is not passed to the helper.
     */
    public void receiveRedPkgTask(V2TIMMessage message) {
        if (message == null) {
            return;
        }
        if (userBaseInfo == null) {
            return;
        }
        if (!userBaseInfo.isRedPkgTaskOpen()) {
            return;
        }
        if (chatPagePresenter != null) {
            BelvetiaRedPkgBoyHelper helper = chatPagePresenter.getRedPkgHelper();
            //已完结
            RedPkgTaskInfo info = chatPagePresenter.getRedPkgInfo();
            if (info != null && info.getL_Finish()) {

            } else {
                helper.receiver(chatPagePresenter, message);
            }
        }
    }

    /**
     * The first message sent by the local user sets the flag and removes the empty hint, so the
     * notify below does not show the hint again.
     */
    @Override
    public void receiveNewMsg(V2TIMMessage message, boolean receiveMsg) {
        if (message == null) {
            return;
        }

        String msgJsonContent = BelvetiaIMNMsgParser.getContent(message);
        // The pattern holds backslash-escaped quotes, so it matches this command only when it
        // appears as escaped text inside the content string.
        if (!TextUtils.isEmpty(msgJsonContent) && msgJsonContent.contains("{\\\"cmd\\\":\\\"hangup\\\"")) {
            AppUtils.updateChatPageInfo(5);
        }

        if (message.isSelf()) {
            if (chatPagePresenter != null) {
                chatPagePresenter.hideQuickHelleGirl(5);
            }
        }
        // Only the first message seen is stored as the presenter's initial last message; later
        // messages leave it unchanged.
        if (chatPagePresenter != null && chatPagePresenter.getLastMessageInit() == null) {
            chatPagePresenter.setLastMessageInit(message);
        }
        if (!hasSendMsgSelf && message.isSelf()) {
            hasSendMsgSelf = true;
            removeEmptySmallMsg();
            if (chatPagePresenter != null) {
                chatPagePresenter.hideQuickHelleGirl(6);
            }
        }
        //是否有半屏
        if (halfScreenMsg != null) {
            // The half-screen entry sits last, so a new message goes just before it. For example,
            // with 12 entries it is inserted at index 11, keeping the half-screen at the end. With
            // an empty list, the message is not added on this branch.
            if (dataList.size() > 0) {
                dataList.add(dataList.size() - 1, message);
            }
        } else {
            dataList.add(message);
        }

        String cloudCustomData = message.getCloudCustomData();
        if (!TextUtils.isEmpty(cloudCustomData)) {
            try {
                Gson gson = new Gson();
                BelvetiaMsgCustomInfoBean info = gson.fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);
                if (userBaseInfo != null) {
                    // Intimacy is copied only when it is positive, so a 0 in the cloud data keeps
                    // the known value. The relation fields are always overwritten, and a parse
                    // failure is caught, leaving userBaseInfo unchanged.
                    if (info.getIntimacy() > 0) {
                        userBaseInfo.setIntimacy(info.getIntimacy());
                    }
                    userBaseInfo.setShowRelationUI(info.isShowRelationUI());
                    userBaseInfo.setRelationDesc(info.getRelationDesc());
                    userBaseInfo.setRelationProgress(info.getRelationProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        notifyDataChange(false, 6);

        // The diamond-task check reads the global user info from BelvetiaIMNAppUtil, not the chat
        // partner's userBaseInfo.
        impageinfo info = BelvetiaIMNAppUtil.getUserInfo();
        if (info != null && info.isDiamondTaskOpen()) {
            diamondTaskEvent.setData(msgJsonContent);
            EventBus.getDefault().post(diamondTaskEvent);
        }
    }

    /**
     * The first entry whose ID matches gets a fresh local bean of type 12. This replaces whatever
     * local data it had, including any user info cached there. The list is notified even when no
     * ID matched.
     */
    @Override
    public void receiveRevokeMsg(String revokeId) {
        try {
            CopyOnWriteArrayList<V2TIMMessage> cloneList = new CopyOnWriteArrayList<>(dataList);
            for (int index = 0; index < cloneList.size(); index++) {
                V2TIMMessage item = cloneList.get(index);
                if (item == null) {
                    continue;
                }
                String itemMsgID = item.getMsgID();
                if (TextUtils.equals(itemMsgID, revokeId)) {
                    //构建撤回消息类型
                    BelvetiaIMNMsgLocalBean msgLocalBean = new BelvetiaIMNMsgLocalBean();
                    msgLocalBean.setMsgType(12);
                    String revokeCustomData = new Gson().toJson(msgLocalBean);
                    item.setLocalCustomData(revokeCustomData);
                    dataList.set(index, item);
                    break;
                }
            }
            notifyDataChange(false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addEmptySmallMsg() {
        // The hint is shown only before the local user has sent a message, only when there is no
        // half-screen entry, and only when the user info has quick replies.
        if (hasSendMsgSelf) {
            return;
        }
        if (halfScreenMsg != null) {
            return;
        }
        if (userBaseInfo == null) {
            return;
        }
        List<String> quickReplyTextList = userBaseInfo.getQuickReplyTextList();
        if (quickReplyTextList == null || quickReplyTextList.size() <= 0) {
            return;
        }
        initEmptySmallData();
        // Removing and then adding keeps a single copy of the hint. Because every notifyDataChange
        // calls this, the hint moves back to the end after each new message.
        dataList.remove(emptySmallMsg);
        dataList.add(emptySmallMsg);
    }

    public void setInitCallback(BelvetiaIMUserInfoCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void setResultCallback(BelvetiaIMHistoryResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * The callback receives the live dataList, not a copy. Off the UI thread the call is posted,
     * and resultCallback is checked when the post runs, so a release() in between drops the
     * delivery.
     */
    public void notifyDataChange(boolean hasMore, int type) {
        addEmptySmallMsg();
        boolean chatPage = AppUtils.isUiThread();
        if (chatPage) {
            if (resultCallback != null)
                resultCallback.onCallback(dataList, hasMore);
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (resultCallback != null)
                    resultCallback.onCallback(dataList, hasMore);
            });
        }

    }

    /**
     * Sorts oldest first. The comparator also sets hasSendMsgSelf once it compares a message sent
     * by the local user; a one-item list is never compared, so it never sets the flag.
     */
    private void sortMessageList(List<V2TIMMessage> list) {
        //默认按时间正序排列消息
        try {
            Collections.sort(list, (o1, o2) -> {
                long time1 = o1.getTimestamp();
                long time2 = o2.getTimestamp();

                if (!hasSendMsgSelf) {
                    if (o1.isSelf() || o2.isSelf()) {
                        hasSendMsgSelf = true;
                        if (chatPagePresenter != null) {
                            chatPagePresenter.hideQuickHelleGirl(7);
                        }
                    }
                }

                // A 10-digit timestamp is taken as seconds and becomes x*1000, so it compares with
                // 13-digit millisecond values. A positive timestamp in the local bean replaces
                // either value.
                if (String.valueOf(time1).length() == 10) {
                    time1 *= 1000;
                }
                if (String.valueOf(time2).length() == 10) {
                    time2 *= 1000;
                }
                BelvetiaIMNMsgLocalBean local1 = BelvetiaIMNMsgParser.getMsgLocalBean(o1);
                if (local1 != null && local1.getTimeStamp() > 0) {
                    time1 = local1.getTimeStamp();
                }
                BelvetiaIMNMsgLocalBean local2 = BelvetiaIMNMsgParser.getMsgLocalBean(o2);
                if (local2 != null && local2.getTimeStamp() > 0) {
                    time2 = local2.getTimeStamp();
                }
                // Equal times return 0, and Collections.sort is stable, so such messages keep
                // their incoming order.
                if (time1 != time2) {
                    //升序
                    return Long.compare(time1, time2);
                }
                return 0;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Walks a reversed copy, newest first, and stores userBaseInfo in the local data of the first
     * message that is not a card, half-screen or empty-hint entry. Local data lacking the
     * BelvetiaIMNMsgLocalBeanEefafdec text is skipped, and a message with no local data gets a
     * fresh bean. At most one message is changed.
     */
    @Override
    public void cacheUserInfoToLocalMsg() {
        if (dataList.size() <= 0) {
            return;
        }
        // The copy holds the same message objects, so setting local data below changes the entry
        // that is in dataList.
        CopyOnWriteArrayList<V2TIMMessage> tempList = new CopyOnWriteArrayList<>(dataList);
        Collections.reverse(tempList);
        BelvetiaIMNMsgLocalBean targetBean = null;
        for (V2TIMMessage message : tempList) {
            String customData = message.getLocalCustomData();
            if (!TextUtils.isEmpty(customData)) {
                if (!customData.contains("BelvetiaIMNMsgLocalBeanEefafdec")
                        || customData.contains("cardInfoMsgTag")
                        || customData.contains("initHafScreenData") || customData.contains("initEmptySmallData")) {
                    continue;
                }
                try {
                    targetBean = new Gson().fromJson(customData, BelvetiaIMNMsgLocalBean.class);
                    // Half-screen beans (type 50) are skipped. When parsing throws, targetBean
                    // stays null, so a fresh bean holding only the user info overwrites that
                    // message's local data.
                    if (targetBean.getMsgType() == 50) {
                        targetBean = null;
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (targetBean == null) {
                targetBean = new BelvetiaIMNMsgLocalBean();
            }
            targetBean.setUserInfo(userBaseInfo);
            message.setLocalCustomData(new Gson().toJson(targetBean));
            break;
        }
    }

    /**
     * Returns the live list; changes made by the caller do not notify the callback.
     */
    public CopyOnWriteArrayList<V2TIMMessage> getDataList() {
        return dataList;
    }

    /**
     * Sets the intimacy on the current chat user, then refreshes the chat page info with code 8
     * even when no user info is stored.
     */
    public void updateGiftIntimacy(long intimacy) {
        impageinfo bean = getChatUserInfo();
        if (bean != null) {
            bean.setIntimacy(intimacy);
        }
        AppUtils.updateChatPageInfo(8);
    }

    /**
     * Runs only while the flag is set. The first message whose custom element bytes, decoded with
     * the default charset, contain the AI_CHAT_ASSISTANT type is removed locally and then deleted
     * through removeMessageRemote. The flag is cleared right away, whatever the outcome of that
     * deletion.
     */
    public void removeAIInspirationWordsCard() {
        if (!BelvetiaConstantsIM.hasAIBreakMsg) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        try {
            V2TIMMessage target = null;
            for (V2TIMMessage message : dataList) {
                if (message == null || message.getCustomElem() == null) {
                    continue;
                }

                if (message.getCustomElem().getData() == null) {
                    continue;
                }

                try {
                    String customData = new String(message.getCustomElem().getData());
                    if (customData.contains("\"type\":\"AI_CHAT_ASSISTANT\"")) {
                        target = message;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (target != null) {
                dataList.remove(target);
                // The entry is already gone at this point, so the local removal that runs when the
                // deletion succeeds finds nothing to remove. That path still notifies the callback
                // a second time.
                removeMessageRemote(target);
                notifyDataChange(false, 4);
                BelvetiaConstantsIM.hasAIBreakMsg = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
