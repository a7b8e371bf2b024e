/*
 * Image button of a fixed 104x75 dp size that shows the goddess mall entry. updateInfo gives it
 * the bean whose image it shows and whose h5 page a click opens, so a click before updateInfo does
 * nothing.
 */
package belvetia.module.message.widget.operations

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean.GoddessMallBean
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * Description: 女神商城
 */
class BelvetiaGoddessMallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var bean: GoddessMallBean? = null

    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(BelvetiaArmsUtils.dp2px(104), BelvetiaArmsUtils.dp2px(75))
        // Does nothing when the context is not an Activity or no h5Url has been set; the router
        // service is looked up only on the first click.
        click {
            appModuleRouter?.startMyWebPageActivity(context as? Activity ?: return@click, bean?.h5Url ?: return@click, "女神商城")
        }
    }

    fun updateInfo(bean: GoddessMallBean) {
        this.bean = bean
        // An empty image url keeps the image already shown, while the new bean still becomes the
        // click target.
        if (!bean.imagUrl.isNullOrEmpty()) {
            BelvetiaImageLoaderUtils.loadIcon(this, bean.imagUrl!!)
        }
    }
}
