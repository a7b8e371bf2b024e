package com.tencent.imsdk.conversation;

/**
 * 通知Adapter加载数据
 */
public interface BelvetiaConversationLoaderImplFdbbccbd {

    /**
     * Binding hooks the conversation adapter calls for each row. Each load method fills the given
     * holder for one header kind or conversation kind.
     */
    void loadFamily(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void onlineState(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadNewcomer(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadVisitor(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadOnlineNotify(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    /**
     * Hides the row's content. It needs no conversation, unlike the other hooks.
     */
    void toGoneView(BelvetiaConversationFraAdapterAbbbfcfc.VH holder);

    void loadNoReplyMassage(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadNoReplyMassage2(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadOfficialMessage(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    void loadSystemMassage(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);
    void loadHeadConversation(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);
    void loadVideoShowTag(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, IMConversation conversation);

    /**
     * unRead is the unread count to show on this holder.
     */
    void updateUnReadState(BelvetiaConversationFraAdapterAbbbfcfc.VH holder, long unRead);
}
