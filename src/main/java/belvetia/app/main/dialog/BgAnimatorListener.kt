/*
 * Listens to the combined icon animation and, once it ends, makes the dialog's love SVGA view
 * visible; its other callbacks do nothing.
 */
package belvetia.app.main.dialog

import android.animation.Animator

import com.opensource.svgaplayer.SVGAImageView

import belvetia.acebecdc.fdacfbab.R

import talnobex.belvetia.base.common.extras.visible

class BgAnimatorListener(private val owner: BelvetiaLoveCertificateDialog) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Looked up through the owner's current dialog each time.
        val certificateLoveSvga = owner.dialog?.getView<SVGAImageView>(R.id.certificateLoveSvga)
        certificateLoveSvga.visible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
