/*
 * Carries one conversation list as a mutable bean; the getter hands back the stored List itself,
 * which is null until the setter runs.
 */
package com.tencent.imsdk.conversation;

import java.util.List;

/**
 * 会话列表数据
 */
public class BelvetiaConversationInfo {
    private List<IMConversation> imConversations;

    public List<IMConversation> getImConversations() {
        return imConversations;
    }

    public void setImConversations(List<IMConversation> imConversations) {
        this.imConversations = imConversations;
    }

}
