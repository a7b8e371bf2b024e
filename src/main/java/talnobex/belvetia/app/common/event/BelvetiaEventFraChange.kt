/*
 * Event holding a mutable list of fragment tags by reference, not a copy.
 */
package talnobex.belvetia.app.common.event

class BelvetiaEventFraChange(val fraTagList: MutableList<talnobex.belvetia.page.nav.utils.BelvetiaFragTag>)
