/*
 * Declares the chat page's message data layer: init for a user; sort and refresh the list; react
 * to new, sent and revoked messages; remove messages; load cached and older history; read or
 * update user info; set up card info, half-screen messages and the quick hello check.
 */
package belvetia.chatroom.app.data;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.callback.BelvetiaIMUserInfoCallback;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.HistoryMsgCallback;

import java.util.List;

public interface BelvetiaIMMsgDataImpl {
    void refreshPage(boolean realTimeMsg);
    void initCardInfo(String type, impageinfo userInfo);
    void initHalfScreenMsg(List<V2TIMMessage> data);
    void checkQuickHelloCondition(List<V2TIMMessage> topData);
    void onReceiveNewMessage(V2TIMMessage message);
    void onReceiveMessageSend(V2TIMMessage message, boolean self);
    void onReceiveMessageRevoked(String msgId);
    void removeMessage(V2TIMMessage message);
    void init(String userId);
    void sortMessageList(List<V2TIMMessage> data);
    void getCacheHistory(HistoryMsgCallback historyMsgCallback);
    impageinfo getUserInfo(String userId);
    void updateUserInfo(String userId, BelvetiaIMUserInfoCallback userInfoCallback);
    void getMoreHistoryMsg(String userId);
}
