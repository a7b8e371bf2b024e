/*
 * Reports load-more completion as a Boolean. Nothing is replayed to new collectors, and on
 * overflow the oldest value is dropped.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import kotlinx.coroutines.channels.BufferOverflow

import kotlinx.coroutines.flow.MutableSharedFlow

val loadMoreCompleteFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
