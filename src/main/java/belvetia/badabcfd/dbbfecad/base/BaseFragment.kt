/*
 * Base fragment that returns or inflates the view named by onCreateContentView, and compares
 * resume times so that subclasses can reload stale pages in executeAutoRefresh.
 */
package belvetia.badabcfd.dbbfecad.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.therouter.TheRouter
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IFragment

abstract class BaseFragment : Fragment(), IFragment {

    val TAG: String = javaClass.simpleName

    var farTag: BelvetiaFragTag? = null

    //页面失效时间 单位:毫秒
    protected var pageExpireTime: Long = 3 * 60 * 1000
    /**
     * Zero means the fragment has not resumed yet; after that it holds the time of the latest
     * resume, not of the last pause.
     */
    protected var lastVisibleTime: Long = 0

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initRouter() {
        TheRouter.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = onCreateContentView()
        return if (contentView is View) {
            contentView
        } else {
            // Any result that is not a View must be an Int layout id, or this cast throws;
            // attachToRoot is false because the fragment manager adds the view itself.
            inflater.inflate(contentView as Int, container, false)
        }
    }

    /**
     * 重写此方法传入布局资源id或者View视图实例
     */
    abstract fun onCreateContentView(): Any

    override fun onResume() {
        super.onResume()

        if (lastVisibleTime == 0L) {
            lastVisibleTime = System.currentTimeMillis()
        } else {
            val time = System.currentTimeMillis()
            // The gap is measured between resumes: a resume at 0 ms and another at 200000 ms is
            // over the 180000 ms default and refreshes, but a gap of exactly 180000 ms does not.
            if (time - lastVisibleTime > pageExpireTime) {
                executeAutoRefresh()
            }
            lastVisibleTime = time
        }
    }

    /**
     * 页面恢复之后触发自动刷新
     */
    open fun executeAutoRefresh() {

    }
}
