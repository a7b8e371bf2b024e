/*
 * Plays SVGA animations from URLs into an SVGAImageView and reuses decoded entities at two levels
 * before going to the network. First it checks the entity stored in the view's tag for the same
 * URL, then a shared LRU cache of eight entries. The view's URL tag records the latest requested
 * path. Every asynchronous result is checked against that tag, so a late callback for an older
 * path cannot overwrite a newer one.
 */
package talnobex.belvetia.module.common.utils

import android.content.Context
import android.util.LruCache

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import belvetia.module.common.R

import java.net.MalformedURLException
import java.net.URL

object BelvetiaSvgaUtils {

    /**
     * sizeOf returns 1, so the capacity of 8 counts entities rather than bytes, and a ninth
     * distinct URL evicts the least recently used one.
     */
    private val SVGA_CACHE = object : LruCache<String, SVGAVideoEntity>(8) {
        override fun sizeOf(key: String, value: SVGAVideoEntity) = 1
    }


    @JvmStatic
    fun playGiftAnimation(context: Context?, svgaImageView: SVGAImageView?, path: String?) {
        if (context == null || svgaImageView == null || path.isNullOrEmpty()) return

        // 相同url，且已保存有视频实体的情况。直接播放
        val oldUrl = svgaImageView.getTag(R.id.common_tag_svga_url)
        val oldEntity = svgaImageView.getTag(R.id.common_tag_svga_entity)
        if (path == oldUrl && oldEntity is SVGAVideoEntity) {
            svgaImageView.setVideoItem(oldEntity)
            if (!svgaImageView.isAnimating) {
                svgaImageView.startAnimation()
            }
            return
        }

        // 停止之前的动画播放
        if (svgaImageView.isAnimating) {
            svgaImageView.stopAnimation()
        }
        // Clears the old item and drawable and records the new path before any lookup, so the view
        // stays blank until the new entity arrives and stale callbacks see a different tag.
        svgaImageView.setVideoItem(null)
        svgaImageView.setImageDrawable(null)
        svgaImageView.setTag(R.id.common_tag_svga_url, path)
        svgaImageView.setTag(R.id.common_tag_svga_entity, null)

        // 从SVGA_CACHE中读取缓存
        val svgaEntity = SVGA_CACHE[path]
        if (svgaEntity != null) {
            if (path == svgaImageView.getTag(R.id.common_tag_svga_url)) {
                svgaImageView.setTag(R.id.common_tag_svga_entity, svgaEntity)
                svgaImageView.setVideoItem(svgaEntity)
                svgaImageView.startAnimation()
            }
            return
        }

        // 通过网络请求，加载SVGA图片
        SVGAParser.shareParser().apply {
            // The shared parser is given the application context on every call, which avoids
            // holding an Activity.
            init(context.applicationContext)
            try {
                decodeFromURL(URL(path), object : SVGAParser.ParseCompletion {
                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        // 解析成功后向cache中存放一份
                        SVGA_CACHE.put(path, svgaVideoEntity)
                        if (path != svgaImageView.getTag(R.id.common_tag_svga_url)) return
                        svgaImageView.setTag(R.id.common_tag_svga_entity, svgaVideoEntity)
                        svgaImageView.setVideoItem(svgaVideoEntity)
                        svgaImageView.startAnimation()
                    }

                    override fun onError() {
                        // Both tags are reset only while the view still targets this path, leaving
                        // the tags of a newer request untouched.
                        if (path == svgaImageView.getTag(R.id.common_tag_svga_url)) {
                            svgaImageView.setTag(R.id.common_tag_svga_url, null)
                            svgaImageView.setTag(R.id.common_tag_svga_entity, null)
                        }
                    }
                }, null)
            } catch (e: MalformedURLException) {
                // URL(path) throws for a string without a valid protocol, such as a bare file
                // name, and the tags are then reset the same way as in onError.
                e.printStackTrace()
                if (path == svgaImageView.getTag(R.id.common_tag_svga_url)) {
                    svgaImageView.setTag(R.id.common_tag_svga_url, null)
                    svgaImageView.setTag(R.id.common_tag_svga_entity, null)
                }
            }
        }
    }
}
