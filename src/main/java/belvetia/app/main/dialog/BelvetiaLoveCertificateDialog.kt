/*
 * Shows a bottom dialog for a two-person certificate built from an ActivityGift, with names,
 * avatars, date, description, an SVGA effect loaded from a URL and a share button. show() fills
 * the views, starts the SVGA decode and wires sharing. It then builds the right and left icon
 * animator sets into fields that playBgAnimation plays together after a delay. When both sets end,
 * BgAnimatorListener reveals the love SVGA. Sharing asks for storage permissions and saves a
 * snapshot of the certificate.
 */
package belvetia.app.main.dialog

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

import belvetia.acebecdc.fdacfbab.R
import belvetia.app.data.bean.ActivityGift
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.app.core.dialog.BelvetiaCustomDialog

import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import java.net.MalformedURLException
import java.net.URL

class BelvetiaLoveCertificateDialog {
    /**
     * Internal so BgAnimatorListener can look up views of the dialog currently shown; each show
     * that gets past the early returns replaces it.
     */
    internal var dialog: BelvetiaCustomDialog? = null
    private val duration: Long = 1000L
    private var animaSetLeft = AnimatorSet()
    private var animaSetRight = AnimatorSet()
    /**
     * Bounce amplitudes in translationX units, paired by index with rollbackListDuration; the
     * duration list needs at least as many entries, or the animation builders throw
     * IndexOutOfBoundsException.
     */
    private val rollbackListDistant = mutableListOf<Float>()
    /**
     * Duration of each leg of a bounce: 600ms out and 600ms back for 30, then 300ms each way for
     * 5.
     */
    private val rollbackListDuration = mutableListOf<Long>()


    init {
        rollbackListDistant.add(30f)
        rollbackListDistant.add(5f)

        rollbackListDuration.add(600L)
        rollbackListDuration.add(300L)

    }

    fun show(certificateInfo: ActivityGift?) {

        if (certificateInfo == null) {
            return
        }

        // A dialog already on screen is left alone, so repeated calls don't stack dialogs or
        // restart animations.
        if (dialog != null && dialog!!.isShowing) {
            return
        }

        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }

        dialog = BelvetiaCustomDialog(activity, R.layout.dialog_love_certificate).also { it.fromBottom() }

        dialog?.show()

        val certificateIconRight: ImageView? = dialog?.getView(R.id.certificateIconRight)
        val certificateIconLeft: ImageView? = dialog?.getView(R.id.certificateIconLeft)
        val certificateClose: ImageView? = dialog?.getView(R.id.certificateClose)
        val certificateIconParentRight: View? = dialog?.getView(R.id.certificateIconParentRight)
        val certificateIconParentLeft: View? = dialog?.getView(R.id.certificateIconParentLeft)
        val certificateNameRight: TextView? = dialog?.getView(R.id.certificateNameRight)
        val certificateNameLeft: TextView? = dialog?.getView(R.id.certificateNameLeft)
        val certificateDate: TextView? = dialog?.getView(R.id.certificateDate)
        val certificateDesc: TextView? = dialog?.getView(R.id.certificateDesc)

        certificateDate?.text = certificateInfo.date
        certificateDesc?.text = certificateInfo.desc

        certificateNameLeft?.text = certificateInfo.leftName
        certificateNameRight?.text = certificateInfo.rightName

        GlideUtilNew.loadCircle(certificateIconRight, certificateInfo.rightAvatar)
        GlideUtilNew.loadCircle(certificateIconLeft, certificateInfo.leftAvatar)

        val certificateSvga = dialog?.getView<SVGAImageView>(R.id.certificateSvga)

        // Plays nothing when svgaUrl is not a valid URL; the rest of the dialog is still set up.
        playSvga(BelvetiaZyBaseAgent.getActivity(), certificateSvga, certificateInfo.svgaUrl)

        // Only wires the share button; nothing is saved until it is tapped.
        saveShareImage(certificateInfo)

        //左右图标进场动画
        showAnimationRight(certificateIconParentRight)
        showAnimationLeft(certificateIconParentLeft)

        //左右背景动画
        playBgAnimation(certificateIconParentRight, certificateIconParentLeft, certificateInfo)

        certificateClose?.setOnClickListener {
            dialog?.closeDialog()
        }
    }


    /**
     * Hides both icon containers, then after 1000ms shows them and plays animaSetRight and
     * animaSetLeft together. The fields are read when the delayed task runs, and the two animation
     * builders fill them before this is called. Each side lasts 1000 + 2×600 + 2×300 = 2800ms, so
     * the love SVGA appears about 3.8s after show.
     */
    private fun playBgAnimation(certificateIconParentRight: View?, certificateIconParentLeft: View?, certificateInfo: ActivityGift) {


        certificateIconParentRight.invisible()
        certificateIconParentLeft.invisible()

        val listener = BgAnimatorListener(this)

        BelvetiaZyBaseAgent.HANDLER.postDelayed({
            certificateIconParentRight.visible()
            certificateIconParentLeft.visible()
            val set = AnimatorSet()
            set.addListener(listener)
            set.playTogether(animaSetRight, animaSetLeft)
            set.start()
        }, 1000)
    }

    /**
     * On tap, requests write and read external storage through checkRequest2. Only callback code 1
     * is acted on: certificateParent is rendered to a bitmap, saved with the certificate's title
     * and desc, and the dialog closes.
     */
    private fun saveShareImage(certificateInfo: ActivityGift) {
        val button: ImageView? = dialog?.getView(R.id.certificateShare)

        button?.setOnClickListener {
            val ci = CallbackInt { code ->
                when (code) {
                    1 -> {
                        val bitmapSave = AppUtils.layoutToImage(dialog?.getView(R.id.certificateParent))
                        // A null snapshot saves nothing and leaves the dialog open.
                        if (bitmapSave != null) {
                            AppUtils.saveImage(BelvetiaKBaseAgent.application.applicationContext, bitmapSave, certificateInfo.title, certificateInfo.desc)
                            dialog?.closeDialog()
                        }
                    }
                }
            }

            // With no current activity the tap does nothing.
            BelvetiaZyBaseAgent.getActivity()?.let {
                BelvetiaPermissionAgent.checkRequest2(it, ci, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 右侧动画，由进场动画和回弹动画组成
     */
    private fun showAnimationRight(iconRight: View?) {
        val listAnimator: MutableList<Animator> = ArrayList()
        // Starts 67dp, converted to pixels, right of the resting position and slides to 0 over
        // duration (1000ms).
        val originalAnim = ObjectAnimator.ofFloat(iconRight, "translationX", AppUtils.int2Float(AppUtils.dip2px(67f)), 0f)
        originalAnim?.setDuration(duration)
        listAnimator.add(originalAnim)

        var index = 0
        // Each distance adds an out-and-back pair: 0 to 30 to 0 at 600ms per leg, then 0 to 5 to 0
        // at 300ms per leg.
        rollbackListDistant.forEach {
            var time = rollbackListDuration[index]
            val rollbackAnim = ObjectAnimator.ofFloat(iconRight, "translationX", 0f, it)
            rollbackAnim?.setDuration(time)
            listAnimator.add(rollbackAnim)

            val rollbackAnim2 = ObjectAnimator.ofFloat(iconRight, "translationX", it, 0f)
            rollbackAnim2?.setDuration(time)
            listAnimator.add(rollbackAnim2)
            index++
        }

        // A new set on each call, so building again doesn't add to the previous set's children.
        animaSetRight = AnimatorSet()
        animaSetRight.playSequentially(listAnimator.toList())
    }

    /**
     * 左侧动画，由进场动画和回弹动画组成
     */
    private fun showAnimationLeft(iconRight: View?) {
        val listAnimator: MutableList<Animator> = ArrayList()
        // Mirror of the right side: starts 67dp to the left and bounces to the negated distances,
        // -30 then -5.
        val originalAnim = ObjectAnimator.ofFloat(iconRight, "translationX", -AppUtils.int2Float(AppUtils.dip2px(67f)), 0f)
        originalAnim?.setDuration(duration)
        listAnimator.add(originalAnim)

        var index = 0
        rollbackListDistant.forEach {
            var distance = it * -1
            val time = rollbackListDuration[index]
            val rollbackAnim = ObjectAnimator.ofFloat(iconRight, "translationX", 0f, distance)
            rollbackAnim?.setDuration(time)
            listAnimator.add(rollbackAnim)

            val rollbackAnim2 = ObjectAnimator.ofFloat(iconRight, "translationX", distance, 0f)
            rollbackAnim2?.setDuration(time)
            listAnimator.add(rollbackAnim2)

            index++
        }

        animaSetLeft = AnimatorSet()
        animaSetLeft.playSequentially(listAnimator.toList())
    }

    private fun playSvga(
        activity: Activity,
        svagaView: SVGAImageView?,
        path: String
    ) {
        // Made visible before the URL is parsed, so an invalid URL leaves the view shown but
        // empty.
        svagaView?.visibility = View.VISIBLE


        val parseCompletion = SvgaParseCompletion(svagaView)

        val mUrl = try {
            URL(path)
        } catch (e: MalformedURLException) {
            return
        }
        // The shared parser is initialised with the activity on every call before decoding;
        // SvgaParseCompletion receives the decoded result.
        SVGAParser.shareParser().init(activity)
        SVGAParser.shareParser().decodeFromURL(mUrl, parseCompletion, null)
    }


}
