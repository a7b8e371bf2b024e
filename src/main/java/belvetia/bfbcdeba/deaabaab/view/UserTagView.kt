/*
 * Shows a horizontal row of images loaded from URLs with Glide, in list order. setTagImages clears
 * the previous row, then adds one image per URL, 16 dp high with a 4 dp gap after it.
 */
package belvetia.bfbcdeba.deaabaab.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

/**
 * One row of user tag images (medals, titles), in the order given.
 */
class UserTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Density converts dp to pixels; at density 3, 16 dp gives 48 px.
     */
    private val tagHeight = (16 * resources.displayMetrics.density).toInt()
    private val tagSpace = (4 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
    }

    fun setTagImages(urls: List<String>) {
        removeAllViews()
        urls.forEach { url ->
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight)
            params.marginEnd = tagSpace
            addView(imageView, params)
            Glide.with(imageView).load(url).into(imageView)
        }
    }
}
