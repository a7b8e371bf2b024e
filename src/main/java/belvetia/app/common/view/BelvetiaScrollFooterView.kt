package belvetia.app.common.view

import android.content.Context
import android.util.AttributeSet

import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The app's load-more footer: SmartRefreshLayout's classic footer.
 */
class BelvetiaScrollFooterView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ClassicsFooter(context, attrs) {

    fun setNoMore(noMore: Boolean) {
        setNoMoreData(noMore)
    }
}
