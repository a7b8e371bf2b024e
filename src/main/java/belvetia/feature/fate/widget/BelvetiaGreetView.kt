/*
 * Renders a greeting icon that asks the app router service to show the greet dialog when tapped.
 */
package belvetia.feature.fate.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import belvetia.feature.fate.R
import com.therouter.TheRouter
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * desc   ：一键打招呼
 */
class BelvetiaGreetView   @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val TAG = "BelvetiaGreetView"

    /**
     * Resolved on first tap. A null service makes the tap do nothing.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) { TheRouter.get(IAppService::class.java) }

    init {
        LogUtil.reportLog(TAG,"创建一键打招呼 View")
        // The icon is drawn as the background, not as the image source.
        setBackgroundResource(R.mipmap.fate_ic_greet)
        this.click { appModuleRouter?.showGreetDialog() }
    }

}
