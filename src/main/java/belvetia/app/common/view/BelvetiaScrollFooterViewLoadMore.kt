package belvetia.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Load-more footer of scrolling lists: a line of text telling the state, or that nothing is left.
 */
class BelvetiaScrollFooterViewLoadMore @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), RefreshFooter {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private var noMore = false

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textView.text = "上拉加载更多"
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        setNoMore(noMoreData)
        return true
    }

    fun setNoMore(noMore: Boolean) {
        this.noMore = noMore
        textView.text = if (noMore) "没有更多了" else "上拉加载更多"
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMore) return
        textView.text = when (newState) {
            RefreshState.ReleaseToLoad -> "释放立即加载"
            RefreshState.Loading, RefreshState.LoadReleased -> "正在加载..."
            else -> "上拉加载更多"
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (!noMore) textView.text = if (success) "加载完成" else "加载失败"
        return 300
    }
}
