/*
 * Renders each payment-type setting as a row with a switch and a nested, drag-sortable list of
 * payment items, keeping one child adapter per outer position in subAdapterMap. Tapping the switch
 * flips status and fires onItemSwitchClickLister, and a drag that moves an item fires
 * onItemDragEndLister. The caller then passes that position to geUpdatePayTypeReq to read the
 * current status and child order as an update request.
 */
package talnobex.com.zysj.mjy.ui.adapter

import android.graphics.Color
import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemDragListener
import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.base.bean.BelvetiaSettingsPayTypeBean
import belvetia.app.data.bean.BelvetiaSettingsPayTypeItemBean
import belvetia.app.data.bean.BelvetiaSettingsPayTypeUpdateReq

import talnobex.com.zysj.mjy.databinding.MineItemSettingsPaySequenceBinding
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils
import talnobex.com.zysj.mjy.utils.ToastUtil

class BelvetiaSettingsPayTypeAdapter :
    BelvetiaBaseViewBindingAdapter<MineItemSettingsPaySequenceBinding, BelvetiaSettingsPayTypeBean>(
        MineItemSettingsPaySequenceBinding::inflate
    ) {
    /**
     * Receives the outer row position after status has already been flipped, so a listener reads
     * the new value.
     */
    var onItemSwitchClickLister: ((position: Int) -> Unit)? = null
    /**
     * Receives the outer row position, not the child item position, once a drag ends in a
     * different slot.
     */
    var onItemDragEndLister: ((position: Int) -> Unit)? = null
    /**
     * Keyed by outer adapter position; entries are never removed, so a position keeps its child
     * adapter and drag listener across rebinds.
     */
    private val subAdapterMap = HashMap<Int, BelvetiaSettingsPayItemAdapter>()
    override fun convertItem(
        viewBinding: MineItemSettingsPaySequenceBinding,
        holder: RecyclerView.ViewHolder,
        item: BelvetiaSettingsPayTypeBean
    ) {
        viewBinding.run {
            tvSettingName.text = "自定义${getSettingName(item.type)}扣费顺序"
            tvSettingDesc.text = item.desc
            updatePayItemView(item.status == 1, this)

            // Captured once at bind time; the click and drag callbacks below keep using this
            // value.
            val position = holder.absoluteAdapterPosition
            setSortRecycler(rvPayItem, item.items, position)

            ivSettingSwitch.setOnClickListener {
                if (canClick(item.type)) {
                    // The toggle happens only when AppUtils.updateViewTime(1000) returns true;
                    // otherwise the tap is ignored without feedback.
                    if (AppUtils.updateViewTime(1000)) {
                        // Flips the lowest bit: 1 becomes 0 and 0 becomes 1, and the row shows as
                        // open only when the result is 1.
                        item.status = item.status xor 1
                        onItemSwitchClickLister?.invoke(position)
                        updatePayItemView(item.status == 1, this)
                    }
                } else {
                    ToastUtil.showToast("当前正在通话中，请结束后再试")
                }
            }
        }
    }

    private fun updatePayItemView(
        isOpen: Boolean,
        viewBinding: MineItemSettingsPaySequenceBinding
    ) {
        if (isOpen) {
            viewBinding.ivSettingSwitch.setImageResource(R.mipmap.setting_open)
        } else {
            viewBinding.ivSettingSwitch.setImageResource(R.mipmap.setting_close)
        }
        viewBinding.tvSettingDesc.visibility = if (isOpen) View.GONE else View.VISIBLE
        viewBinding.payTypeListGroup.visibility = if (isOpen) View.VISIBLE else View.GONE
    }

    private fun setSortRecycler(
        recyclerView: RecyclerView,
        dataList: List<BelvetiaSettingsPayTypeItemBean>,
        position: Int,
    ) {
        var subAdapter: BelvetiaSettingsPayItemAdapter
        // On the first bind for a position, this creates the child adapter, enables drag but not
        // swipe, and registers the drag listener once.
        if (subAdapterMap[position] == null) {
            subAdapter = BelvetiaSettingsPayItemAdapter()
            subAdapterMap[position] = subAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = subAdapter
            subAdapter.draggableModule.isSwipeEnabled = false
            subAdapter.draggableModule.isDragEnabled = true
            // Shared by the start and end callbacks of this child adapter to tell whether a drag
            // moved the item.
            var itemDragStartPos = 0
            subAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    itemDragStartPos = pos
                    // Fades the dragged row from white to light grey over 300 ms, and
                    // onItemDragEnd runs the reverse fade.
                    ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245, 245, 245)).apply {
                        addUpdateListener {
                            viewHolder.itemView.setBackgroundColor(it.animatedValue as Int)
                        }
                        duration = 300
                    }.start()
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                    // Vibrates once for each step in which the dragged row moves into another
                    // slot.
                    if (from != to) {
                        BelvetiaSoundPoolUtils.getInstance(false, true)
                            .startVibrator(50)
                    }
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, toPos: Int) {
                    ValueAnimator.ofArgb(Color.rgb(245, 245, 245), Color.WHITE).apply {
                        addUpdateListener {
                            viewHolder.itemView.setBackgroundColor(it.animatedValue as Int)
                        }
                        duration = 300
                    }.start()
                    // A drag that ends where it started, for example from 2 back to 2, sends no
                    // callback.
                    if (itemDragStartPos != toPos) {
                        onItemDragEndLister?.invoke(position)
                    }
                }
            })
        } else {
            subAdapter = subAdapterMap[position] ?: BelvetiaSettingsPayItemAdapter()
            // A recycled RecyclerView may still hold another position's child adapter, so the
            // correct one is reattached here.
            if (recyclerView.adapter !== subAdapter) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = subAdapter
            }
        }
        // Replaces the child list with item.items on every bind.
        subAdapter.setList(dataList)
    }

    /**
     * Returns null when position is outside data.
     */
    fun geUpdatePayTypeReq(
        position: Int,
        includeNames: Boolean,
    ): BelvetiaSettingsPayTypeUpdateReq? {
        return data.getOrNull(position)?.run {
            val subAdapter = subAdapterMap[position]
            // Prefers the child adapter's list, which reflects drag order, and falls back to the
            // bean's items when no child adapter exists for that position.
            val data =  subAdapter?.data ?: items
            BelvetiaSettingsPayTypeUpdateReq(type, status, getItemParams(data, includeNames))
        }
    }

    /**
     * With includeNames false the result is empty; otherwise it holds each item's name in list
     * order.
     */
    private fun getItemParams(
        dataList: List<BelvetiaSettingsPayTypeItemBean>,
        includeNames: Boolean
    ): List<String> {
        val nameList = mutableListOf<String>()
        if (includeNames) {
            dataList.forEach {
                nameList.add(it.name)
            }
        }
        return nameList
    }

    // The video setting cannot be switched while a video call is running
    private fun canClick(type: Int): Boolean {
        // Type 1 and any other type are always clickable; type 2 is clickable only while
        // Constants.isVideoIng is false.
        return type !=2 || Constants.isVideoIng.not()
    }

    private fun getSettingName(type: Int): String {
        // Any type other than 1 or 2 gives an empty name, which leaves a gap in the title.
        return when (type) {
            1 -> "私信聊天"
            2 -> "视频"
            else -> ""
        }
    }
}
