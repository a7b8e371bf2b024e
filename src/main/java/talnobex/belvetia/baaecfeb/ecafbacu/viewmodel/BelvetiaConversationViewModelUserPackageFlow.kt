/*
 * Holds the latest user package data as an untyped value, which is null until first assigned.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

val userPackageFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
