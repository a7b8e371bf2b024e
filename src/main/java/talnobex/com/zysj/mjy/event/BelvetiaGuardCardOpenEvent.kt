/*
 * Stores a page type and a non-null V2TIMMessage; both are private to the object.
 */
package talnobex.com.zysj.mjy.event

import com.tencent.imsdk.v2.V2TIMMessage

class BelvetiaGuardCardOpenEvent(private val pageType: Int, private val timMessage: V2TIMMessage) {

}
