package belvetia.app.common.view

import android.content.Context
import android.util.AttributeSet

import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * The app's pull-to-refresh header: SmartRefreshLayout's classic arrow and text header.
 */
class BelvetiaScrollHeaderView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ClassicsHeader(context, attrs)
