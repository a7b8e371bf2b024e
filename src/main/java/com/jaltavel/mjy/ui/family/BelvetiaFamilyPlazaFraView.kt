/*
 * Callbacks the presenter uses to push rows, end loading, flag data state and update the refresh
 * icon.
 */
package com.jaltavel.mjy.ui.family

import androidx.recyclerview.widget.RecyclerView

interface BelvetiaFamilyPlazaFraView {
    fun updateData(list:MutableList<Any>,isLoadMore:Boolean)
    fun checkData(isError:Boolean)
    fun finishLoad()
    fun updateRefreshIcon(view: RecyclerView, scrollX: Int, scrollY: Int)
}
