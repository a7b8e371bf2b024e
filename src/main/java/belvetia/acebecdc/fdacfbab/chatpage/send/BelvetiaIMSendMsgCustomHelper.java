/*
 * Sends a custom message to one user, whose payload is the bytes of the given string, with offline
 * push info naming the current account as sender. When a data helper is given, it gets the new
 * message as soon as the send starts. It then gets a status update from the send callback, status
 * 1 on success and 2 on failure.
 */
package belvetia.acebecdc.fdacfbab.chatpage.send;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean;

import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager;

public class BelvetiaIMSendMsgCustomHelper {

    private final String TAG = "发送自定义消息_";

    /**
     * Null or empty content is rejected with a toast before any message is created or shown.
     */
    public void sendCustom(String string, String receiver, IMMsgDataHelper dataHelper) {

        if (TextUtils.isEmpty(string)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }

        // String.getBytes() encodes with the platform default charset.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(string.getBytes());

        V2TIMOfflinePushInfo info =
            BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
                new V2TIMOfflinePushInfo(),
                new BelvetiaIMSendMsgOfflineInfoBean(
                    BelvetiaAppAccountHelper.INSTANCE.getUserId() + "", null, receiver
                )
            );

        // Sent one-to-one to receiver with a null group id, not limited to online users.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiver, null, 2, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (dataHelper != null) {
                    // 1: sent successfully
                    dataHelper.updateMessage(v2TIMMessage, 1);
                    // After a success the returned message is also handed to receiveRedPkgTask.
                    dataHelper.receiveRedPkgTask(v2TIMMessage);
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(s);
                if (dataHelper != null) {
                    // 2: send failed
                    dataHelper.updateMessage(v2TIMMessage, 2);
                }
            }
        });

        // The message is inserted right after the send is started rather than in a callback, so
        // the list shows it while the send is still pending.
        if (dataHelper != null) {
            dataHelper.receiveNewMsg(v2TIMMessage, true);
        }
    }

}
