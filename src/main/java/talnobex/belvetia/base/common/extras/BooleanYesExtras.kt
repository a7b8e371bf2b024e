package talnobex.belvetia.base.common.extras

import android.view.View

/**
 * GONE when gone is true, VISIBLE otherwise.
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * Result of yes { }: holds the block's value when the condition was true.
 */
class YesResult<T>(val hit: Boolean, val value: T?)

/**
 * Runs block when the receiver is true; `otherwise { }` supplies the value for false.
 */
inline fun <T> Boolean.yes(block: () -> T): YesResult<T> =
    if (this) YesResult(true, block()) else YesResult(false, null)

@Suppress("UNCHECKED_CAST")
inline infix fun <T> YesResult<T>.otherwise(block: () -> T): T =
    if (hit) value as T else block()
