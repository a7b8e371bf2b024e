package com.tencent.imsdk.v2;

/**
 * The app's own conversation listener base: every IM conversation event, each a no-op until a
 * subclass overrides it. The conversation manager fans the SDK events out to these listeners.
 */
public abstract class BelvetiaMYIMConversationListener extends V2TIMConversationListener {
}
