/*
 * Shows the server-wide rank as three pages (日榜, 周榜, 月榜) in a ViewPager2 with tabs linked by
 * TabLayoutMediator. newInstance stores the open source and the rank type in the arguments.
 * initView reads them and wires the rule icon, but the pages are built only in lazyLoad. Each page
 * is a BelvetiaChatRoomFullRankFragment made with the fixed string held in roomId, the rank type
 * and a period of 1, 2 or 3. The pages are kept in fragmentList so the rule click can ask the
 * visible page for its rule URL.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentChatRoomFullServerRankDateBinding

// 直播间-全服榜单
class BelvetiaChatRoomFullServerRankDateFragment : BaseFragment() {
    companion object {
        fun newInstance(source: String, tabType: Int): BelvetiaChatRoomFullServerRankDateFragment {
            val args = Bundle()
            args.putString("intent_open_source", source)
            args.putInt("intent_tab_type", tabType)
            val fragment = BelvetiaChatRoomFullServerRankDateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mBinding: LljytcblChatroomFragmentChatRoomFullServerRankDateBinding

    private var mRoomRankType = 0
    private var mSource: String = ""
    /**
     * Index equals pager position: the adapter returns these same instances and getCurrentFragment
     * looks them up by currentItem.
     */
    private val fragmentList = ArrayList<BelvetiaChatRoomFullRankFragment>()

    private fun getCurrentFragment(): BelvetiaChatRoomFullRankFragment? {
        // Before lazyLoad fills the list, getOrNull gives null, so a rule click that early does
        // nothing.
        return fragmentList.getOrNull(mBinding.viewPager2.currentItem)
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomFragmentChatRoomFullServerRankDateBinding.inflate(layoutInflater)
        return mBinding.root
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }


    private fun initArgs() {
        arguments?.let { args ->
            mSource = args.getString("intent_open_source", mSource)
            mRoomRankType = args.getInt("intent_tab_type", mRoomRankType)
        }
    }


    override fun initData() {

    }

    override fun lazyLoad() {
        initTabLayout()
    }

    private fun initTabLayout() {
        val titleArray = mutableListOf<String>()
        titleArray.add("日榜")
        titleArray.add("周榜")
        titleArray.add("月榜")
        val roomId = "全服榜"
        // The third argument follows the title order: 1 for 日榜, 2 for 周榜, 3 for 月榜.
        fragmentList.add(BelvetiaChatRoomFullRankFragment.newInstance(roomId, mRoomRankType, 1))
        fragmentList.add(BelvetiaChatRoomFullRankFragment.newInstance(roomId, mRoomRankType, 2))
        fragmentList.add(BelvetiaChatRoomFullRankFragment.newInstance(roomId, mRoomRankType, 3))

        // The item count comes from titleArray, so titleArray and fragmentList must stay the same
        // length, three here.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        // Swiping is off, so pages change only through the tabs.
        mBinding.viewPager2.isUserInputEnabled = false
        // Attached after the adapter is set, because the mediator builds one tab per adapter item.
        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2
        ) { tab, position ->
            tab.text = titleArray[position]
        }.attach()
    }

    private fun initTabLayoutView() {
    }


    private fun registerViewClick() {

        if (mRoomRankType == 3) {
            mBinding.tabLayout
        }

        // Opens a half-screen web dialog with the visible page's rule URL. Nothing happens when
        // that URL is null or blank.
        mBinding.ivRule.setOnClickListener { view ->
            val url = getCurrentFragment()?.getRuleWebUrl()
            if (!url.isNullOrBlank()) {
                val ca = BelvetiaCommonWebHalfDialog.newInstance(
                    url, "全服榜单"
                )
                ca.show(childFragmentManager, "BelvetiaCommonWebHalfDialog")
            }

        }

    }


}
