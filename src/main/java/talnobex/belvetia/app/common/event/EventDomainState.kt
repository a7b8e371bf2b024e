/*
 * Carries one boolean flag, isUseful, as an immutable value with generated equals and copy.
 */
package talnobex.belvetia.app.common.event

data class EventDomainState(val isUseful: Boolean)
