/*
 * Shows a pop-up list of clear-message options and hides itself when an option is picked or its
 * background is tapped. A pick goes through the adapter's click handler, which hides the view,
 * stores the item as the adapter's current condition and then forwards it to the listener;
 * getCurrentCondition reads that stored choice back.
 */
package belvetia.dddebfed.babcdcdf.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator

import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.chat.message.activity.BelvetiaMessageClearPopMenuViewAdapter
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageViewClearMessageBinding

class BelvetiaClearMessagePopMenuViewCdcdadaa @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * Declared before init, so the views are inflated into this layout before initAdapter and
     * initCLick run.
     */
    private val binding: LljytcblMessageViewClearMessageBinding =
        LljytcblMessageViewClearMessageBinding.inflate(LayoutInflater.from(context), this)
    
    private val adapter = BelvetiaMessageClearPopMenuViewAdapter()

    // item点击事件回调
    private var onItemClickListener: ((item: String) -> Unit)? = null

    init {
        initAdapter()
        initCLick()
    }

    private fun initAdapter() {
        binding.recyclerView.apply {
            if (itemAnimator != null) {
                if (itemAnimator is SimpleItemAnimator) {
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
                itemAnimator!!.addDuration = 0
                itemAnimator!!.changeDuration = 0
                itemAnimator!!.moveDuration = 0
                itemAnimator!!.removeDuration = 0
            }
            // Clearing the animator after the tweaks removes item animations entirely, so adapter
            // changes show without animation.
            itemAnimator = null
            adapter = this@BelvetiaClearMessagePopMenuViewCdcdadaa.adapter
            // Hiding comes first, so a position with no item (getItemOrNull gives null) still
            // closes the pop-up but neither updates the condition nor notifies the listener.
            this@BelvetiaClearMessagePopMenuViewCdcdadaa.adapter.setOnItemClickListener { _, _, position ->
                this@BelvetiaClearMessagePopMenuViewCdcdadaa.visibility = GONE
                this@BelvetiaClearMessagePopMenuViewCdcdadaa.adapter.getItemOrNull(position)?.let { item ->
                    this@BelvetiaClearMessagePopMenuViewCdcdadaa.adapter.updateCondition(item)
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }

    /**
     * 获取当前选项
     */
    fun getCurrentCondition(): String = adapter.currentCondition

    /**
     * 点击空白处隐藏
     */
    private fun initCLick() {
        binding.root.click {
            visibility = GONE
        }
    }

    /**
     * 设置item点击事件回调
     */
    fun setOnItemClickListener(listener: (item: String) -> Unit) {
        // Replaces any earlier listener; with none set, a pick still updates the condition but
        // notifies nobody.
        onItemClickListener = listener
    }
}
