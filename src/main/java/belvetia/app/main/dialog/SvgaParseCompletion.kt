/*
 * Receives the decoded SVGA, plays it once on the given view and attaches a playback callback;
 * parse errors are ignored.
 */
package belvetia.app.main.dialog

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaParseCompletion(private val svagaView: SVGAImageView?) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svagaView?.setVideoItem(videoItem)
        svagaView?.fillMode = SVGAImageView.FillMode.Clear
        svagaView?.loops = 1 //设置循环次数 默认无限循环
        svagaView?.startAnimation() //开始播放

        // Attached after startAnimation, so it handles the end of this single loop.
        val playbackCallback = SvgaPlaybackCallback(svagaView)
        svagaView?.setCallback(playbackCallback)
    }

    override fun onError() {
    }
}
