/*
 * Contract for paging a conversation's history: a first cloud page, a local page, older cloud
 * pages, and choosing an anchor message from a list.
 */
package belvetia.chatroom.app.data;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.callback.BelvetiaIMHistoryMsgCallback;
import belvetia.bfbcdeba.deaabaab.callback.HistoryMsgCallback;

import java.util.List;

public interface BelvetiaIMHistoryMsgManagerImpl {

    /**
     * 初始化拉取云端历史消息
     * @param userId
     * @param msgListCallback
     */
    void initHistoryMsg(String userId, BelvetiaIMHistoryMsgCallback msgListCallback);

    /**
     * Prepares the callback that the first-page request for the same user and caller callback will
     * use.
     */
    void initHistoryMsgCallback(String userId, BelvetiaIMHistoryMsgCallback msgListCallback);

    /**
     * 拉取本地历史消息
     * @param callback
     */
    void getHistoryMsgLocal(HistoryMsgCallback callback);

    void parseHistoryMsg(List<V2TIMMessage> data);


    /**
     * Fetches the page older than the current anchor, using dataList to find an anchor when none
     * is set.
     */
    void getMoreHistoryMsg(List<V2TIMMessage> dataList, String userId, BelvetiaIMHistoryMsgCallback msgListCallback);

    V2TIMMessage getLastMessage(List<V2TIMMessage> dataList);
}
