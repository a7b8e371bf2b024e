package belvetia.acebecdc.fdacfbab.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Delivers a page of chat history (null when loading failed).
 */
public interface BelvetiaIMHistoryMsgCallback {
    void onCallback(List<V2TIMMessage> msgList);
}
