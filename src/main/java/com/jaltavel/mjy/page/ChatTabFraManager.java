/*
 * Keeps static references to a BelvetiaChatTabFraHelper and a BelvetiaConversationFraHelper. The
 * setters replace them, and release() nulls both so this class no longer holds them.
 */
package com.jaltavel.mjy.page;

import com.jaltavel.mjy.manager.BelvetiaConversationFraHelper;

public abstract class ChatTabFraManager {

    private static BelvetiaChatTabFraHelper helper = null;
    private static BelvetiaConversationFraHelper conversationFraHelper;

    public static void release()
    {
        helper = null;
        conversationFraHelper = null;
    }

    public static void setHelper(BelvetiaChatTabFraHelper helper) {
        ChatTabFraManager.helper = helper;
    }

    public static void setConversationFraHelper(BelvetiaConversationFraHelper conversationFraHelper) {
        ChatTabFraManager.conversationFraHelper = conversationFraHelper;
    }


}
