/*
 * Signals an initial load. One buffered slot lets emits go through without suspending, and on
 * overflow only the newest signal is kept.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import kotlinx.coroutines.channels.BufferOverflow

import kotlinx.coroutines.flow.MutableSharedFlow

val initLoadFlow: MutableSharedFlow<Unit> = MutableSharedFlow(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
