/*
 * Plays an SVGA gift animation from a URL inside the given SVGAImageView. The shared parser is
 * first bound to the context, then decodes the remote file. On completion the view is set to loop
 * forever or play once, is cleared when it stops, starts from frame 0, and gets a GiftAnimListener
 * that wraps the caller's finish listener.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import talnobex.com.zysj.mjy.utils.GiftAnimListener as BelvetiaGiftAnimListener
import java.net.URL

class BelvetiaGiftAnimView constructor(
    val svga_view: SVGAImageView?,
    private val context: Context?
) {
    /**
     * 播放动画
     *
     * @param str 动画的url
     * @param isLoop 是否循环播放
     */
    fun loadAnimation(
        str: String?,
        isLoop: Boolean,
        listener: BelvetiaGiftAnimListener.PlayFinishListener
    ) {
        // A null or empty URL returns before the parser or the view is touched, so the listener is
        // never attached.
        if (str.isNullOrEmpty()) return
        val parser: SVGAParser = SVGAParser.shareParser() // 初始化并请求资源

        // The context must be non-null, or !! throws here; URL(str) also throws at once for a
        // malformed string.
        parser.init(context!!)
        SVGAParser.shareParser().decodeFromURL(
            URL(str), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svga_view?.setVideoItem(videoItem)
                    svga_view?.loops = if (isLoop) 0 else 1
                    svga_view?.fillMode = SVGAImageView.FillMode.Clear
                    svga_view?.stepToFrame(0, true)
                    svga_view?.callback = BelvetiaGiftAnimListener(
                        svga_view,
                        listener,  // 播放完成时的回调
                        1
                    )
                }

                // A decode failure sets nothing on the view and does not reach the listener.
                override fun onError() {}
            })
    }
}
