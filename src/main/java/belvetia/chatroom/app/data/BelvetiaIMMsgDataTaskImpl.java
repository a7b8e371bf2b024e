/*
 * Add, remove and update operations on a message list, each described by a BelvetiaIMMsgTaskInfo.
 */
package belvetia.chatroom.app.data;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface BelvetiaIMMsgDataTaskImpl {
    void add(List<V2TIMMessage> dataList,BelvetiaIMMsgTaskInfo info);
    void remove(List<V2TIMMessage> dataList, BelvetiaIMMsgTaskInfo info);
    void update(List<V2TIMMessage> dataList, BelvetiaIMMsgTaskInfo info);
}
