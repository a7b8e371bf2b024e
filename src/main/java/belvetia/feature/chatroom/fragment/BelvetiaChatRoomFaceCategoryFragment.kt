/*
 * Shows one mic-face category as a four-column grid. lazyLoad asks a fragment-scoped view model
 * for the faces of the type stored in the arguments, and initData fills the adapter from that
 * model's LiveData. A tap sends the face through a second instance of the same model class, scoped
 * to the activity, and then dismisses the parent dialog. The loading state and the sending state
 * never share an instance.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceBean
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMicFaceViewModel
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentFaceCategoryBinding
import talnobex.belvetia.ffbebece.adcffbeb.adapter.BelvetiaChatRoomMicFaceAdapter

/**
 * One emoji category of the mic face dialog: a grid of emojis; a tap sends it on the mic and
 * closes the dialog.
 */
class BelvetiaChatRoomFaceCategoryFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored under intent_face_type, and initView reads it back with 0 as the
         * default.
         */
        fun newInstance(type: Int): BelvetiaChatRoomFaceCategoryFragment {
            val fragment = BelvetiaChatRoomFaceCategoryFragment()
            fragment.arguments = Bundle().apply { putInt("intent_face_type", type) }
            return fragment
        }
    }

    private lateinit var mBinding: LljytcblChatroomFragmentFaceCategoryBinding
    /**
     * Fragment-scoped, so each category page keeps its own face list.
     */
    private val mViewModel by viewModels<BelvetiaChatRoomMicFaceViewModel>()
    /** Sends on the room page's scope: the dialog closes at the tap, which would cancel a send on this page's own. */
    private val mSendViewModel by activityViewModels<BelvetiaChatRoomMicFaceViewModel>()
    private val mAdapter by lazy { BelvetiaChatRoomMicFaceAdapter() }
    private var mType = 0

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomFragmentFaceCategoryBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        mType = arguments?.getInt("intent_face_type", 0) ?: 0
        // The page indicators stay hidden, and all faces of the category sit in one grid.
        mBinding.indicatorsContainer.visibility = View.GONE
        mBinding.rvFaceCategory.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.rvFaceCategory.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val face = mAdapter.getItem(position) as? BelvetiaChatRoomMicFaceBean ?: return@setOnItemClickListener
            mSendViewModel.sendMicFace(face)
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    override fun initData() {
        // Null entries are dropped before the list reaches the adapter. A null list is passed on
        // as null.
        mViewModel.mLiveData4MicFaceList.observe(this) { list ->
            mAdapter.setNewInstance(list?.filterNotNull()?.toMutableList())
        }
    }

    override fun lazyLoad() {
        // Reads mType, so initView must have run first. With no arguments the type is 0.
        mViewModel.getMicFaceList(mType)
    }
}
