package talnobex.belvetia.lib.common.extras

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** A page that has a pull-to-refresh layout. */
interface BelvetiaRefreshLayoutOwner {
    fun getRefreshLayout(): SmartRefreshLayout?
}

/** Hooks pull-to-refresh and load-more of the page's refresh layout; load-more is off without a listener. */
fun BelvetiaRefreshLayoutOwner.initRefreshLayout(onRefreshListener: (() -> Unit)? = null, onLoadMoreListener: (() -> Unit)? = null) {
    val layout = getRefreshLayout() ?: return
    layout.setEnableRefresh(onRefreshListener != null)
    layout.setEnableLoadMore(onLoadMoreListener != null)
    layout.setOnRefreshListener { onRefreshListener?.invoke() }
    layout.setOnLoadMoreListener { onLoadMoreListener?.invoke() }
}

fun BelvetiaRefreshLayoutOwner.initRefreshLayout(owner: Any?, onRefreshListener: (() -> Unit)? = null, onLoadMoreListener: (() -> Unit)? = null) {
    initRefreshLayout(onRefreshListener, onLoadMoreListener)
}

/** The text itself, or def when it is null or empty. */
fun String?.getString(def: String = ""): String = if (this.isNullOrEmpty()) def else this
