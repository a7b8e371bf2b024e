/*
 * Always returns zero, so callers add no bottom margin.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.manager

object BelvetiaFateHomeMarginConfig {

    fun getOperationalBottomMargin(): Int {
        return 0
    }

}
