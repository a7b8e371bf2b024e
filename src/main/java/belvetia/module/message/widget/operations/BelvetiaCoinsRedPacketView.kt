/*
 * A small vertical, horizontally centred entry view. Tapping anywhere on it opens the daily reward
 * screen through the app service router. Its close icon removes the whole view from its parent.
 */
package belvetia.module.message.widget.operations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.module.message.databinding.ChatroomMessageViewCoinsRedPacketBinding

class BelvetiaCoinsRedPacketView constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Although lazy, it is first read in init for the close icon, so the layout is inflated during
     * construction, after orientation and gravity are set.
     */
    private val binding: ChatroomMessageViewCoinsRedPacketBinding by lazy(LazyThreadSafetyMode.NONE) {
        ChatroomMessageViewCoinsRedPacketBinding.inflate(LayoutInflater.from(context), this)
    }

    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) { TheRouter.get(BelvetiaIAppService::class.java) }


    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The router service is fetched on the first tap. A null service makes the tap a no-op.
        this.click {
            appModuleRouter?.startDailyRewardActivity(context)
        }
        // The labelled this removes the whole red packet view, not just the icon.
        binding.icClose.click {
            (parent as? ViewGroup)?.removeView(this@BelvetiaCoinsRedPacketView)
        }
    }
}
