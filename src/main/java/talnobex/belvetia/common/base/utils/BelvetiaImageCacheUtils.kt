/*
 * Resolves an image URL to its file in Glide's disk cache.
 */
package talnobex.belvetia.common.base.utils

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File

/**
 * 图片缓存文件
 */
object BelvetiaImageCacheUtils {

    /**
     * 用 Glide 4.x 下载（或取已缓存的）图片，返回磁盘缓存中的文件。会阻塞，需在子线程调用。
     */
    @JvmStatic
    fun getCacheFileTo4x(context: Context, url: String): File {
        // get() waits for the download and throws if it fails.
        return Glide.with(context).downloadOnly().load(url).submit().get()
    }
}
