/*
 * Shows one room's rank as three pages (日榜, 周榜, 月榜) in a ViewPager2 with tabs linked by
 * TabLayoutMediator and swiping disabled. newInstance packs the source, room id and rank type into
 * the arguments. initView reads them back, and lazyLoad builds the pages. Each page is a
 * BelvetiaChatRoomRankFragment for that room and rank type, with a period of 1, 2 or 3 in tab
 * order.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import talnobex.belvetia.feature.chatroom.databinding.ChatroomFragmentChatRoomListDateBinding as LljytcblChatroomFragmentChatRoomListDateBinding
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomRankFragment
class BelvetiaChatRoomListDateFragment : BaseFragment() {

    private var mSource: String = ""
    private lateinit var mBinding: LljytcblChatroomFragmentChatRoomListDateBinding
    private var mRoomId: Long = 0
    private var mRoomRankType: Int = 0

    companion object {
        /**
         * The keys written here are the ones initArgs reads; a changed key silently leaves the
         * field at its default.
         */
        fun newInstance(source: String, roomId: Long, tabType: Int): BelvetiaChatRoomListDateFragment {
            val fragment = BelvetiaChatRoomListDateFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            bundle.putLong("intent_room_id", roomId)
            bundle.putInt("intent_tab_type", tabType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomFragmentChatRoomListDateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
    }


    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
            // A missing key keeps the default, so the room id stays 0 if the caller used no
            // newInstance.
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mRoomRankType = it.getInt("intent_tab_type", mRoomRankType)
        }
    }

    override fun lazyLoad() {
       initTabLayout()
    }

    override fun initData() {
    }

    private fun initTabLayout() {
        val titleArray = ArrayList<String>()
        titleArray.add("日榜")
        titleArray.add("周榜")
        titleArray.add("月榜")
        // A local list that the adapter captures; position 0 to 2 maps to periods 1 to 3.
        val fragmentList = arrayListOf<Fragment>()
        // The arguments are a fixed source label, the room id, the rank type and the period.
        fragmentList.add(BelvetiaChatRoomRankFragment.newInstance("房间榜单", mRoomId, mRoomRankType, 1))
        fragmentList.add(BelvetiaChatRoomRankFragment.newInstance("房间榜单", mRoomId, mRoomRankType, 2))
        fragmentList.add(BelvetiaChatRoomRankFragment.newInstance("房间榜单", mRoomId, mRoomRankType, 3))

        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titleArray.size

            override fun createFragment(position: Int) = fragmentList[position]
        }

        // Swiping is off, so pages change only through tab taps.
        mBinding.viewPager2.isUserInputEnabled = false

        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
        }.attach()
    }
}
