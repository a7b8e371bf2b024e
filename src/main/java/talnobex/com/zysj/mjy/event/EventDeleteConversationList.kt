/*
 * Data class wrapping a nullable list of nullable elements; the generated equals compares that
 * list.
 */
package talnobex.com.zysj.mjy.event

data class EventDeleteConversationList(
     val dataList: List<Any?>?

)
