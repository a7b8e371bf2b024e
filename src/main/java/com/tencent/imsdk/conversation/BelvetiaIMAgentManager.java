/*
 * Wraps Tencent IM conversation-manager calls for toggling a pin, deleting one conversation and
 * deleting many in batches, and reports each success over the default EventBus instead of
 * returning a result. Each method returns silently on a null or empty argument. SDK errors are
 * ignored or only logged, so listeners hear only about successes. Batch deletion keeps parallel
 * lists of IDs and conversation objects so that each batch's callback posts exactly the
 * conversations that batch removed.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import talnobex.com.zysj.mjy.event.ConversationOperation;
import talnobex.com.zysj.mjy.event.EventDeleteConversationList;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaIMAgentManager {

    /**
     * Cap on IDs per deleteConversationList call; 250 valid conversations become batches of 100,
     * 100 and 50.
     */
    private static int deleteMaxCount = 100;

    /**
     * 切换置顶状态
     */
    public static void setPinned(IMConversation imConversation){
        if (imConversation == null) return;
        // The requested state is the inverse of the current one, so two calls in a row restore the
        // original pin.
        boolean isPinned = !imConversation.isPinned();
        V2TIMCallback v2TIMCallback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Operation code 0 carries no payload, so subscribers must re-read pin state
                // themselves.
                EventBus.getDefault().post(new ConversationOperation(0, null));
            }

            @Override
            public void onError(int i, String s) {

            }
        };
        V2TIMManager.getConversationManager().pinConversation(imConversation.getConversation().getConversationID(),isPinned,v2TIMCallback);
    }

    /**
     * 单个删除会话
     */
    public static void deleteConversation(IMConversation imConversation){
        if (imConversation == null) return;
        String conversationID = imConversation.getConversation().getConversationID();
        if (conversationID == null) return;
        V2TIMCallback v2TIMCallback =  new V2TIMCallback() {
            @Override
            public void onSuccess() {
                List<V2TIMConversation> deleteList = new ArrayList<>();
                deleteList.add(imConversation.getConversation());
                // Operation code 1 carries the removed conversation so listeners can drop it from
                // their list.
                EventBus.getDefault().post(new ConversationOperation(1, imConversation));
            }

            @Override
            public void onError(int i, String s) {

            }
        };
        V2TIMManager.getConversationManager().deleteConversation(conversationID,v2TIMCallback);
    }

    /**
     * 多个删除会话，按 deleteMaxCount 分批
     */
    public static void deleteConversation(List<IMConversation> imConversationList){
        if (imConversationList == null || imConversationList.size() == 0) return;
        List<List<String>> deleteIds = new ArrayList<>();
        List<List<IMConversation>> deleteConversations = new ArrayList<>();
        List<String> list = new ArrayList<>();
        List<IMConversation> listConversations = new ArrayList<>();
        for (int i = 0; i < imConversationList.size(); i++) {
            IMConversation imConversation = imConversationList.get(i);
            V2TIMConversation v2TIMConversation = imConversation.getConversation();
            // Entries without an SDK conversation or with an empty ID are skipped and do not count
            // toward a batch.
            if (v2TIMConversation == null) continue;
            String conversationID = v2TIMConversation.getConversationID();
            if (TextUtils.isEmpty(conversationID)) continue;
            // A full batch is closed only when another valid ID arrives, so a last batch of
            // exactly 100 is added after the loop rather than leaving an empty one.
            if (list.size() == deleteMaxCount) {
                deleteIds.add(list);
                deleteConversations.add(listConversations);
                list = new ArrayList<>();
                listConversations = new ArrayList<>();
            }
            list.add(conversationID);
            listConversations.add(imConversation);
        }
        if (list.size() > 0 ){
            deleteIds.add(list);
        }
        if (listConversations.size() > 0){
            deleteConversations.add(listConversations);
        }
        // Reached when every entry was skipped.
        if (deleteIds.size() == 0) return;

        for (int i = 0; i < deleteIds.size(); i++) {
            List<String> deleteList = deleteIds.get(i);
            // The callback needs an effectively final copy of the index; it addresses both
            // parallel lists, which are always closed together.
            int finalI = i;
            V2TIMManager.getConversationManager().deleteConversationList(deleteList, true, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {
                    // Batch callbacks may arrive in any order; each posts only its own batch.
                    if (finalI < deleteConversations.size()){
                        // 更新列表
                        List<IMConversation> lst = deleteConversations.get(finalI);
                        EventBus.getDefault().post(new EventDeleteConversationList(lst));
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // 当前分批删除失败
                    BelvetiaLogUtil.e("delete","当前删除会话失败：" + code +"_" + desc);
                }
            });
        }
    }



}
