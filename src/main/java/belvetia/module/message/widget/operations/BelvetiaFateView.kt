/*
 * A square image button that shows a fixed icon. On tap, it passes the hosting Activity to the app
 * service router's fate entrance handler.
 */
package belvetia.module.message.widget.operations

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.module.message.R
import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaFateView constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Resolved on the first tap. A null service means the tap has no effect.
     */
    private val appModuleRouter by lazy { TheRouter.get(BelvetiaIAppService::class.java) }

    init {
        // The pixel size comes from dp2px(64) and is used for both width and height, giving a
        // square view.
        val size = BelvetiaArmsUtils.dp2px(64)
        layoutParams = ViewGroup.LayoutParams(size, size)
        setImageResource(R.mipmap.chatroom_message_ic_fate)

        click {
            // Does nothing when the context is not an Activity.
            (context as? Activity)?.let { appModuleRouter?.messageFateEntranceClick(it) }
        }
    }

}
