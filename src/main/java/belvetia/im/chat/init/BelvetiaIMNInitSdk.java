package belvetia.im.chat.init;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

/**
 * Access to the IM SDK's message side for the chat page's new-message handling.
 */
public class BelvetiaIMNInitSdk {

    /**
     * The SDK's message manager, where new-message listeners are added and removed.
     */
    public static V2TIMMessageManager getReceiveNewMsgHelper() {
        return V2TIMManager.getMessageManager();
    }

    /**
     * Listeners are removed by their owners through getReceiveNewMsgHelper; nothing else is held
     * here, so there is nothing more to release.
     */
    public static void releaseReceiverListener() {
    }
}
