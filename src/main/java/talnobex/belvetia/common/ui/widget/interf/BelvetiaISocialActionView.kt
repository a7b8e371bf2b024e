/*
 * Contract for a view that shows an accost state and starts or stops an SVGA animation.
 */
package talnobex.belvetia.common.ui.widget.interf

interface BelvetiaISocialActionView {

    fun setAccost(accost: Boolean, sex: Int)

    fun showSvgaAnimation()

    fun stopSvgaAnimation()
}
