/*
 * A Fragment that shows a list of families in a plain RecyclerView backed by a fragment-scoped
 * view model. Once the view exists, it passes the tab type from its arguments to the view model,
 * observes two LiveData streams, and asks for the first load. Refresh results replace the
 * adapter's list, and load-more results are appended to it. Null entries are dropped from both.
 */
package belvetia.feature.fate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import talnobex.belvetia.fate.home.adapter.BelvetiaFateFamilyAdapter
import talnobex.belvetia.module.fate.viewmodel.BelvetiaFateFamilyListViewModel

/**
 * The family tab (tab type 7) of the Fate page: the hot family list, loaded when shown.
 */
class BelvetiaFateHomeFamilyHotFragment : Fragment() {

    /**
     * Scoped to this fragment, so it outlives a view rebuild. Each onViewCreated still starts a
     * fresh load.
     */
    private val viewModel: BelvetiaFateFamilyListViewModel by viewModels()
    @Suppress("UNCHECKED_CAST")
    private val adapter by lazy { BelvetiaFateFamilyAdapter().createAdapter() as BaseQuickAdapter<Any, *> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BelvetiaFateHomeFamilyHotFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 7 applies only when there is no arguments Bundle at all. A Bundle without the key makes
        // getInt return 0.
        viewModel.initTabInfo(arguments?.getInt("intent_tab_type") ?: 7)
        // A value that is not a list is turned into null before it reaches setNewInstance.
        viewModel.mLiveData4Refresh.observe(viewLifecycleOwner) { data ->
            adapter.setNewInstance((data as? List<*>)?.filterNotNull()?.toMutableList())
        }
        // A value that is not a list is ignored, so the current items stay as they are.
        viewModel.mLiveData4LoadMore.observe(viewLifecycleOwner) { data ->
            (data as? List<*>)?.filterNotNull()?.let { adapter.addData(it) }
        }
        // Runs after both observers are attached.
        viewModel.loadData(true)
    }

    companion object {
        /**
         * Both values go into the arguments Bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(type: Int, startTab: Boolean): BelvetiaFateHomeFamilyHotFragment {
            return BelvetiaFateHomeFamilyHotFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_tab_type", type)
                    putBoolean("intent_page_data", startTab)
                }
            }
        }
    }
}
