package belvetia.bfbcdeba.deaabaab.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Callback delivering one V2TIMMessage from the Tencent IM SDK.
 */
public interface BelvetiaCallbackMessage {
    void onCallback(V2TIMMessage imMessage);
}
