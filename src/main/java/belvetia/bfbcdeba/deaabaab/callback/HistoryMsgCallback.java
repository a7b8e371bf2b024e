/*
 * Callback that hands a list of V2TIMMessage history messages back.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface HistoryMsgCallback {
    void onBack(List<V2TIMMessage> msgList);
}
