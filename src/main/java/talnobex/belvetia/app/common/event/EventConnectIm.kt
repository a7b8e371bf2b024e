/*
 * Abstract class with no members, so only its subclasses, not this type itself, can be created.
 */
package talnobex.belvetia.app.common.event

abstract class EventConnectIm
