/*
 * Child-click listener for the live management adapter that passes the clicked position to
 * DialogHelper.liveManageItemClick. With it go count's current value, the admin list data, and the
 * list and adapter read from two shared holders.
 */
package talnobex.com.zysj.mjy.utils

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

import belvetia.common.network.bean.getLiveRoomAdminListData
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveManageAdapter

class DialogHelperItemChildClickListener(
    private val count: kotlin.jvm.internal.Ref.IntRef,
    private val helper: DialogHelper,
    private val data: getLiveRoomAdminListData,
    private val value3: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val value4: kotlin.jvm.internal.Ref.ObjectRef<*>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The casts run on each click against the holders' current contents; a null or differently
        // typed element at that moment makes the cast throw.
        @Suppress("UNCHECKED_CAST")
        helper.liveManageItemClick(
            count.element,
            data,
            value3.element as MutableList<belvetia.common.core.bean.getLiveRoomAdminListBean>,
            value4.element as BelvetiaLiveManageAdapter,
            i
        )
    }
}
