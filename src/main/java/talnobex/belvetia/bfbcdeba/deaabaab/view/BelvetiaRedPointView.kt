/*
 * Receives red-point updates: a count and, from RedPointPresent, the request's subType.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.view

interface BelvetiaRedPointView {
    fun updateRedPointView(
        messageTotalCount: Int,
        followGiftNum: Int,
    )
}
