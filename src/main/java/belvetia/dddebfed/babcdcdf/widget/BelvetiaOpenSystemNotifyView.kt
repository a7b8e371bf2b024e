/*
 * Shows a prompt to turn on system notifications. The prompt lays itself out full width and
 * inflates its binding into itself. Its open button goes to the system notification settings
 * screen. Its close button removes the view from the ViewGroup that holds it and saves a flag,
 * which the message fragment reads before adding the prompt again.
 */
package belvetia.dddebfed.babcdcdf.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.dddebfed.babcdcdf.R

import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageViewOpenSystemNotifyBinding
import talnobex.belvetia.dddebfed.babcdcdf.kv.BelvetiaMessageKV

class BelvetiaOpenSystemNotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding by lazy {
        LljytcblMessageViewOpenSystemNotifyBinding.inflate(LayoutInflater.from(context), this)
    }

    private val appModuleRouter: BelvetiaIAppService? by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * Declared above init, so it already holds the 10 dp pixel value when setPadding runs; Kotlin
     * initializes properties and init blocks in source order.
     */
    private val dp10 = BelvetiaArmsUtils.dp2px(10)

    init {
        // Set at construction, so a parent can cast layoutParams to ConstraintLayout.LayoutParams
        // right away.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        background =
            if (R.mipmap.lljytcbl_message_ic_push_point_bg != 0) try {
                ContextCompat.getDrawable(
                    BelvetiaArmsUtils.getContext(),
                    R.mipmap.lljytcbl_message_ic_push_point_bg
                )
            } catch (e: Resources.NotFoundException) {
                null
            }
            else null

        setPadding(
            BelvetiaArmsUtils.dp2px(30),
            dp10,
            dp10,
            dp10
        )

        binding.tvNotifyOpen.click {
            appModuleRouter?.startSystemNotifySettingActivity(context)
        }

        binding.ivNotifyClose.click {
            (this@BelvetiaOpenSystemNotifyView.parent as? ViewGroup)?.removeView(this@BelvetiaOpenSystemNotifyView)
            BelvetiaMessageKV.systemNotifyTips = true
        }
    }

}
