/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter. getItem
 * casts each list entry to Fragment, and getCount is the list size. getPageTitle falls back to the
 * base title when no title exists for a position. destroyItem skips destruction for positions held
 * in noDestroyList.
 */
package belvetia.app.chat.widget

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Every entry of fragments must be a Fragment, or getItem throws ClassCastException for that
 * position.
 */
class BelvetiaBaseFragmentPageAdapter(manager: FragmentManager, fragments: ArrayList<Any>) :
        FragmentStatePagerAdapter(manager) {
    private var mFragments = ArrayList<Any>()
    private var mTitles = ArrayList<Any>()
    private var noDestroyList: ArrayList<Int> = arrayListOf()

    private var fragmentManager: FragmentManager

    init {
        // The list is kept by reference, so later changes to the caller's list change what the
        // pager shows.
        mFragments = fragments
        fragmentManager = manager
    }

    /**
     * A listed position keeps its fragment when it leaves the offscreen window; other positions go
     * to the base class, which removes the fragment and saves its state.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (noDestroyList.contains(position)) {
        } else super.destroyItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position] as Fragment
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // Example: with two titles, position 2 takes the base title, which is null.
        return if (mTitles.isNullOrEmpty() || position >= mTitles.size) {
            super.getPageTitle(position)
        } else {
            mTitles[position] as CharSequence?
        }
    }
}
