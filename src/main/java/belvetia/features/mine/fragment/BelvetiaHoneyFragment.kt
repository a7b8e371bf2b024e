/*
 * Shows four relation pages in a ViewPager2 under a TabLayout, each page a
 * BelvetiaRelationFragment built with a different first argument. newInstance puts the source
 * string into the arguments, and initView reads it back before building the tabs. Titles and page
 * fragments sit in two parallel lists, so position i pairs title i with page i. Swiping is turned
 * off, so the page changes only when a tab is tapped through TabLayoutMediator.
 */
package belvetia.features.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.feature.mine.fragment.BelvetiaRelationFragment

import talnobex.belvetia.features.mine.databinding.MineFragmentHoneyBinding

class BelvetiaHoneyFragment : BaseFragment() {

    private lateinit var mBinding: MineFragmentHoneyBinding
    /**
     * Starts empty and stays empty when there are no arguments or the key is absent, because
     * getString falls back to the current value.
     */
    private var mSource: String = ""

    override fun onCreateContentView(): Any {
        mBinding = MineFragmentHoneyBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * initArgs runs first so mSource is set before the tab setup runs.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
        initTabLayout()

    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    private fun initArgs() {
        arguments?.apply {
            mSource = getString("intent_open_source", mSource)
        }
    }

    private fun initTabLayout() {

        val titleArray = ArrayList<String>()
        titleArray.add("亲密")
        titleArray.add("好友")
        titleArray.add("我喜欢的")
        titleArray.add("喜欢我的")

        // Must line up index for index with titleArray. The item count comes from titleArray, so a
        // shorter list would make createFragment throw for the missing positions.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(BelvetiaRelationFragment.newInstance(5, true, true, "首页亲密Tab"))
        fragmentList.add(BelvetiaRelationFragment.newInstance(1, true, true, "首页亲密Tab"))
        fragmentList.add(BelvetiaRelationFragment.newInstance(2, true, true, "首页亲密Tab"))
        fragmentList.add(BelvetiaRelationFragment.newInstance(3, true, true, "首页亲密Tab"))

        // Passing this fragment as owner ties the pages to its child FragmentManager and
        // lifecycle.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this@BelvetiaHoneyFragment) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        mBinding.viewPager2.isUserInputEnabled = false

        // Attach only after the adapter is set, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]

        }.attach()

    }

    private fun registerViewClick() {

    }

    companion object {
        /**
         * The key must match the one read in initArgs, or mSource keeps its empty default.
         */
        fun newInstance(source: String): BelvetiaHoneyFragment {
            val fragment = BelvetiaHoneyFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
