package talnobex.belvetia.app.common.event

/** A GIF was added to (isRemove false) or removed from the collection. */
data class GifCollectEvent(val id: Long, val isRemove: Boolean)
