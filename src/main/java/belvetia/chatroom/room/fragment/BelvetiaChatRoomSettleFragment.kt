package belvetia.chatroom.room.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import belvetia.voiceroom.main.bean.BelvetiaChatRoomSettleBean
import talnobex.belvetia.feature.chatroom.viewmodel.ChatRoomSettleViewModel

/**
 * The room owner's settlement after the room closed: this session's and this month's time,
 * earnings, gold, users and new fans, as loaded by ChatRoomSettleViewModel.
 */
class BelvetiaChatRoomSettleFragment : Fragment() {

    private val mViewModel by viewModels<ChatRoomSettleViewModel>()

    private lateinit var mContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContainer = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        return mContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.mLiveData4HttpResult.observe(viewLifecycleOwner) {
            (it as? BelvetiaChatRoomSettleBean)?.let { bean -> showSettle(bean) }
        }
        val roomId = arguments?.getLong("intent_room_id") ?: 0L
        val roomLogTag = arguments?.getString("room_log_tag") ?: ""
        mViewModel.requestSettleData(roomId, roomLogTag)
    }

    private fun showSettle(bean: BelvetiaChatRoomSettleBean) {
        mContainer.removeAllViews()
        listOf(
            "本场结算 ${bean.currSettleDate}",
            "直播时长：${bean.currTime}",
            "本场收益：${bean.currEarnings}",
            "金币总数：${bean.currTotalGoldCount}",
            "进房人数：${bean.currTotalNumber}",
            "新增粉丝：${bean.currNewFans}",
            "本月结算 ${bean.monthSettleDate}",
            "本月时长：${bean.monthTime}",
            "本月收益：${bean.monthEarnings}"
        ).forEach { line ->
            mContainer.addView(TextView(requireContext()).apply { text = line })
        }
    }

    companion object {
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
