/*
 * Holds the latest recommended-room data as an untyped value, which is null until something is
 * set.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

val recommendRoomFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
