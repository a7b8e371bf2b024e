/*
 * Shows a room's settlement figures. onViewCreated observes page status and the request result
 * from the view model, then asks it for the data of the room id and log tag passed in through
 * newInstance's arguments. A result that is a BelvetiaChatRoomSettleBean fills the text views
 * through showSettle, and any other result type is ignored.
 */
package belvetia.chatroom.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import belvetia.voiceroom.main.bean.BelvetiaChatRoomSettleBean
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentChatRoomSettleBinding
import talnobex.belvetia.feature.chatroom.viewmodel.ChatRoomSettleViewModel

/**
 * The room owner's settlement after the room closed: this session's and this month's time,
 * earnings, gold, users and new fans, as loaded by ChatRoomSettleViewModel.
 */
class BelvetiaChatRoomSettleFragment : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives the view being rebuilt.
     */
    private val mViewModel by viewModels<ChatRoomSettleViewModel>()

    private lateinit var mBinding: LljytcblChatroomFragmentChatRoomSettleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = LljytcblChatroomFragmentChatRoomSettleBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and no update reaches a stale binding.
        mViewModel.mLiveData4PageStatus.observe(viewLifecycleOwner) { mBinding.pageStatusView.showViewByStatus(it) }
        mViewModel.mLiveData4HttpResult.observe(viewLifecycleOwner) {
            (it as? BelvetiaChatRoomSettleBean)?.let { bean -> showSettle(bean) }
        }
        // Without arguments, roomId falls back to 0 and the log tag to empty, and the request is
        // still sent.
        val roomId = arguments?.getLong("intent_room_id") ?: 0L
        val roomLogTag = arguments?.getString("room_log_tag") ?: ""
        // This runs on every view creation, so a rebuilt view requests the data again while its
        // observer first receives the last result held.
        mViewModel.requestSettleData(roomId, roomLogTag)
    }

    private fun showSettle(bean: BelvetiaChatRoomSettleBean) {
        mBinding.tvCurrSettleDate.text = bean.currSettleDate
        mBinding.tvCurrTime.text = bean.currTime
        mBinding.tvCurrEarnings.text = bean.currEarnings
        mBinding.tvCurrTotalGoldCount.text = bean.currTotalGoldCount
        mBinding.tvCurrTotalNumber.text = bean.currTotalNumber
        mBinding.tvCurrNewFans.text = bean.currNewFans
        mBinding.tvMonthSettleDate.text = bean.monthSettleDate
        mBinding.tvMonthTime.text = bean.monthTime
        mBinding.tvMonthEarnings.text = bean.monthEarnings
    }

    companion object {
        /**
         * The two argument keys written here must match the ones onViewCreated reads back.
         */
        fun newInstance(roomId: Long, roomLogTag: String): BelvetiaChatRoomSettleFragment {
            return BelvetiaChatRoomSettleFragment().apply {
                arguments = Bundle().apply {
                    putLong("intent_room_id", roomId)
                    putString("room_log_tag", roomLogTag)
                }
            }
        }
    }
}
