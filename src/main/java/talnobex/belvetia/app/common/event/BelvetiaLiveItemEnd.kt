/*
 * Abstract class with no members, so it can be used only through subclasses.
 */
package talnobex.belvetia.app.common.event

abstract class BelvetiaLiveItemEnd
