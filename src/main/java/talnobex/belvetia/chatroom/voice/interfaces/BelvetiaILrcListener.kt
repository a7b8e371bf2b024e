/*
 * Callback interface that hands one listener a possibly null, untyped list.
 */
package talnobex.belvetia.chatroom.voice.interfaces

/**
 * 歌词回调
 */
interface BelvetiaILrcListener {

    fun callback(list: List<Any?>?)

}
