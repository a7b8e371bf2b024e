/*
 * Feeds a ViewPager2 from a fixed list of fragments built by the caller: the page count is the
 * list size, and each position returns the fragment stored at that index.
 */
package talnobex.com.zysj.mjy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPagerAdapter(fragmentActivity: FragmentActivity, private val mFragments: List<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }
}
