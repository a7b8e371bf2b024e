/*
 * onCreateView inflates the binding only to return its root, and onViewCreated binds that same
 * view again. It then sets a two-page ViewPager2 whose page count and tab titles both come from
 * one list. fragTag is only stored and read back, through setFarTag and farTag.
 */
package belvetia.live.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import belvetia.module.live.fragment.BelvetiaHomeLiveLikeFragment
import belvetia.module.live.fragment.BelvetiaHomeLiveRecommendFragment
import talnobex.belvetia.cefebaba.aedaadbb.databinding.LljytcblLiveFragmentHomeLiveBinding
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag

/**
 * The live tab of the home page: the recommended live rooms and those of the anchors the user follows.
 */
class BelvetiaHomeLiveFragment : Fragment() {

    private var fragTag: BelvetiaFragTag? = null

    val farTag: BelvetiaFragTag? get() = fragTag

    fun setFarTag(tag: BelvetiaFragTag?) {
        fragTag = tag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LljytcblLiveFragmentHomeLiveBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind reuses the inflated root instead of keeping a binding field.
        val binding = LljytcblLiveFragmentHomeLiveBinding.bind(view)
        val titles = listOf("推荐", "关注")
        // Tying the adapter to this fragment puts the pages under its child manager and lifecycle,
        // and they are created by position.
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            // Position 0 is the recommend page; every other position, here only 1, is the like
            // page.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) BelvetiaHomeLiveRecommendFragment.newInstance() else BelvetiaHomeLiveLikeFragment.newInstance()
        }
        // attach must come after the adapter is set, because TabLayoutMediator needs the adapter
        // to create the tabs.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, pos -> tab.text = titles[pos] }.attach()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BelvetiaHomeLiveFragment = BelvetiaHomeLiveFragment()
    }
}
