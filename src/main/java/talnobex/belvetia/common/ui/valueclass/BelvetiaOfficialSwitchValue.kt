/*
 * Wraps an Int switch state in an inline value class; CLOSE holds 0.
 */
package talnobex.belvetia.common.ui.valueclass

@JvmInline
value class BelvetiaOfficialSwitchValue(val value: Int) {

    companion object {

        val CLOSE = BelvetiaOfficialSwitchValue(0)

        private val OPEN = BelvetiaOfficialSwitchValue(1)

    }

}
