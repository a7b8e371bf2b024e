/*
 * Pauses the SVGA view when its playback finishes; pause, repeat and step events are ignored.
 */
package belvetia.app.main.dialog

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class SvgaPlaybackCallback(private val svagaView: SVGAImageView?) : SVGACallback {

    override fun onFinished() {
        svagaView?.pauseAnimation()
    }

    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

}
