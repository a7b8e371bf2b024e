/*
 * Load-more listener that hands count, page, presenter, three shared holders and the refresh
 * layout to a static DialogHelper method that does the paging. Because page is an IntRef reused
 * across calls, any change to page.element carries over to the next load-more and to the creating
 * code.
 */
package talnobex.com.zysj.mjy.utils

import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class DialogHelperLoadMoreListener(
    private val count: kotlin.jvm.internal.Ref.IntRef,
    private val page: kotlin.jvm.internal.Ref.IntRef,
    private val presenter: BelvetiaFamilyHomePresenter,
    private val items: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val results: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val message: kotlin.jvm.internal.Ref.ObjectRef<*>
) : OnLoadMoreListener {
    override fun onLoadMore(layout: RefreshLayout) {
        DialogHelper.`$r8$lambda$Chx7QUPq7hZ4cgVN6BFd0_IpWfw`(
            count,
            page,
            presenter,
            items,
            results,
            message,
            layout
        )
    }
}
