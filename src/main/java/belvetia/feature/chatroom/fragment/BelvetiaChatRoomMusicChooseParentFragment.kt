/*
 * Shows the music choose parent layout. onCreateContentView inflates the binding, and initView
 * reads the open source from the arguments, keeping "" when the key is absent. It then runs the
 * title bar and click setup in that order. lazyLoad and initData do no loading here.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.View
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentMusicChooseParentBinding

class BelvetiaChatRoomMusicChooseParentFragment : BaseFragment() {

    private var mSource: String = ""
    private lateinit var mBinding: LljytcblChatroomFragmentMusicChooseParentBinding

    companion object {

    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomFragmentMusicChooseParentBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTitleBar()
        registerViewClick()
    }

    private fun registerViewClick() {

    }

    private fun initTitleBar() {

    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
        }
    }


    private fun initTabLayout() {


    }

    override fun lazyLoad() {

    }

    override fun initData() {
    }
}
