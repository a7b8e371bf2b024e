/*
 * Single-method callback receiving a CopyOnWriteArrayList of IMConversation entries.
 */
package com.tencent.imsdk.conversation;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BelvetiaConversationCallback {
    void onBack(CopyOnWriteArrayList<IMConversation> list);
}
