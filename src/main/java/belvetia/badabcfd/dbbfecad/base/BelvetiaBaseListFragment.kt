/*
 * Base fragment for a paged RecyclerView list with pull-to-refresh and load-more. initView wires
 * the refresh layout's two gestures to the list view model's requestPageData: refresh passes true
 * and load-more passes false. It then watches the view model's two completion LiveData to stop
 * both spinners and to turn further load-more on or off. If either the refresh layout or the view
 * model is null, that part of the wiring is skipped. Empty and error views are inflated lazily
 * against the RecyclerView for subclasses to show.
 */
package belvetia.badabcfd.dbbfecad.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonPageEmptyViewBinding
import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonPageErrorViewBinding

abstract class BelvetiaBaseListFragment : BaseFragment() {

    abstract override fun onCreateContentView(): Any

    abstract override fun initData()

    abstract override fun lazyLoad()

    /**
     * Must return an attached, usable RecyclerView by the time getCommonEmptyView or
     * getCommonErrorView is first called, because both inflations read its context and use it as
     * the parent for layout params.
     */
    abstract fun getRecycleView(): RecyclerView

    abstract fun getRefreshLayout(): SmartRefreshLayout?

    abstract fun getListViewModel(): BelvetiaConvertListViewModel<*>?

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Both calls read the abstract getters once, here. A refresh layout or view model that a
        // subclass creates after initView is never wired or observed.
        initRefreshView()
        observeBaseAction()
    }

    private fun initRefreshView() = getRefreshLayout()?.run {
        setOnRefreshListener { doRefreshAction() }
        setOnLoadMoreListener { doLoadMoreAction() }
    }

    private fun observeBaseAction() = getListViewModel()?.run {
        // The fragment itself is the lifecycle owner, so updates stop when the fragment's
        // lifecycle ends. Either signal stops both animations, since either gesture may be the one
        // still pending.
        mLiveData4LoadMoreComplete.observe(this@BelvetiaBaseListFragment) {
            getRefreshLayout()?.run {
                finishRefresh()
                finishLoadMore()
                setEnableLoadMore(true)
            }
        }
        // Disables load-more until a later complete signal calls setEnableLoadMore(true) again.
        mLiveData4LoadMoreEnd.observe(this@BelvetiaBaseListFragment) {
            getRefreshLayout()?.run {
                finishRefresh()
                finishLoadMore()
                setEnableLoadMore(false)
            }
        }
    }

    /**
     * Open so subclasses can add work. An override that skips super never sends the page request.
     */
    open fun doRefreshAction() {
        getListViewModel()?.requestPageData(true)
    }

    open fun doLoadMoreAction() {
        getListViewModel()?.requestPageData(false)
    }

    /**
     * Built once on first access and reused after that. attachToParent is false, so the caller
     * decides where the view goes. NONE means there is no locking, so first access must come from
     * a single thread.
     */
    private val emptyViewBinding: LljytcblCommonPageEmptyViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LljytcblCommonPageEmptyViewBinding.inflate(LayoutInflater.from(getRecycleView().context), getRecycleView(), false)
    }

    private val errorViewBinding: LljytcblCommonPageErrorViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LljytcblCommonPageErrorViewBinding.inflate(LayoutInflater.from(getRecycleView().context), getRecycleView(), false)
    }

    /**
     * Returns the same view instance on every call, so it can sit in only one parent at a time.
     */
    protected fun getCommonEmptyView(): ConstraintLayout {
        return emptyViewBinding.root
    }

    protected fun getCommonErrorView(): ConstraintLayout {
        return errorViewBinding.root
    }

}
