package talnobex.com.zysj.mjy.utils

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

/**
 * Playback callback of a gift or entry animation: reports steps and the end to a PlayFinishListener
 * (or runs onFinish); type 1 hides the view once played.
 */
class GiftAnimListener(
    private val svgaView: SVGAImageView?,
    private val listener: PlayFinishListener?,
    private val type: Int
) : SVGACallback {

    private var onFinish: Runnable? = null

    constructor(svgaView: SVGAImageView?, onFinish: Runnable) : this(svgaView, null, 0) {
        this.onFinish = onFinish
    }

    interface PlayFinishListener {
        fun step()
        fun finished()
    }

    override fun onPause() {}

    override fun onFinished() {
        if (type == 1) svgaView?.stopAnimation(true)
        listener?.finished()
        onFinish?.run()
    }

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {
        listener?.step()
    }
}
