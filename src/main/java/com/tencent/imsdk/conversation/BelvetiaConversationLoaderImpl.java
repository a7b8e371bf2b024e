/*
 * Declares the callbacks that fill one conversation row. Each receives the adapter's VH holder,
 * and all but two also receive the IMConversation being shown.
 */
package com.tencent.imsdk.conversation;

/**
 * 通知Adapter加载数据
 */
public interface BelvetiaConversationLoaderImpl {

    void loadFamily(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void onlineState(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadNewcomer(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadVisitor(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadOnlineNotify(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    /**
     * Takes only the holder, with no conversation to read from.
     */
    void toGoneView(BelvetiaConversationFraAdapter.VH holder);

    void loadNoReplyMassage(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadNoReplyMassage2(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadOfficialMessage(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    void loadSystemMassage(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);
    void loadHeadConversation(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);
    void loadVideoShowTag(BelvetiaConversationFraAdapter.VH holder, IMConversation conversation);

    /**
     * Receives an unread count as a long instead of a conversation.
     */
    void updateUnReadState(BelvetiaConversationFraAdapter.VH holder, long unRead);
}
