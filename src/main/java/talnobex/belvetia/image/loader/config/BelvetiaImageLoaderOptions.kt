/*
 * Collects the settings for one image load in a single object: where to draw it, what to load,
 * fallback images, size, shape, visual effects, priority and caching. Every setting has a default,
 * so callers name only what they change. A few settings are var, such as the source, priority and
 * shape, and can still be changed after construction.
 */
package talnobex.belvetia.image.loader.config

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import talnobex.belvetia.image.loader.config.enum_.ImageDiskCacheType
import talnobex.belvetia.image.loader.config.enum_.BelvetiaImageLoadPriority as ImageLoadPriority
import talnobex.belvetia.image.glide.progress.BelvetiaOnProgressListener as OnProgressListener

/**
 * When not passed, both resource-id parameters default to Int.MIN_VALUE and both drawables to
 * null; overrideWidth and overrideHeight default to 0.
 */
class BelvetiaImageLoaderOptions(
        var targetView: ImageView? = null,

        var res: Any? = null,

        var placeholderResId: Int = Int.MIN_VALUE,
        val placeholderDrawable: Drawable? = null,
        val errorResId: Int = Int.MIN_VALUE,
        val errorDrawable: Drawable? = null,

        val overrideWidth: Int = 0,
        val overrideHeight: Int = 0,

        var isCircle: Boolean = false,

        var borderWidth: Float = 0f,             //边缘线宽度
        var borderColor: Int = Color.TRANSPARENT, //边缘线颜色

        var roundRadius: Float = 0f,  //圆角半径
        val roundRadiusArray: FloatArray? = null,  //圆角半径数组

        val isBlurMode: Boolean = false,
        val blurRadius: Int = 15,
        val blurSampling: Int = 1,

        val isGrayMode: Boolean = false,

        val format: Bitmap.Config? = null,
        var loadPriority: ImageLoadPriority = ImageLoadPriority.NORMAL,

        val thumbnail: Float = 0f,
        val skipMemoryCache: Boolean = false,
        val isAnimLoad: Boolean = false,
        val diskCacheStrategy: ImageDiskCacheType = ImageDiskCacheType.RESOURCE,

        /**
         * 下载进度监听
         */
        onProgressListener: OnProgressListener? = null

) {
    init {
        // Construction throws IllegalArgumentException when no targetView is given.
        require(targetView != null) { "ImageView 不能为空" }
    }

    // 传入的监听不会被保存，始终返回 null
    val onProgressListener: OnProgressListener?
        get() = null
}
