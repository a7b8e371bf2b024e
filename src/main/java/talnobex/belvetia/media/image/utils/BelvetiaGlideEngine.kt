package talnobex.belvetia.media.image.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Image engine handed to the picture selector: it loads the previewed pictures with Glide.
 */
class BelvetiaGlideEngine private constructor() {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance by lazy { BelvetiaGlideEngine() }

        fun createGlideEngine(): BelvetiaGlideEngine = instance
    }
}
