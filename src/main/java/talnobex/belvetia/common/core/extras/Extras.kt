package talnobex.belvetia.common.core.extras

/**
 * Runs block when the receiver is true and hands the receiver on, so `.otherWise { }` can follow.
 */
inline fun Boolean.isTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/**
 * Same as isTrue: runs block when the receiver is true and returns the receiver.
 */
inline fun Boolean.success(block: () -> Unit): Boolean {
    if (this) block()
    return this
}
