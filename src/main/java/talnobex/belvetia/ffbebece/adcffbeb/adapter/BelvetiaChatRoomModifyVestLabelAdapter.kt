/*
 * Lists vest labels with one selected at a time. The selection is tracked by selectedLabelId in
 * the adapter rather than in the items. With the default of -1, no row is selected unless some
 * label has id -1.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.bean.BelvetiaChatRoomOperateVestListBean
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemModifyVestLabelBinding as LljytcblChatroomItemModifyVestLabelBinding

class BelvetiaChatRoomModifyVestLabelAdapter(private var selectedLabelId: Int = -1) :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemModifyVestLabelBinding, BelvetiaChatRoomOperateVestListBean>(
        LljytcblChatroomItemModifyVestLabelBinding::inflate) {

    var onLabelClick: ((label: BelvetiaChatRoomOperateVestListBean) -> Unit)? = null


    override fun convertItem(
        viewBinding: LljytcblChatroomItemModifyVestLabelBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomOperateVestListBean
    ) {
        viewBinding.apply {
            tvLabel.text = itemData.label
            tvLabel.isSelected = itemData.id == selectedLabelId
            root.setOnClickListener { view ->
                if (itemData.id == selectedLabelId){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }
                selectedLabelId = itemData.id
                // Every row is rebound, so the previously selected label loses its selected state.
                notifyDataSetChanged()
                // Runs after selectedLabelId has been updated.
                onLabelClick?.invoke(itemData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

}
