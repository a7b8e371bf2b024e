/*
 * Serves a fixed list of fragments to a pager, with titles taken from a parallel list.
 * getPageTitle indexes the titles by the same position, so that list needs at least as many
 * entries as there are fragments.
 */
package talnobex.com.zysj.mjy.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyPagerAdapter2 (
    fragmentActivity: FragmentManager,
    private val mFragments: List<Fragment>,
    private var list: List<String>
) : FragmentPagerAdapter(fragmentActivity) {

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return list[position]
    }
}
