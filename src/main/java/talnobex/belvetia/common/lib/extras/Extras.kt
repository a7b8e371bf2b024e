package talnobex.belvetia.common.lib.extras

/**
 * Runs block when the receiver is false; pairs with isTrue / isNoEmpty { } that hand the Boolean on.
 */
inline infix fun Boolean.otherWise(block: () -> Unit) {
    if (!this) block()
}

/** True for a text with something in it; runs block then. */
inline fun CharSequence?.isNoEmpty(block: () -> Unit): Boolean {
    val r = !isNullOrEmpty()
    if (r) block()
    return r
}
