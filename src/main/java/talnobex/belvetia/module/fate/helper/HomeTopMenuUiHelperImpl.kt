/*
 * Connects a lazily created top-menu adapter to a RecyclerView and forwards item clicks to the
 * optional callback given at construction. Each handleMenuStyle call attaches the adapter only on
 * the first call, hides the indicator container, and then replaces the adapter's data with the
 * given menu list.
 */
package talnobex.belvetia.module.fate.helper

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import belvetia.app.data.bean.HomeTopInfo

import talnobex.belvetia.bcebfffc.fcafaaed.adapter.FateHomeTopMenuAdapter
import talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter.BelvetiaAbsFateHomeTopMenuAdapter

import kotlin.LazyThreadSafetyMode

class HomeTopMenuUiHelperImpl(val onItemMenuClickLister: ((HomeTopInfo) -> Unit)?) {
    /**
     * Set after the first attach, so later calls that pass a different RecyclerView do not attach
     * the adapter to it.
     */
    private var mIsInited = false
    /**
     * NONE means the lazy value is created without locking, so this helper should be used from a
     * single thread.
     */
    private val adapter: FateHomeTopMenuAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FateHomeTopMenuAdapter().apply {
            setOnItemMenuClickLister { menuInfo ->
                this@HomeTopMenuUiHelperImpl.onItemMenuClickLister?.invoke(menuInfo)
            }
        }
    }

    fun handleMenuStyle(rvMenu: RecyclerView,indicatorsContainer: LinearLayout,homeTopMenus: MutableList<HomeTopInfo>) {
        setupListMenu(rvMenu,adapter,indicatorsContainer)
        adapter.setNewInstance(homeTopMenus)
    }
    private fun setupListMenu(rvMenu: RecyclerView,menuAdapter: BelvetiaAbsFateHomeTopMenuAdapter<*>,indicatorsContainer:LinearLayout){
        if (!mIsInited) {
            rvMenu.adapter = menuAdapter
            mIsInited = true
        }
        indicatorsContainer.visibility = View.GONE
    }
}
