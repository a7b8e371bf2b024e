// Stand-in for SVGAPlayer-Android's SVGAParser (library not served here): decodes nothing and reports an empty SVGAVideoEntity through onComplete on the main thread (onError for a missing asset); reads no URL.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context?) {

    private var mContext: Context? = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        val found = try {
            mContext?.assets?.open(name)?.close() != null
        } catch (e: Exception) {
            false
        }
        if (found) complete(callback) else error(callback)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        complete(callback)
    }

    /**
     * The stream is never read, and cacheKey and alias are ignored, unlike SVGAPlayer, which
     * parses the stream. onComplete gets an empty entity.
     */
    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false,
        playCallback: PlayCallback? = null,
        alias: String? = null
    ) {
        if (closeInputStream) {
            try {
                inputStream.close()
            } catch (e: Exception) {
            }
        }
        complete(callback)
    }

    private fun complete(callback: ParseCompletion?) {
        Handler(Looper.getMainLooper()).post { callback?.onComplete(SVGAVideoEntity()) }
    }

    private fun error(callback: ParseCompletion?) {
        Handler(Looper.getMainLooper()).post { callback?.onError() }
    }

    companion object {
        private val mShareParser = SVGAParser(null)

        @JvmStatic
        fun shareParser(): SVGAParser = mShareParser
    }
}
