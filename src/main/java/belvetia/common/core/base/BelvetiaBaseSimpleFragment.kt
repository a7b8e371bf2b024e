/*
 * Subclasses override hooks rather than lifecycle methods. onCreateView inflates attachLayoutRes()
 * when it is nonzero, onViewCreated registers with EventBus if asked and then calls initViews, and
 * onDestroyView unregisters. The track flags and farTag are plain state for callers to set and
 * read, and this base never consults them.
 */
package belvetia.common.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.lib.common.extras.BelvetiaRefreshLayoutOwner
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag

/**
 * Plain fragment base: inflates attachLayoutRes(), hands the view to initViews(), and keeps the
 * fragment on the EventBus while its view lives when useEventBus() says so.
 */
abstract class BelvetiaBaseSimpleFragment : Fragment(), BelvetiaRefreshLayoutOwner {

    var farTag: BelvetiaFragTag? = null

    /**
     * With the default 0, onCreateView defers to Fragment, which here returns no view, so
     * onViewCreated and initViews don't run.
     */
    open fun attachLayoutRes(): Int = 0

    open fun initViews(view: View) {}

    open fun useEventBus(): Boolean = false

    open fun checkDataResult() {}

    private var markTrackEnterTime = false
    private var resetTrackEnterTime = false

    fun isMarkTrackEnterTime(): Boolean = markTrackEnterTime

    fun setMarkTrackEnterTime(mark: Boolean) {
        markTrackEnterTime = mark
    }

    fun isResetTrackEnterTime(): Boolean = resetTrackEnterTime

    fun setResetTrackEnterTime(reset: Boolean) {
        resetTrackEnterTime = reset
    }

    open fun showNetError() {}

    override fun getRefreshLayout(): SmartRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = attachLayoutRes()
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before initViews so that events posted from it can reach this
        // fragment, and the isRegistered check avoids EventBus's error on a double registration.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initViews(view)
    }

    override fun onDestroyView() {
        // Unregisters whenever registered, even if useEventBus() now returns false, so
        // registration stays tied to the view's lifetime.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
