package talnobex.belvetia.bcebfffc.fcafaaed.manager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import talnobex.belvetia.support.toolkit.utils.decorate.BelvetiaInnerSpacingItemDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class FateHomeLayoutManager(private val context: Context?, private val tabId: Int) {

    fun createLayoutManager(): Pair<LinearLayoutManager, BelvetiaInnerSpacingItemDecoration> {
        // Vertical and not reversed, the same as BelvetiaHomeFamilyLayoutManager.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Items are spaced 16dp apart; dp2px converts this to pixels for the current density.
        val itemDecoration = BelvetiaInnerSpacingItemDecoration(spacing = BelvetiaArmsUtils.dp2px(16))

        return Pair(layoutManager, itemDecoration)
    }

    // 获取横幅位置
    fun getBannerPos(): Int {return 4}
}
