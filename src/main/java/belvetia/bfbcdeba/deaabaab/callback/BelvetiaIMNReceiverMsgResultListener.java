/*
 * Listener that receives one V2TIMMessage through its onBack method.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface BelvetiaIMNReceiverMsgResultListener {
    void onBack(V2TIMMessage v2TIMMessage);
}
