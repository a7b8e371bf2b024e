package belvetia.common.core.view

import android.content.Context
import androidx.annotation.DrawableRes
import com.youth.banner.indicator.DrawableIndicator

/**
 * Banner page indicator drawn with two images: one for the other pages, one for the current page.
 */
class BelvetiaMyDrawableIndicator(
    context: Context?,
    @DrawableRes normalResId: Int,
    @DrawableRes selectedResId: Int
) : DrawableIndicator(context, normalResId, selectedResId)
