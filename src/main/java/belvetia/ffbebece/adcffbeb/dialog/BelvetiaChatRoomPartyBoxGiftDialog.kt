/*
 * Shows a centred, cancellable dialog that lists a party box's gifts in a grid. newInstance puts
 * the gift list and source into the arguments bundle. initView restores them, sizes the grid from
 * the list length and hands the list to the adapter. Both the close icon and the confirm button
 * only dismiss the dialog.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxGiftBean

import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomPartyBoxGiftAdapter
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomPartyBoxGiftBinding

class BelvetiaChatRoomPartyBoxGiftDialog : BelvetiaBaseDialogFragment() {

    /**
     * Created on first access, so initRecycle attaches and fills the same adapter instance.
     */
    private val mAdapter: BelvetiaChatRoomPartyBoxGiftAdapter by lazy { BelvetiaChatRoomPartyBoxGiftAdapter() }
    private var mRewardList: ArrayList<BelvetiaChatRoomPartyBoxGiftBean>? = null
    private var mSource: String = ""//开启的来源


    private lateinit var mBinding: LljytcblChatroomDialogChatRoomPartyBoxGiftBinding

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomPartyBoxGiftBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must come before initRecycle, since both the span count and the adapter data
        // come from mRewardList.
        initArgs()
        initRecycle()
        registerViewClick()
    }

    override fun lazyLoad() {

    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        arguments?.let {
            mRewardList = it.getParcelableArrayList("intent_page_data")
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.run {
            // The span count follows the list size, capped at 3 and at least 1. A null list gives
            // 1, an empty list gives 0, which is raised to 1, two gifts give 2, and five gifts
            // give 3.
            var spanCount: Int = mRewardList?.size ?: 1
            spanCount = if (spanCount > 2) 3 else spanCount.coerceAtLeast(1)
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = mAdapter
        }
        // The adapter receives the same list reference that was read from the arguments, including
        // null when no list was passed.
        mAdapter.setNewInstance(mRewardList)
    }

    private fun registerViewClick() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    private fun observeLiveDataChange() {

    }

    companion object {
        fun newInstance(
            giftList: ArrayList<BelvetiaChatRoomPartyBoxGiftBean>,
            source: String
        ): BelvetiaChatRoomPartyBoxGiftDialog {

            val fragment = BelvetiaChatRoomPartyBoxGiftDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("intent_page_data", giftList)
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            val config = ConfigStyle.CENTER.apply {
                cancelable = true
                canceledOnTouchOutside = true
            }
            fragment.config = config
            return fragment
        }
    }
}
