package talnobex.belvetia.chat.app.utils

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * Plays an SVGA animation in a view: an http(s) address is loaded from the net, any other name
 * from the assets. Looping plays repeat until the view stops them.
 */
object SvgaPlayUtil {

    @JvmStatic
    fun playUrl(view: SVGAImageView?, url: String?, loop: Boolean) {
        play(view, url, if (loop) 0 else 1, 0)
    }

    /** Loops the animation; [placeholder] shows until it is loaded (and stays if it fails). */
    @JvmStatic
    @JvmOverloads
    fun playLoop(view: SVGAImageView?, name: String?, placeholder: Int = 0) {
        play(view, name, 0, placeholder)
    }

    private fun play(view: SVGAImageView?, name: String?, loops: Int, placeholder: Int) {
        if (view == null || name.isNullOrEmpty()) return
        if (placeholder != 0) view.setImageResource(placeholder)
        val parser = SVGAParser.shareParser()
        parser.init(view.context.applicationContext)
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.loops = loops
                view.setVideoItem(videoItem)
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
            }

            override fun onError() {}
        }
        try {
            if (name.startsWith("http")) {
                parser.decodeFromURL(URL(name), completion)
            } else {
                parser.decodeFromAssets(name, completion)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
