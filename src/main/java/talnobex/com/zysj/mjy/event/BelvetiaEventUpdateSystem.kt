/*
 * Wraps a possibly null Tencent IM V2TIMConversation in a public read-only property.
 */
package talnobex.com.zysj.mjy.event

import com.tencent.imsdk.v2.V2TIMConversation

class BelvetiaEventUpdateSystem(val conversation: V2TIMConversation?) {
}
