/*
 * A banner for one-yuan newbie tasks whose whole area is clickable and shows an amount, a unit and
 * a percentage progress from an index tab bean. A click resolves a FragmentManager and passes it
 * to the routed app service to show the newbie tasks dialog. updateInfo only writes text and
 * progress, and a null bean leaves the views unchanged.
 */
package belvetia.bcebfffc.fcafaaed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.feature.fate.R
import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import com.therouter.TheRouter
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewOneYuanTasksBinding as FateViewOneYuanTasksBinding
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class OneYuanTasksView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = OneYuanTasksView::class.java.simpleName

    private val binding: FateViewOneYuanTasksBinding by lazy(LazyThreadSafetyMode.NONE) {
        FateViewOneYuanTasksBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Looked up on first use and then cached; if it is null, clicks do nothing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    private val fragmentManager: FragmentManager?
        get() = try {
            // Read again on every access: this is the child manager of the Fragment hosting this
            // view. If findFragment throws because no Fragment hosts it, the activity's manager is
            // used, or null when the context is not a FragmentActivity.
            this.findFragment<Fragment>().childFragmentManager
        } catch (e: Exception) {
            (context as? FragmentActivity)?.supportFragmentManager
        }

    init {
        BelvetiaLogUtil.reportLog(TAG, "创建一元任务 View")
        setBackgroundResource(R.mipmap.base_home_one_yuan_tasks_ic)

        click {
            fragmentManager?.also {
                appModuleRouter?.showOneYuanNewbieTasksDialog(it)
            }

        }

    }

    fun updateInfo(data: BelvetiaIndexTabTipsBean.IndexTabOneYuanBean?) {
        if(data == null)
            return

        binding.tvAmount.text = data.amount
        // A null or empty unit shows "元".
        binding.tvUnit.text = data.unit.orEmpty().ifEmpty { "元" }

        // 进度：3/6 -> 50%
        val progress = if (data.currentProgress > 0 && data.totalProgress > 0) {
            // Integer division truncates: 3 of 6 gives 300/6 = 50, and 1 of 3 gives 33.
            data.currentProgress * 100 / data.totalProgress
        } else {
            // A zero or negative count on either side gives 0, which also avoids dividing by zero.
            0
        }
        binding.progressBar.progress = progress

        // The label uses the same truncated integer, for example "50%".
        binding.tvProgressText.text = "${progress}%"


    }




}
