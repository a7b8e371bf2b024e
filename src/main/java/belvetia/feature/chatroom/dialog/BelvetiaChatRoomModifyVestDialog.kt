/*
 * Shows a room's vest labels as a list in a bottom dialog. Tapping a label asks the user-operate
 * view model to set that label on the user. A true result notifies the target fragment and closes
 * the dialog. newInstance puts the room id, the user id and the labels into the arguments,
 * initView reads them back and wires the list, and initData watches for the result.
 */
package belvetia.feature.chatroom.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.feature.chatroom.bean.BelvetiaChatRoomOperateVestListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemModifyVestLabelBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomUserOperateViewModel
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogModifyVestBinding

/**
 * Lets a room manager give a user one of the room's vest labels. A successful change is reported
 * to the target fragment when it implements OnVestSetListener.
 */
class BelvetiaChatRoomModifyVestDialog : BelvetiaBaseDialogFragment() {

    interface OnVestSetListener {
        fun onVestSetSuccess()
    }

    companion object {
        fun newInstance(roomId: Long, userId: Long, labelList: List<*>): BelvetiaChatRoomModifyVestDialog =
            BelvetiaChatRoomModifyVestDialog().apply {
                arguments = Bundle().apply {
                    putLong("intent_room_id", roomId)
                    putLong("intent_user_id", userId)
                    // filterIsInstance drops every element that isn't a
                    // BelvetiaChatRoomOperateVestListBean, and the ArrayList copy gives
                    // putSerializable a Serializable list. An input with no such beans yields an
                    // empty list, and the dialog then shows no labels.
                    putSerializable("intent_label_list", ArrayList(labelList.filterIsInstance<BelvetiaChatRoomOperateVestListBean>()))
                }
                setConfig(ConfigStyle.BOTTOM.apply {
                    isCancelable = true
                    setCanceledOnTouchOutside(true)
                })
            }
    }

    /**
     * viewModels scopes the model to this dialog, so the result observed in initData belongs to
     * requests made from this dialog.
     */
    private val mViewModel by viewModels<BelvetiaChatRoomUserOperateViewModel>()
    private lateinit var mBinding: LljytcblChatroomDialogModifyVestBinding

    /**
     * These stay 0 when there are no arguments, and a label tap still sends them.
     */
    private var mRoomId = 0L
    private var mUserId = 0L

    private val labelAdapter = object : BaseQuickAdapter<BelvetiaChatRoomOperateVestListBean, BaseViewHolder>(
        R.layout.chatroom_item_modify_vest_label
    ) {
        override fun convert(holder: BaseViewHolder, item: BelvetiaChatRoomOperateVestListBean) {
            ChatroomItemModifyVestLabelBinding.bind(holder.itemView).tvLabel.text = item.label
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogModifyVestBinding.inflate(layoutInflater)
        return mBinding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            mRoomId = it.getLong("intent_room_id", 0L)
            mUserId = it.getLong("intent_user_id", 0L)
            // as? yields null for a missing value or one of another type, and the adapter then
            // gets an empty list.
            val list = it.getSerializable("intent_label_list") as? ArrayList<BelvetiaChatRoomOperateVestListBean>
            labelAdapter.setNewInstance(list ?: ArrayList())
        }
        mBinding.titleBar.setOnBackClickListener { dismiss() }
        mBinding.recyclerVestLabels.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerVestLabels.adapter = labelAdapter
        // Sends the id of the tapped label. The dialog stays open until a true result arrives, so
        // several taps can send several requests.
        labelAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.setAltLabelRequest(mRoomId, mUserId, labelAdapter.getItem(position).id)
        }
    }

    override fun initData() {
        // A false result leaves the dialog open and the list still clickable.
        mViewModel.mLiveDataSetAltLabelResult.observe(this) { success ->
            if (success) {
                @Suppress("DEPRECATION")
                (targetFragment as? OnVestSetListener)?.onVestSetSuccess()
                dismiss()
            }
        }
    }

    override fun lazyLoad() {
    }
}
