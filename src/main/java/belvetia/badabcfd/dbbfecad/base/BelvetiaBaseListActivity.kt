/*
 * Base activity for paged lists. It connects the refresh layout's refresh and load-more gestures
 * to the list view model's requestPageData(true) and requestPageData(false). It also observes two
 * view model signals that end the current refresh or load, then turn load-more back on or off.
 * Subclasses supply the recycler, the view model and an optional refresh layout, and initView must
 * run for any of this to be connected.
 */
package belvetia.badabcfd.dbbfecad.base

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import android.os.Bundle
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonPageEmptyViewBinding
import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonPageErrorViewBinding

/**
 *@Description: 基础列表基类
 */
abstract class BelvetiaBaseListActivity : BaseActivity() {

    /**
     *  输入-页面关联的RecycleListView结构
     */
    abstract fun getRecycleView(): RecyclerView

    abstract fun getListViewModel(): BelvetiaConvertListViewModel<*>

    /**
     * When this returns null, no gestures are connected and both observers below do nothing.
     */
    abstract fun getRefreshLayout(): SmartRefreshLayout?

    override fun initView(savedInstanceState: Bundle?) {
        initRefreshView()
        observeBaseAction()
    }

    private fun initRefreshView() {
        getRefreshLayout()?.run {
            setOnRefreshListener {
                doRefreshAction()
            }
            setOnLoadMoreListener {
                doLoadMoreAction()
            }
        }
    }

    private fun observeBaseAction() {
        getListViewModel().run {
            // Signals that a page arrived and more may follow: any pending refresh or load
            // finishes, and load-more is enabled again.
            mLiveData4LoadMoreComplete.observe(this@BelvetiaBaseListActivity) {
               getRefreshLayout()?.run {
                    finishRefresh()
                    finishLoadMore()
                    //这行代码不要忘记, 每次都加载至底部状态
                    setEnableLoadMore(true)
                }
            }
            // Signals the last page: load-more stays off until a later complete signal turns it
            // back on. For example, a refresh that returns a single page ends here with load-more
            // off.
            mLiveData4LoadMoreEnd.observe(this@BelvetiaBaseListActivity) {
                getRefreshLayout()?.run {
                    finishRefresh()
                    finishLoadMore()
                    setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     *   刷新
     */
    open fun doRefreshAction() {
        getListViewModel().requestPageData(true)
    }

    /**
     *   加载更多
     */
    open fun doLoadMoreAction() {
        getListViewModel().requestPageData(false)
    }

    //页面null状态处理
    private val emptyViewBinding: LljytcblCommonPageEmptyViewBinding by lazy {
        // Inflated once, on first call, with the recycler as parent for its layout params but not
        // attached to it; every call returns the same view.
        LljytcblCommonPageEmptyViewBinding.inflate(LayoutInflater.from(getRecycleView().context), getRecycleView(), false)
    }
    protected fun getCommonEmptyView(): ConstraintLayout {
        return emptyViewBinding.root
    }

    //页面错误状态处理
    private val errorViewBinding: LljytcblCommonPageErrorViewBinding by lazy {
        // Built the same way as the empty view: inflated once on first use and not attached to the
        // recycler.
        LljytcblCommonPageErrorViewBinding.inflate(LayoutInflater.from(getRecycleView().context), getRecycleView(), false)
    }
    protected fun getCommonErrorView(): ConstraintLayout {
        return errorViewBinding.root
    }

    abstract override fun onCreateContentView(): Any

    abstract override fun initData()


}
