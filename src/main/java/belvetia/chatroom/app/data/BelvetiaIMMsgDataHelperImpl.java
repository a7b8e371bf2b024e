/*
 * Declares what a chat page's message data helper does: load half-screen, card and cached data;
 * fetch messages and user info from remote or cache; remove messages locally or remotely; add or
 * remove the empty placeholder message; update messages by type; handle received and revoked
 * messages; report whether the user has sent a message; and release.
 */
package belvetia.chatroom.app.data;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.callback.BelvetiaIMUserInfoCallback;
import belvetia.im.chat.chatpage.ChatPagePresenter;
import belvetia.common.base.bean.impageinfo;

import java.util.List;

public interface BelvetiaIMMsgDataHelperImpl {
    void initHafScreenData();
    void initReceiveNewMsg();

    void cacheUserInfoToLocalMsg();

    void getMoreMessage();

    void removeMessageRemote(V2TIMMessage message);

    void removeMessageLocal(V2TIMMessage message);

    void initCardInfoData();

    void addEmptySmallMsg();

    void removeEmptySmallMsg();

    void updateMessage(V2TIMMessage message, int type);
    void release();
    void removeHalfScreenMsg();

    void requestMessageRemote(impageinfo userInfo);

    void requestUserInfoRemote(BelvetiaIMUserInfoCallback callback);

    void requestUserInfoCache(BelvetiaIMUserInfoCallback callback);

    void requestMessageCache(ChatPagePresenter presenter, List<V2TIMMessage> messageList);

    boolean hasSendMsgSelf();

    void receiveNewMsg(V2TIMMessage message, boolean refresh);

    void receiveRevokeMsg(String msgId);

    impageinfo getChatUserInfo();

}
