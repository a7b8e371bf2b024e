/*
 * Pages a one-to-one conversation's history from the IM SDK, twenty messages per request, and
 * hands the results to callbacks. initHistoryMsg resets the paging state and asks the cloud for
 * the first page, with no anchor message. getMoreHistoryMsg asks for older pages anchored on
 * lastMessage, and every non-empty page moves that anchor to its own last element. Empty pages are
 * re-requested while the shared retryCount allows it. The dataList overload stores each cloud page
 * in lastDataList and reports that whole list, while the no-argument overloads work for
 * Constants.chatPageUserId and report single reversed pages. recycle puts every field back to its
 * starting state.
 */
package belvetia.chatroom.app.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.acebecdc.fdacfbab.callback.BelvetiaIMHistoryMsgCallback;
import belvetia.im.chat.chatpage.ChatPagePresenter;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.module.im.chatpage.parser.BelvetiaIMNChatMsgType;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.bfbcdeba.deaabaab.callback.HistoryMsgCallback;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BelvetiaIMHistoryMsgHelper implements BelvetiaIMHistoryMsgManagerImpl{
    private static final String TAG = "IMChatPageMsgManager_";

    /**
     * Anchor for the next older page: the last element of the latest non-empty page, or, when
     * null, one picked from the caller's list or taken from the chat page's presenter.
     */
    private V2TIMMessage lastMessage;
    //空结果时的重试次数
    private int retryCount;
    /**
     * Each holds the callback of a pending request; each success handler sets its field back to
     * null.
     */
    private V2TIMValueCallback<List<V2TIMMessage>> initHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> moreHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> localHistoryMsgCallback;
    private boolean hasInit = false;

    /**
     * Every cloud page received since the last init or recycle, in arrival order; the dataList
     * overload of getMoreHistoryMsg checks it for repeats and reports the whole list.
     */
    private List<V2TIMMessage> lastDataList = new ArrayList<>();

    /**
     * Set when the no-argument getMoreHistoryMsg had to find its anchor afresh; the first page
     * then only moves the anchor and the request runs again.
     */
    private boolean lastMessageIsNull = false;
    @Override
    public void initHistoryMsg(String userId, BelvetiaIMHistoryMsgCallback msgListCallback) {
        // An empty user id ends the call with no request and no callback.
        if(TextUtils.isEmpty(userId)) {
            return;
        }
        // Resets paging for a fresh first page; retryCount is left alone, so retries started from
        // the success handler keep counting.
        lastMessage = null;
        hasInit = false;
        lastDataList.clear();
        initHistoryMsgCallback = null;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(userId);
        option.setLastMsg(null);

        // The callback must be built first, because the request below reads the field; swapping
        // the two lines would pass null.
        initHistoryMsgCallback(userId, msgListCallback);

        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    /**
     * Same as the overload above but for Constants.chatPageUserId, read once here; its retries go
     * through the overload above with the id captured at this point.
     */
    public void initHistoryMsg(BelvetiaIMHistoryMsgCallback msgListCallback) {
        if(TextUtils.isEmpty(Constants.chatPageUserId)) {
            return;
        }
        lastMessage = null;
        hasInit = false;
        lastDataList.clear();
        initHistoryMsgCallback = null;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);

        initHistoryMsgCallback(Constants.chatPageUserId, msgListCallback);

        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    @Override
    public void initHistoryMsgCallback(String userId, BelvetiaIMHistoryMsgCallback msgListCallback) {
        initHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                initHistoryMsgCallback = null;

                // A null page counts as empty.
                int messageCount = v2TIMMessages != null ? v2TIMMessages.size() : 0;
                if(messageCount > 0) {
                    lastMessage = v2TIMMessages.get(messageCount - 1);
                }

                // An empty page starts a fresh first-page request while retryCount is 0 to 3, so
                // at most four retries; the count is shared with getMoreHistoryMsg.
                if(messageCount == 0 && retryCount <= 3) {
                    retryCount ++;
                    initHistoryMsg(userId, msgListCallback);
                    return;
                }

                if(messageCount > 0) {
                    lastDataList.addAll(v2TIMMessages);
                }

                // Reached on a non-empty page or once retries run out; the count resets and the
                // raw page, which may be empty or null, goes to the caller.
                retryCount = 0;
                if(msgListCallback != null){
                    msgListCallback.onCallback(v2TIMMessages);
                }

            }
            // On error the caller gets no callback and retryCount is unchanged.
            @Override
            public void onError(int i, String s) {
            }
        };

    }

    @Override
    public void getHistoryMsgLocal(HistoryMsgCallback callback) {
        // Reads twenty older messages from local storage only; the anchor is cleared, then set to
        // that page's last message, so a following getMoreHistoryMsg continues from there.
        lastMessage = null;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);

        localHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                localHistoryMsgCallback = null;
                if(v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
                }
                if(callback != null) {
                    callback.onBack(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the caller gets null instead of a list.
                localHistoryMsgCallback = null;
                if(callback != null) {
                    callback.onBack(null);
                }
            }
        };

        // Runs after the callback field is set, because the request reads that field.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, localHistoryMsgCallback);
    }

    @Override
    public void parseHistoryMsg(List<V2TIMMessage> data) {

    }

    @Override
    public void getMoreHistoryMsg(List<V2TIMMessage> dataList, String userId, BelvetiaIMHistoryMsgCallback msgListCallback) {
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(userId);
        // Without an anchor, getLastMessage picks one from the caller's list, and it may still
        // return null.
        if(lastMessage == null) {
            lastMessage = getLastMessage(dataList);
        }
        if (lastMessage != null) {
            BelvetiaIMNMsgParser.getContent(lastMessage);
        }
        // A null anchor here gives the same request as the first page.
        option.setLastMsg(lastMessage);
        moreHistoryMsgCallback = null;
        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> msgs) {
                moreHistoryMsgCallback = null;
                int size = msgs != null ? msgs.size() : 0;
                if (size > 0) {
                    lastMessage = msgs.get(size - 1);
                }

                // Empty pages are re-requested with the same anchor while retryCount is at most 3;
                // this path never resets the count, so it carries over until an init success or
                // recycle.
                if (size == 0 && retryCount <= 3) {
                    retryCount++;
                    getMoreHistoryMsg(dataList, userId, msgListCallback);
                    return;
                }

                // 单条结果已在已拉取的列表中时，视为没有更多消息
                if (size == 1 && lastDataList.size() > 0) {
                    // Compares message ids against every stored page; a match only sets size to 0,
                    // and the message is still appended below.
                    for(V2TIMMessage v2TIMMessage : msgs) {
                        for(V2TIMMessage message : lastDataList) {
                            if(TextUtils.equals(message.getMsgID(), v2TIMMessage.getMsgID())){
                                size = 0;
                            }
                        }
                    }
                }

                if (msgs != null && msgs.size() > 0) {
                    lastDataList.addAll(msgs);
                }
                // End of history, or a repeated single message, is reported as null.
                if (size == 0) {
                    if(msgListCallback != null) {
                        msgListCallback.onCallback(null);
                    }

                    return;
                }

                // Reports the stored list, not just this page: after a 20-message first page and a
                // 20-message older page, the caller gets 40 messages.
                if(msgListCallback != null) {
                    msgListCallback.onCallback(lastDataList);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Errors give null, the same as end of history, and are not retried.
                moreHistoryMsgCallback = null;
                if(msgListCallback != null) {
                    msgListCallback.onCallback(null);
                }
            }
        };

        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);
    }

    /**
     * Works for the open chat page's user and reports each page on its own, reversed, rather than
     * the stored list.
     */
    public void getMoreHistoryMsg(BelvetiaIMHistoryMsgCallback msgListCallback) {
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        // With no anchor, takes the presenter's initial last message if the chat page is still
        // open; otherwise the request goes out without an anchor.
        if(lastMessage == null) {
            lastMessageIsNull = true;
            IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
            if(!AppUtils.isPageFinish(chatPage)){
                ChatPagePresenter presenter = chatPage.getPresenter();
                if(presenter!= null) {
                    lastMessage = presenter.getLastMessageInit();
                }
            }
        } else {
            lastMessageIsNull = false;
        }

        option.setLastMsg(lastMessage);
        moreHistoryMsgCallback = null;
        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> msgs) {
                moreHistoryMsgCallback = null;
                V2TIMManager.getMessageManager().getHistoryMessageList(option, null);
                if(lastMessage == null) {
                    lastMessageIsNull = true;
                }
                // Empty or null pages are re-requested while retryCount is at most 3; after that
                // they fall through to the caller as they are.
                if(msgs == null || msgs.size() == 0) {
                    if(retryCount <= 3) {
                        retryCount ++;
                        getMoreHistoryMsg(msgListCallback);
                        return;
                    }
                } else {
                    // The anchor is taken before the reverse, so flipping the order does not
                    // change which message becomes the anchor.
                    lastMessage = msgs.get(msgs.size() - 1);
                    Collections.reverse(msgs);
                }
                if(msgListCallback != null) {
                    // Example: with no anchor at the start, the first page only moves lastMessage;
                    // the repeated call finds an anchor, clears lastMessageIsNull and reports its
                    // own page.
                    if(lastMessageIsNull && msgs != null && msgs.size() > 0) {
                        getMoreHistoryMsg(msgListCallback);
                    } else {
                        msgListCallback.onCallback(msgs);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Errors give null and are not retried.
                moreHistoryMsgCallback = null;
                if(msgListCallback != null) {
                    msgListCallback.onCallback(null);
                }
            }
        };

        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);

    }

    @Override
    public V2TIMMessage getLastMessage(List<V2TIMMessage> dataList) {

        if(dataList.size() == 0) {
            return null;
        }
        // Iterates over a copy, so changes to the caller's list during the loop don't disturb the
        // walk by index.
        List<V2TIMMessage> copyData = new ArrayList<>(dataList);
        for(int i =0;i<copyData.size();i++){
            try {
                V2TIMMessage item = copyData.get(i);
                String localCustomData = item.getLocalCustomData();
                if (TextUtils.isEmpty(localCustomData)) {
                    return item;
                } else {
                    Gson gson = new Gson();
                    BelvetiaIMNMsgLocalBean localBean = gson.fromJson(localCustomData, BelvetiaIMNMsgLocalBean.class);
                    if (BelvetiaIMNChatMsgType.COMMON_MSG_LIST.contains(localBean.getMsgType())) {
                        return item;
                    } else {
                        localBean.getMsgType();
                    }
                }
            } catch (Exception e){
                // A message whose local data fails to parse is skipped, and the scan goes on.
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Resets every paging field, including retryCount, to its state before any init.
     */
    public void recycle() {
        retryCount = 0;
        initHistoryMsgCallback = null;
        moreHistoryMsgCallback = null;
        localHistoryMsgCallback = null;
        lastDataList.clear();
        lastMessage = null;
    }
}
