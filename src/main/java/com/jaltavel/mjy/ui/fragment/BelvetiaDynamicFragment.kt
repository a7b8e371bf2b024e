package com.jaltavel.mjy.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import talnobex.belvetia.page.nav.utils.BelvetiaFragTag

/**
 * 动态 tab of HomePage: 广场 (square feed), 喜欢 (likes) and 能量站 (energy feed) pages under a tab
 * row.
 */
class BelvetiaDynamicFragment : Fragment() {

    /** Tag HomePage matches when a page change event names this tab. */
    var farTag: BelvetiaFragTag? = BelvetiaFragTag.DYNAMIC

    private val titles = listOf("广场", "喜欢", "能量站")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabLayout = TabLayout(context)
        val pager = ViewPager2(context).apply { id = View.generateViewId() }
        root.addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> DynamicTabSquareFragment()
                1 -> BelvetiaDynamicTabLikeFra()
                else -> BelvetiaDynamicEnergyFragment()
            }
        }
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = titles[position] }.attach()
        return root
    }
}
