package belvetia.im.chat.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Delivers the chat page's message list and whether older messages remain.
 */
public interface BelvetiaIMHistoryResultCallback {
    void onCallback(List<V2TIMMessage> dataList, boolean hasMore);
}
