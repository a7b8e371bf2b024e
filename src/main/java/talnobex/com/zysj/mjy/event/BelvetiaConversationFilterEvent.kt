/*
 * Carries one public read-only integer type for whoever receives the object.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaConversationFilterEvent(val type: Int) {
}
