package belvetia.caabcffc.fddaabdd.statusview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.jaltavel.mjy.R
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum

/**
 * A page frame that shows its content, or instead a loading, error or empty view, by page status.
 * The error and empty views (lljytcbl_common_page_error_view / _empty_view) are made when first
 * needed.
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingView: View? = null
    private var mErrorView: View? = null
    private var emptyView: View? = null
    private val hiddenContent = HashSet<View>()

    /** The error view (made on first use), for callers that fill in its details. */
    val errorView: View?
        @JvmName("errorViewOf") get() = getErrorView()

    fun getErrorView(): View? {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(context).inflate(R.layout.lljytcbl_common_page_error_view, this, false)
                .also { addStatusView(it) }
        }
        return mErrorView
    }

    private fun getEmptyView(): View {
        return emptyView ?: LayoutInflater.from(context).inflate(R.layout.lljytcbl_common_page_empty_view, this, false)
            .also { emptyView = it; addStatusView(it) }
    }

    private fun getLoadingView(): View {
        return loadingView ?: ProgressBar(context).also {
            loadingView = it
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            it.visibility = View.GONE
        }
    }

    private fun addStatusView(view: View) {
        view.visibility = View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showViewByStatus(pageStatus: BelvetiaPageStatusEnum?) {
        val shown: View? = when (pageStatus) {
            BelvetiaPageStatusEnum.LOADING -> getLoadingView()
            BelvetiaPageStatusEnum.ERROR -> getErrorView()
            BelvetiaPageStatusEnum.EMPTY -> getEmptyView()
            else -> null
        }
        val statusViews = listOf(loadingView, mErrorView, emptyView)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when {
                child === shown -> child.visibility = View.VISIBLE
                child in statusViews -> child.visibility = View.GONE
                // the content stays under the loading view, and hides behind error and empty; only what was hidden here
                // comes back, so content views the page itself hid stay hidden
                pageStatus == BelvetiaPageStatusEnum.ERROR || pageStatus == BelvetiaPageStatusEnum.EMPTY -> {
                    if (child.visibility == View.VISIBLE) hiddenContent.add(child)
                    child.visibility = View.GONE
                }
                hiddenContent.remove(child) -> child.visibility = View.VISIBLE
            }
        }
    }
}
