/*
 * Builds and starts a Glide request from a BelvetiaImageLoaderOptions object. loadImage picks the
 * typed load overload for the source, then applies placeholder, error and size settings, then
 * cache, priority, thumbnail, animation and decode-format settings, and finally one combined
 * bitmap transformation. It then hands the request to a BelvetiaGlideImageViewTarget. The private
 * helpers only change the builder they receive and keep no state of their own. clearMemoryCache
 * separately drops Glide's memory cache for a context.
 */
package talnobex.belvetia.media.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import talnobex.belvetia.image.loader.config.BelvetiaImageLoaderOptions
import talnobex.belvetia.image.loader.config.enum_.ImageDiskCacheType as BelvetiaImageDiskCacheType
import talnobex.belvetia.image.loader.config.enum_.BelvetiaImageLoadPriority
import talnobex.belvetia.image.loader.glide.BelvetiaGlideImageViewTarget
import talnobex.belvetia.ccbefaae.dadfebcd.glide.GlobalGlideApp
import talnobex.belvetia.media.imageloader.transform.BelvetiaBlurTransformation
import talnobex.belvetia.media.imageloader.transform.BelvetiaCircleBorderTransformation
import talnobex.belvetia.media.imageloader.transform.BelvetiaGrayTransformation
import talnobex.belvetia.media.imageloader.transform.BelvetiaRoundedBorderCornersTransformation

import java.io.File
import java.net.URL

object BelvetiaGlideImageLoader {

  fun loadImage(context: Context, options: BelvetiaImageLoaderOptions) {
    // Without a target view or a source, nothing is requested. The blur step later relies on
    // targetView being non-null, which this check guarantees.
    if (options.targetView == null || options.res == null) return

    val glideRequests = GlobalGlideApp.with(context)
    // Each branch casts res so Kotlin picks Glide's typed load overload; the else branch falls to
    // the generic object overload.
    val builder: RequestBuilder<Drawable> = when (options.res) {
      is Int -> glideRequests.load(options.res as Int)
      is String -> glideRequests.load(options.res as String)
      is URL -> glideRequests.load(options.res as URL)
      is Uri -> glideRequests.load(options.res as Uri)
      is File -> glideRequests.load(options.res as File)
      is Drawable ->glideRequests.load(options.res as Drawable)
      is Bitmap -> glideRequests.load(options.res as Bitmap)
      is ByteArray -> glideRequests.load(options.res as ByteArray)
      else ->glideRequests.load(options.res)
    }
    // 设置图片加载占位、失败、异常等状态
    setImageStatus(builder, options)
    // 设置图片加载策略
    setLoadingStrategy(builder, options)
    // 设置图形变换类型
    setTransformation(builder, options)
    // the progress listener is read but not used
    options.onProgressListener
    // to ImageViewTarget
    options.targetView?.let {
      // The target gets the view plus the source's toString value, e.g. a File's path or a String
      // unchanged.
      builder.into(BelvetiaGlideImageViewTarget(it, options.res.toString()))
    }
  }

  fun clearMemoryCache(context: Context) {
    // Only the in-memory cache is cleared; disk-cached entries remain.
    GlobalGlideApp.get(context).clearMemory()
  }

  // ================================================================================================================
  // private api

  private fun setImageStatus(builder: RequestBuilder<*>, options: BelvetiaImageLoaderOptions) {
    // A drawable wins over a resource id, and Integer.MIN_VALUE marks an unset id, so with neither
    // set no placeholder is applied; error images follow the same rule.
    if (options.placeholderDrawable != null) {
      builder.placeholder(options.placeholderDrawable)
    } else if (options.placeholderResId != Integer.MIN_VALUE) {
      builder.placeholder(options.placeholderResId)
    }
    if (options.errorDrawable != null) {
      builder.error(options.errorDrawable)
    } else if (options.errorResId != Integer.MIN_VALUE) {
      builder.error(options.errorResId)
    }
    // Size is overridden only when both dimensions are positive; e.g. 200x0 leaves Glide to size
    // the image from the target.
    if (options.overrideWidth > 0 && options.overrideHeight > 0) {
      builder.override(options.overrideWidth, options.overrideHeight)
    }
  }

  private fun setTransformation(requestBuilder: RequestBuilder<*>, options: BelvetiaImageLoaderOptions) {
    val transformations = arrayListOf<Transformation<Bitmap>>()
    if (options.isBlurMode) {
      // Blur is added first, so the shape and gray steps work on the blurred bitmap.
      transformations.add(BelvetiaBlurTransformation(options.targetView!!.context, options.blurRadius, options.blurSampling))
    }
    // The bordered variants run only with a positive width and a non-zero color; otherwise the
    // plain circle or rounded-corner path below is used.
    if (options.borderWidth > 0 && options.borderColor != 0) {
      // B.Circle mode
      if (options.isCircle) {
        transformations.add(BelvetiaCircleBorderTransformation(options.borderWidth, options.borderColor))
      }
      // B.Rounded Corners mode
      else {
        var radiusArray: FloatArray? = options.roundRadiusArray
        if (radiusArray == null) {
          val roundRadius: Float = options.roundRadius
          // Without per-corner radii the single radius fills all four corners, e.g. 8f gives [8,
          // 8, 8, 8].
          radiusArray = floatArrayOf(roundRadius, roundRadius, roundRadius, roundRadius)
        }
        // CenterCrop runs before the corner transformation so the corners are cut from the cropped
        // bitmap.
        transformations.add(CenterCrop())
        transformations.add(BelvetiaRoundedBorderCornersTransformation(radiusArray, options.borderWidth, options.borderColor))
      }
    } else {
      // A.Circle mode
      if (options.isCircle) {
        transformations.add(CircleCrop())
      }
      // A.Rounded Corners mode
      else if (options.roundRadius > 0) {
        transformations.add(CenterCrop())
        // RoundedCorners takes whole pixels, so toInt truncates, e.g. 7.9f becomes 7.
        transformations.add(RoundedCorners(options.roundRadius.toInt()))
      }
    }
    if (options.isGrayMode) {
      // Gray is added last, after any shape step.
      transformations.add(BelvetiaGrayTransformation())
    }
    if (!transformations.isEmpty()) {
      // MultiTransformation applies the list in insertion order; with an empty list the builder is
      // left untransformed.
      requestBuilder.transform(MultiTransformation(transformations))
    }
  }

  private fun setLoadingStrategy(builder: RequestBuilder<*>, options: BelvetiaImageLoaderOptions) {
    // 设置图片缓存
    builder.skipMemoryCache(options.skipMemoryCache)
    // 设置图片加载优先级
    val priority = when (options.loadPriority) {
      BelvetiaImageLoadPriority.LOW -> Priority.LOW
      BelvetiaImageLoadPriority.NORMAL -> Priority.NORMAL
      BelvetiaImageLoadPriority.HIGH -> Priority.HIGH
      BelvetiaImageLoadPriority.IMMEDIATE -> Priority.IMMEDIATE
    }
    builder.priority(priority)
    // 设置缩略比例
    if (options.thumbnail > 0) {
      // Glide's thumbnail(sizeMultiplier) first shows a copy scaled by this factor, e.g. 0.25 for
      // a quarter-size preview; zero or a negative value skips it.
      builder.thumbnail(options.thumbnail)
    }
    // 如果不需要对后续图片进行动画处理，请不要启用过渡动画效果
    if (!options.isAnimLoad) {
      builder.dontAnimate()
    }
    // 设置缓存策略
    val cacheStrategy = when (options.diskCacheStrategy) {
      BelvetiaImageDiskCacheType.ALL -> DiskCacheStrategy.ALL
      BelvetiaImageDiskCacheType.NONE -> DiskCacheStrategy.NONE
      BelvetiaImageDiskCacheType.RESOURCE -> DiskCacheStrategy.RESOURCE
      BelvetiaImageDiskCacheType.DATA -> DiskCacheStrategy.DATA
      BelvetiaImageDiskCacheType.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
    }
    builder.diskCacheStrategy(cacheStrategy)
    // Only ARGB_8888 and RGB_565 map to preferred formats; any other config uses Glide's default.
    builder.format(when (options.format) {
      Bitmap.Config.ARGB_8888 -> DecodeFormat.PREFER_ARGB_8888
      Bitmap.Config.RGB_565 -> DecodeFormat.PREFER_RGB_565
      else -> DecodeFormat.DEFAULT
    })
  }
}
