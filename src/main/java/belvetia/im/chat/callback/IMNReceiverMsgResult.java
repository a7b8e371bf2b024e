package belvetia.im.chat.callback;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMNReceiverMsgResultListener;

/**
 * IM message listener that hands each new message to the chat page's listener.
 */
public class IMNReceiverMsgResult extends V2TIMAdvancedMsgListener {

    private final BelvetiaIMNReceiverMsgResultListener listener;

    public IMNReceiverMsgResult(BelvetiaIMNReceiverMsgResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        if (listener != null) {
            listener.onBack(msg);
        }
    }
}
