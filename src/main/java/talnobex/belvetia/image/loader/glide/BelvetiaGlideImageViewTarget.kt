/*
 * Draws a loaded drawable into an ImageView the way Glide's DrawableImageViewTarget does, and
 * keeps the url it was created for. On success and on failure, it looks up that url in
 * GlideProgressManager before the default handling runs.
 */
package talnobex.belvetia.image.loader.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import talnobex.belvetia.image.glide.progress.GlideProgressManager

class BelvetiaGlideImageViewTarget(view: ImageView, private var url: String) : DrawableImageViewTarget(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        GlideProgressManager.getProgressListener(url)
        super.onLoadFailed(errorDrawable)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        GlideProgressManager.getProgressListener(url)
        super.onResourceReady(resource, transition)
    }
}
