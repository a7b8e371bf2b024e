/*
 * Hosts two share pages, each a BelvetiaMineShareItemFragment built with a different first
 * argument and the share source type, under a TabLayout with custom tab views. The text of these
 * views is restyled as selection changes. newInstance stores the source and the share source type.
 * initArgs must run before initTabLayout because the pages are built with mShareSourceType. A
 * BelvetiaShareOperationViewModel scoped to the activity drives the tab strip: any dataListResult
 * emission hides the strip and the split line, and any searchInputResult emission shows them
 * again.
 */
package belvetia.features.mine.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.features.mine.R
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.business.mine.fragment.BelvetiaMineShareItemFragment

import talnobex.belvetia.features.mine.databinding.MineFragmentShareParentBinding
import talnobex.belvetia.chat.share.viewmodel.BelvetiaShareOperationViewModel
import talnobex.belvetia.badabcfd.dbbfecad.helper.BelvetiaCommonTabLayoutHelper
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaMineShareParentFragment : BaseFragment() {

    private lateinit var mBinding: MineFragmentShareParentBinding
    /**
     * activityViewModels returns the instance shared by every fragment in the same activity, so
     * values posted elsewhere in that activity reach the observers below.
     */
    private val mViewModel:BelvetiaShareOperationViewModel by activityViewModels()
    private var mSource: String = ""
    private var mShareSourceType:String=""
    private var showTabIndicator = true


    override fun onCreateContentView(): Any {
        mBinding = MineFragmentShareParentBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Order matters: the arguments are read before initView builds pages from them, and the
     * observers are registered last, once the binding views exist.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTitleBar()
        registerViewClick()
        initView()
        observeLiveDataChange()
    }

    override fun initData() {
    }

    override fun lazyLoad() {

    }

    private fun initArgs() {
        arguments?.apply {
            mSource = getString("intent_open_source", mSource)
            // An absent key keeps the empty default, which is then passed on to both pages.
            mShareSourceType=getString("intent_room_share_source",mShareSourceType)
        }
    }

    private fun initView() {
        initTabLayout()
    }

    /**
     * 初始化tab
     */
    private fun initTabLayout() {
        val titleArray = ArrayList<String>()
        titleArray.add("亲密")
        titleArray.add("好友")


        // Parallel to titleArray: the adapter's count comes from titleArray and createFragment
        // indexes this list.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(BelvetiaMineShareItemFragment
            .newInstance(2,true,true,"分享",shareSourceType = mShareSourceType))//亲密
        fragmentList.add(BelvetiaMineShareItemFragment
            .newInstance(3,true,true,"分享",shareSourceType = mShareSourceType))//好友

        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this@BelvetiaMineShareParentFragment) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        // Swiping is allowed, so the selection listener below restyles tabs on swipes as well as
        // on taps.
        mBinding.viewPager2.isUserInputEnabled = true

        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
            // The mediator configures each tab once at attach, when page 0 is current. With two
            // titles, tab 0 starts bold at 18dp and tab 1 starts normal at 16dp.
            val isSelected = position==0
            tab.customView = BelvetiaCommonTabLayoutHelper.getTabCustomView(titleArray[position],isSelected)
            onTabStatusChange(tab.customView,isSelected)
        }.attach()

        // Each switch fires onTabUnselected for the old tab and onTabSelected for the new one, so
        // exactly one title keeps the selected style.
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, true)
                // Reports the selected tab to the Sensors Data auto-track helper after restyling.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView,false)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {


            }
        })


    }

    /**
     * Does nothing for a null custom view. Otherwise it looks up tvTabTitle inside the view from
     * BelvetiaCommonTabLayoutHelper and applies the selected style (18dp bold) or the unselected
     * style (16dp normal) with two color resources. Sizes use COMPLEX_UNIT_DIP, so they do not
     * follow the user's font scale.
     */
    private fun onTabStatusChange(tabView: View?, isSelected: Boolean) {
        if (tabView != null) {
            tabView.findViewById<TextView>(R.id.tvTabTitle).apply {
                if (isSelected) {
                    setTextColor(AppUtils.getColor(R.color.transparent_10_black))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                } else {
                    setTextColor(AppUtils.getColor(R.color.color_AEAEB2))
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                }
            }
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mSearchResult.observe(viewLifecycleOwner){
        }
        // The emitted value is ignored; only the arrival of an emission matters. Observing with
        // viewLifecycleOwner removes these observers when the view is destroyed.
        mViewModel.dataListResult.observe(viewLifecycleOwner){
            mBinding.tabLayout.gone()
            mBinding.shareSplitLine.gone()
        }
        // This reverses the dataListResult branch above, so whichever of the two LiveData emitted
        // last decides whether the tabs show.
        mViewModel.searchInputResult.observe(viewLifecycleOwner){
            mBinding.tabLayout.visible()
            mBinding.shareSplitLine.visible()
        }
    }

    private fun initTitleBar() {

    }

    private fun registerViewClick() {

    }

    companion object {
        /**
         * Both keys must match those read in initArgs.
         */
        fun newInstance(source: String,shareSourceType: String) : BelvetiaMineShareParentFragment {
            val fragment = BelvetiaMineShareParentFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            bundle.putString("intent_room_share_source", shareSourceType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
