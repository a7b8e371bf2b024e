/*
 * Completes a coin send after reportGift answers. onSuccess first calls updateView on the main
 * thread, directly or through UpdateViewRunnable. For a Gold result it then sends chat-page event
 * 48 with getJ() and getI() when getI() is positive and getJ() is set, and event 49 with getK()
 * when that is set. It also posts a CertificateRunnable when getL() exists, and last it calls
 * refreshGift for the sent gift. onFail shows msg as a toast except for code 18.
 */
package belvetia.im.chat.gift;

import android.app.Activity;
import android.text.TextUtils;

import belvetia.im.chat.chatpage.BelvetiaIMSendChatEvent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.Gift;
import belvetia.app.data.bean.Gold;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

class GiftSendCallback extends RequestBack {
    final BelvetiaIMGiftAgent agent;
    final Activity context;
    final BelvetiaCustomDialog dialog;
    final Gift gift;
    final String chatUserName;
    final int count;
    final String chatUserId;

    GiftSendCallback(BelvetiaIMGiftAgent agent, Activity context,
                     BelvetiaCustomDialog dialog, Gift gift, String chatUserName,
                     int count, String chatUserId) {
        this.agent = agent;
        this.context = context;
        this.dialog = dialog;
        this.gift = gift;
        this.chatUserName = chatUserName;
        this.count = count;
        this.chatUserId = chatUserId;
    }

    @Override
    public void onFail(String msg, int code, int store) {
        super.onFail(msg, code, store);
        if (code != 18)
            ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(Object successObj, String msg, int code, int store) {
        super.onSuccess(successObj, msg, code, store);

        // Both the view update and the refresh use the receiver cached by show, not the chatUserId
        // field.
        long receiveGiftId =
                BelvetiaCacheData3.INSTANCE.getReceiverGiftId();
        if (AppUtils.isUiThread()) {
            agent.updateView(context, dialog, successObj, gift, String.valueOf(receiveGiftId),
                    chatUserName, count, msg, code);
        } else {
            BelvetiaZyBaseAgent.HANDLER.post(new UpdateViewRunnable(this,
                    successObj, receiveGiftId, msg, code));
        }
        // These extras run whatever code the server returned, since only updateView checks the
        // code.
        if (successObj != null && successObj instanceof Gold) {
            Gold info = (Gold) successObj;
            if (info.getI() != null && info.getI() > 0) {
                if (!TextUtils.isEmpty(info.getJ())) {
                    BelvetiaIMSendChatEvent chatHelper =
                            BelvetiaIMNAppUtil.getChatHelper();
                    if (chatHelper != null) {
                        chatHelper.sendChatPageEvent(48, null,
                                info.getJ(), info.getI(), null);
                    }
                }
            }
            if (!TextUtils.isEmpty(info.getK())) {
                BelvetiaIMSendChatEvent chatHelper =
                        BelvetiaIMNAppUtil.getChatHelper();
                if (chatHelper != null) {
                    chatHelper.sendChatPageEvent(49, info.getK());
                }
            }
            if (info.getL() != null) {
                BelvetiaZyBaseAgent.HANDLER.post(new CertificateRunnable(this, info));
            }
        }
        // For a coin gift, refreshGift returns without a request unless a backpack entry has its id.
        agent.refreshGift(String.valueOf(receiveGiftId), gift.getA());
    }
}
