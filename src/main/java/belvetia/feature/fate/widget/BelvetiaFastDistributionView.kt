/*
 * A card that shows a drifting "people playing" count and opens a match screen when tapped. It is
 * inflated into itself and registers with the view-tree lifecycle while attached, then unregisters
 * on detach. On each resume `updateNumber` nudges the shared `number` by a random step and
 * rewrites the label. A tap looks for the hosting `FragmentActivity` by walking the context
 * wrappers, then hands the jump to the app router service.
 */
package belvetia.feature.fate.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import belvetia.feature.fate.R
import com.therouter.TheRouter
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewFastDistributionBinding as FateViewFastDistributionBinding
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import kotlin.random.Random

/**
 * desc   ：快速分配
 */
@SuppressLint("SetTextI18n")
class BelvetiaFastDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val TAG = "BelvetiaFastDistributionView"
    /**
     * The layout is inflated into this view only when `binding` is first read, which is the first
     * `updateNumber` call. It is not inflated at construction.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FateViewFastDistributionBinding.inflate(LayoutInflater.from(context), this) }

    init {
        //模拟数据
        Random.nextInt(-50, 50)
    }

    //当前在线的人数
    private var number = 3999
    /**
     * The service is resolved on first use. The safe call at the click site means no jump happens
     * if TheRouter returns null.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) { TheRouter.get(IAppService::class.java) }


    init {
        LogUtil.reportLog(TAG,"创建缘分速配 View")
        setBackgroundResource(R.drawable.fate_shape_fast_distribution_bg)
        this.click {
            LogUtil.d("XXX", "handleHomeTopMenuJump jumpUrlData:-1")
            LogUtil.d("XXX", "handleHomeTopMenuJump jumpUrlData:-2")
            // The lookup unwraps wrapped contexts and gives null when no FragmentActivity is found,
            // in which case the jump is skipped.
            findFragmentActivity()?.let { activity ->
                appModuleRouter?.handleHomeTopMenuJump(activity, "BelvetiaCallMatchActivityFbdcbdad","", 0, "")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adding an observer to a lifecycle that is already RESUMED makes androidx replay the
        // events up to that state. So `onResume` runs right away, and the count shows as soon as
        // the view is attached to a resumed screen.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal on detach stops a detached view from reacting to later resumes of its host.
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    private fun findFragmentActivity(): FragmentActivity? {
        var ctx: Context? = context
        // For example, an Activity wrapped in a ContextThemeWrapper takes one unwrap step. A
        // context that is not a ContextWrapper ends the loop and gives null.
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    private fun updateNumber(){
        // `nextInt(-50, 50)` yields -50..49. For example, 3999 + (-12) = 3987 shows "3987人玩".
        number+=Random.nextInt(-50, 50)
        binding.tvNum.text = "${number}人玩"
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        updateNumber()
    }

}
