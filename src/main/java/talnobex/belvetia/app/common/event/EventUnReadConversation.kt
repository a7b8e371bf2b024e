/*
 * Wraps a nullable V2TIMConversation in a single event object.
 */
package talnobex.belvetia.app.common.event

import com.tencent.imsdk.v2.V2TIMConversation

/**
 * Being private, the conversation is visible outside only through generated equals, hashCode and
 * toString.
 */
data class EventUnReadConversation(private val conversation: V2TIMConversation?)
