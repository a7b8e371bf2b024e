/*
 * sendPicture creates an IM image message and, when an adapter is given, shows it in the chat
 * list. It then passes the message to BelvetiaIMSendMsgHelper.sendMessage, whose callback decides
 * what happens next. Result codes 0 and 8 lead to startSend, which builds offline push info and
 * sends the message through the IM SDK. Any other code marks the listed message with updateMessage
 * code 9. The SDK callbacks call updateMessage with 8 on success or 9 on error, and every outcome
 * is recorded through trackImage.
 */
package belvetia.im.core.chatpage.send;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.com.zysj.mjy.utils.ToastUtil;

/**
 * Creates and sends a picture message: it shows in the list at once, is reported to the
 * backend like every private message, and goes out through IM when the backend allows it.
 */
public class BelvetiaIMSendMsgImageHelper {

    public void sendPicture(String path, String userID, IMMsgDataHelper msgAdapter, BelvetiaIMRequestBack requestBack) {
        // A null or empty path stops before any message exists: the user sees a toast and the
        // failure is tracked.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast("图片不存在");
            BelvetiaIMSendMsgHelper.trackImage(userID, false, "图片路径为空");
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(path);
        // Without an adapter the message is never shown locally, and no list update happens later
        // either.
        if (msgAdapter != null) {
            message.setLocalCustomData("");
            msgAdapter.receiveNewMsg(message, true);
        }
        // The caller's requestBack always runs after this decision, whatever the code, while the
        // IM send itself is still pending.
        BelvetiaIMRequestBack back = (data, msg, code, info) -> {
            if (code == 0 || code == 8) {
                startSend(message, userID, msgAdapter);
            } else if (msgAdapter != null) {
                msgAdapter.updateMessage(message, 9);
            }
            if (requestBack != null) {
                requestBack.onBack(data, msg, code, info);
            }
        };
        BelvetiaIMSendMsgHelper sendMsgHelper = new BelvetiaIMSendMsgHelper();
        // The helper gets the same message object that sits in the list, so both refer to one
        // message.
        sendMsgHelper.setLocalMsg(message);
        sendMsgHelper.sendMessage(userID, path, BelvetiaIMSendMsgHelper.MSG_IMAGE,
                msgAdapter == null ? null : msgAdapter.getChatUserInfo(), "", back);
    }

    private void startSend(V2TIMMessage message, String userID, IMMsgDataHelper msgAdapter) {
        // The own user id is turned into text by concatenating it with an empty string.
        String carryData = "" + BelvetiaAppAccountHelper.INSTANCE.getUserId();
        BelvetiaIMSendMsgOfflineInfoBean offlineBean = new BelvetiaIMSendMsgOfflineInfoBean(carryData, null, userID);
        V2TIMOfflinePushInfo info = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(new V2TIMOfflinePushInfo(), offlineBean);
        // The peer id as receiver with a null group id makes this a one-to-one message, and false
        // lets it reach users who are offline.
        V2TIMManager.getMessageManager().sendMessage(message, userID, null, 2, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (msgAdapter != null) {
                    // On success the message returned by the SDK is updated, while the error path
                    // updates the original object.
                    msgAdapter.updateMessage(v2TIMMessage, 8);
                }
                BelvetiaIMSendMsgHelper.trackImage(userID, true, "");
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(desc);
                if (msgAdapter != null) {
                    msgAdapter.updateMessage(message, 9);
                }
                BelvetiaIMSendMsgHelper.trackImage(userID, false, "发送图片失败：" + code + "_" + desc);
            }

            // Upload progress is ignored, so the list shows no percentage.
            @Override
            public void onProgress(int i) {
            }
        });
    }
}
