/*
 * Shows mic face categories as tabs over a pager inside a bottom dialog, one page per tab bean.
 * newInstance puts only the source string in the argument Bundle and hands the tab list straight
 * to the instance field. During view setup initTabLayout builds the titles and the pager from that
 * list, and the tab mediator links the two by position. Swiping is switched off, so pages change
 * only when a tab is chosen.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.chatroom.room.bean.BelvetiaChatRoomBasicTabBean
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomFaceCategoryFragment

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogMicFaceBinding

class BelvetiaChatRoomMicFaceDialog : BelvetiaBaseDialogFragment() {
    private var mSource = ""
    /**
     * Held only in this field and not in the argument Bundle, so it stays empty whenever the
     * fragment is created some other way than through newInstance, and then no tabs or pages
     * appear.
     */
    private var mTabList: List<BelvetiaChatRoomBasicTabBean> = listOf()

    private lateinit var mBinding: LljytcblChatroomDialogMicFaceBinding

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogMicFaceBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTabLayout()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
    }

    private fun observeLiveDataChange() {

    }

    private fun initTabLayout() {
        // Titles follow mTabList, so index n is the same tab in both. An empty tab list gives zero
        // pages.
        var titleArray = mutableListOf<String>()
        mTabList.forEach {
            titleArray.add(it.label)
        }

        // Passing this dialog makes it the adapter's owner, so the page fragments are kept in its
        // child fragment manager and follow its lifecycle.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                // Builds a new page for this position each time the pager asks for one.
                return BelvetiaChatRoomFaceCategoryFragment.newInstance(mTabList[position].value)
            }
        }
        // Only user swipes are blocked; selecting a tab still moves the pager through the
        // mediator.
        mBinding.viewPager2.isUserInputEnabled = false
        // attach builds one tab per adapter item and labels tab n with titleArray[n], matching
        // page n.
        TabLayoutMediator(mBinding.tabLayout,mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
        }.attach()
    }

    private fun initArgs() {
        arguments?.run {
            mSource = getString("intent_open_source", mSource)
        }

    }

    private fun registerViewClick() {

    }

    companion object {
        fun newInstance(tabList: List<BelvetiaChatRoomBasicTabBean>,source:String): BelvetiaChatRoomMicFaceDialog {
            val fragment = BelvetiaChatRoomMicFaceDialog()
            val bundle = Bundle()
            bundle.putString("intent_open_source",source)
            fragment.arguments = bundle
            fragment.mTabList = tabList
            fragment.setConfig(ConfigStyle.BOTTOM.apply {
                setCancelable(true)  // 返回键
                setCanceledOnTouchOutside(true) // 阴影外点击
                setDimAmount(0.0f)  // 阴影透明
            })
            return fragment
        }
    }

}
