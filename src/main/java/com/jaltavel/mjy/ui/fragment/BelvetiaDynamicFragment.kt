/*
 * Builds the tab's views in code: a top row holds the tab strip and two text buttons, and below it
 * a pager shows three child fragments whose tab labels come from titles. Once the view exists, the
 * manager loads its content, first with the activity and then with the root view.
 */
package com.jaltavel.mjy.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltavel.mjy.manager.BelvetiaDynamicFraManager
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicNotifyActivity

import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT

/**
 * 动态 tab of HomePage: 广场 (square feed), 喜欢 (likes) and 能量站 (energy feed) pages under a tab
 * row, with the interaction notifications and the publish button beside the tabs. The page's love
 * story / topic block and TV wall are the manager's (shown in the UI types that have them).
 */
class BelvetiaDynamicFragment : Fragment() {

    /** Tag HomePage matches when a page change event names this tab. */
    var farTag: BelvetiaFragTag? = BelvetiaFragTag.DYNAMIC

    private val titles = listOf("广场", "喜欢", "能量站")

    private val manager = BelvetiaDynamicFraManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val top = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val tabLayout = TabLayout(context)
        // The generated id lets the pager save and restore its state, since views without an id
        // don't.
        val pager = ViewPager2(context).apply { id = View.generateViewId() }
        // Width 0 with weight 1 gives the tabs all the width the two buttons leave.
        top.addView(tabLayout, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        top.addView(topButton("通知") {
            startActivity(Intent(requireActivity(), BelvetiaDynamicNotifyActivity::class.java))
        })
        top.addView(topButton("发布") { BelvetiaMFGT.gotoSendDynamicActivityCheck(requireActivity()) })
        root.addView(top, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 lets the pager fill the space below the top row.
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Pages are child fragments of this fragment, so they follow its lifecycle.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            // The count is titles.size, so positions run from 0 to 2, and every position past 1
            // gets the energy page. This order must match titles, which labels the tabs.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> DynamicTabSquareFragment()
                1 -> BelvetiaDynamicTabLikeFra()
                else -> BelvetiaDynamicEnergyFragment()
            }
        }
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = titles[position] }.attach()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has returned root, so loadBannerScreen gets the finished
        // hierarchy.
        manager.loadLoveStoryAndTopic(activity)
        manager.loadBannerScreen(view)
    }

    private fun topButton(text: String, onClick: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 14f
        setTextColor(Color.parseColor("#FF5C8A"))
        // Converts 12 dp to pixels, for example 36 px at density 3; the textSize above is in sp.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }
}
