package belvetia.live.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import belvetia.module.live.fragment.BelvetiaHomeLiveRecommendFragment
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag

/**
 * The live tab of the home page: holds the recommended live rooms.
 */
class BelvetiaHomeLiveFragment : Fragment() {

    private var fragTag: BelvetiaFragTag? = null

    val farTag: BelvetiaFragTag? get() = fragTag

    fun setFarTag(tag: BelvetiaFragTag?) {
        fragTag = tag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, BelvetiaHomeLiveRecommendFragment.newInstance())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BelvetiaHomeLiveFragment = BelvetiaHomeLiveFragment()
    }
}
