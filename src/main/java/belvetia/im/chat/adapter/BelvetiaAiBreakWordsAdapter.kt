/*
 * Shows each AiBreakMsg's content in a question row, or a loading view in its place. With
 * showLoading false, rows always show content. With it true, rows show loading until
 * showAllContent sets the one-way loaded flag and rebinds every row. Unlike the bean-based
 * inspiration adapter, it has no method of its own to replace the list.
 */
package belvetia.im.chat.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.acebecdc.fdacfbab.R
import belvetia.app.data.bean.AiBreakMsg

/**
 * AI灵感台词适配器（使用AiBreakMsg）
 */
class BelvetiaAiBreakWordsAdapter(data: MutableList<AiBreakMsg>, private val showLoading: Boolean = false) :
    BaseQuickAdapter<AiBreakMsg, BaseViewHolder>(R.layout.lljytcbl_item_ai_inspiration_words, data) {
    
    /**
     * Once true it never resets, so later binds always show content.
     */
    private var isDataLoaded = false
    
    override fun convert(holder: BaseViewHolder, item: AiBreakMsg) {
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
    
    /**
     * Both visibilities are set on every bind, so a recycled holder that last showed loading is
     * switched back to content.
     */
    fun showContentState(holder: BaseViewHolder, item: AiBreakMsg) {
        // 设置文本内容
        holder.getView<TextView>(R.id.tv_question_text).text = item.content
        
        // 显示内容容器，隐藏loading
        holder.getView<View>(R.id.content_container).visibility = View.VISIBLE
        holder.getView<View>(R.id.ai_breaker_loading).visibility = View.GONE
    }
    
    /**
     * 显示所有内容（用于隐藏loading）
     */
    fun showAllContent() {
        // When showLoading is false, rows already show content, so no rebind is needed.
        if (showLoading) {
            isDataLoaded = true
            notifyDataSetChanged()
        }
    }
}
