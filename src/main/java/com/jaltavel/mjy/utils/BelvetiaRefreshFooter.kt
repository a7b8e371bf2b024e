package com.jaltavel.mjy.utils

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 上拉加载的底部视图（SmartRefreshLayout 的经典样式），setNoMore 切换“没有更多了”。
 */
class BelvetiaRefreshFooter @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : ClassicsFooter(context, attrs) {

    fun setNoMore(noMore: Boolean) {
        setNoMoreData(noMore)
    }
}
