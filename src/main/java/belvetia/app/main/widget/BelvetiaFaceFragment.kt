/*
 * Shows a list of emoji strings in a 6-column grid, with refresh and load-more turned off. Each
 * cell renders its string through EmojiHelper at 24 dp, and a tap sends the string to the
 * BelvetiaIChatHandle. newInstance must set the list and the handler before initViews runs,
 * because initViews reads each of them only once.
 */
package belvetia.app.main.widget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.app.main.R
import belvetia.common.core.base.BelvetiaBaseSimpleFragment

import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil

class BelvetiaFaceFragment : BelvetiaBaseSimpleFragment() {
    /**
     * Set only by newInstance and handed to the adapter once in initViews.
     */
    private var listData: List<String>? = null
    private var onFaceClickListener: BelvetiaIChatHandle? = null

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_fragment_chat_face
    }


    override fun initViews(view: View) {
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        val mSmartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setEnableRefresh(false)
        val adapter = EmojiAdapter()
        adapter.setList(listData)

        mRecyclerView.layoutManager = BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 6)
        mRecyclerView.adapter = adapter

        // The position comes from this adapter, so getItem returns the emoji string shown in the
        // tapped cell.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            onFaceClickListener?.onFaceClick(item)
        }

    }

    inner class EmojiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lljytcbl_holder_item_emoji) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Builds a spannable from the emoji string, with a size of 24 dp converted to pixels
            // for the screen density.
            val emojiSpannable = EmojiHelper.buildEmotionSpannable(
                item, 24.dp2px()
            )
            holder.setText(R.id.tvChatEmoji,emojiSpannable)
        }

    }

    companion object {
        /**
         * The fields are set directly on the new object rather than through fragment arguments.
         */
        fun newInstance(list: List<String>?, oIChatHandle: BelvetiaIChatHandle): BelvetiaFaceFragment {
            val fragment = BelvetiaFaceFragment()
            fragment.listData = list
            fragment.onFaceClickListener = oIChatHandle
            return fragment
        }
    }
}
