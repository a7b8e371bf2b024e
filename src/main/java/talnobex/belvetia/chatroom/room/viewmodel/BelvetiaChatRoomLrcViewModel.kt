/*
 * Holds the lyric item list as a StateFlow. Every replacement or clear goes through one buffered
 * channel drained by a single collector started in init, so updates are applied one at a time in
 * channel order.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class BelvetiaChatRoomLrcViewModel : BelvetiaBaseViewModel() {

    private val _items = MutableStateFlow<List<Any>>(emptyList())
    val items: StateFlow<List<Any>> = _items.asStateFlow()

    // 使用缓冲通道按顺序处理列表更新
    private val updateChannel = Channel<List<Any>>(Channel.BUFFERED)

    init {
        viewModelScope.launch {
            updateChannel.consumeAsFlow().collect { newItems ->
                _items.value = ArrayList(newItems)
            }
        }
    }

    fun updateItems(newItems: List<Any>) {
        viewModelScope.launch {
            // Copies the input so later changes to the caller's list cannot alter the queued
            // update.
            updateChannel.send(ArrayList(newItems))
        }
    }

    fun clearSafely() {
        viewModelScope.launch {
            updateChannel.send(emptyList())
        }
    }
}
