/*
 * Unbuffered load-more trigger, so emit suspends until the current collectors receive each value.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow

val loadMoreFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
