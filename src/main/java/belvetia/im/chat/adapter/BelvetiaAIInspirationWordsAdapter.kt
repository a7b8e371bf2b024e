/*
 * Binds each AiBreakWordsBean row either to its question text in a content container or to a
 * loading view that takes its place. With showLoading false, rows always show the text. With it
 * true, every row stays a loading placeholder until showAllContent sets a one-way flag and rebinds
 * all rows. updateQuestions replaces the whole list through the base adapter's setList.
 */
package belvetia.im.chat.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.acebecdc.fdacfbab.R
import belvetia.app.data.bean.AiBreakWordsBean

/**
 * AI灵感台词适配器
 */
 class BelvetiaAIInspirationWordsAdapter(data: MutableList<AiBreakWordsBean>, private val showLoading: Boolean = false) :
    BaseQuickAdapter<AiBreakWordsBean, BaseViewHolder>(R.layout.lljytcbl_item_ai_inspiration_words, data) {
    
    /**
     * Starts false and is only ever set to true, so once showAllContent has run, rows never go
     * back to loading; it is read only when showLoading is true.
     */
    private var isDataLoaded = false
    
    override fun convert(holder: BaseViewHolder, item: AiBreakWordsBean) {
        if (showLoading) {
            // loading模式：根据数据加载状态决定显示内容
            if (isDataLoaded) {
                // 数据已加载，显示实际内容
                showContentState(holder, item)
            } else {
                // 数据未加载，显示loading状态
                showLoadingState(holder)
            }
        } else {
            // 非loading模式，直接显示数据
            showContentState(holder, item)
        }
    }
    
    fun showLoadingState(holder: BaseViewHolder) {
        // 隐藏内容容器，显示loading
        holder.getView<View>(R.id.content_container).visibility = View.GONE
        holder.getView<View>(R.id.ai_breaker_loading).visibility = View.VISIBLE
    }
    
    fun showContentState(holder: BaseViewHolder, item: AiBreakWordsBean) {
        // 设置文本内容
        holder.getView<TextView>(R.id.tv_question_text).text = item.b
        
        // 显示内容容器，隐藏loading
        holder.getView<View>(R.id.content_container).visibility = View.VISIBLE
        holder.getView<View>(R.id.ai_breaker_loading).visibility = View.GONE
    }
    
    /**
     * 更新问题列表
     */
    fun updateQuestions(newQuestions: List<AiBreakWordsBean>) {
        // setList gets a fresh mutable copy made by toMutableList rather than the caller's own
        // list object.
        setList(newQuestions.toMutableList())
    }
    
    /**
     * 显示所有内容（用于隐藏loading）
     */
    fun showAllContent() {
        // Does nothing when showLoading is false, since rows in that mode already show their text.
        if (showLoading) {
            isDataLoaded = true
            // Every row must be rebound because convert is the only place where the loading or
            // content choice is applied to a row.
            notifyDataSetChanged()
        }
    }
}
