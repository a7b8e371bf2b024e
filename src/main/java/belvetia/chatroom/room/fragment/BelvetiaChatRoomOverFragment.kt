/*
 * Shows the screen left after a chat room closes: the room id, type and source come from the
 * arguments, while the room details object is set directly by newInstance and fills in the name,
 * cover and id. Ownership of the room, worked out from those details, decides which controls are
 * visible and which child fragment goes into the container. Starting the view releases music
 * player resources and resets the shared mic state. The follow button reports a follow for the
 * room id only while the observed state is false, then finishes the activity.
 */
package belvetia.chatroom.room.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.feature.chatroom.databinding.ChatroomFragmentChatRoomOverBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomRoomListFragment

class BelvetiaChatRoomOverFragment : BaseFragment() {
    companion object {
        /**
         * 创建Fragment对象
         *
         * @param roomId     房间ID
         * @param roomType   房间类型
         * @param roomDetails 房间详情
         * @param source     打开来源
         */
        fun newInstance(roomId: Long, roomType: Int, roomDetails: BelvetiaChatRoomEnterDetailsBean, source: String = ""): BelvetiaChatRoomOverFragment {
            val fragment = BelvetiaChatRoomOverFragment()
            // The details are stored in a plain field, not in the Bundle, so a fragment recreated
            // from its arguments alone has null details and initRoomInfo skips every detail-based
            // view.
            fragment.mRoomDetailsBean = roomDetails
            val args = Bundle()
            args.putLong("intent_room_id", roomId)
            args.putInt("intent_room_type", roomType)
            args.putString("intent_open_source", source)
            fragment.arguments = args
            return fragment
        }
    }

    /**房间ID*/
    private var mRoomId: Long = 0
    /**房间类型*/
    private var mRoomType : Int = 0
    /** 是否是房主 */
    private var isRoomOwner: Boolean = false

    private var mRoomLogTag  = ""

    /**房间详情*/
    private var mRoomDetailsBean: BelvetiaChatRoomEnterDetailsBean? = null


    /**房间外事件来源*/
    private var mSource = ""
    private lateinit var mBinding : ChatroomFragmentChatRoomOverBinding

    private val followViewMode : BelvetiaChatRoomFollowViewModel by viewModels()

    /**
     * Unlike followViewMode, this is not scoped to the fragment with viewModels(); it comes from
     * appViewModelProvider() on first access, so the updates in initView reach whatever else reads
     * that model.
     */
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java] }


    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomOverBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()

        initTitleBar()
        registerViewClick()

        BelvetiaMusicPlayerHelper.getInstance().recycleRes()
        // Clears the self mic info and sets mic status 0 on the shared model each time the view is
        // set up.
        micManageViewModel.updateSelfMicInfoResult(null, "关闭聊天室后的界面")
        micManageViewModel.updateMicStatus(0)
    }

    private fun initArgs(){
        arguments?.let {
            // Defaults are the fields' current values, so missing keys leave 0, 0 and an empty
            // source.
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mRoomType = it.getInt("intent_room_type", mRoomType)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initTitleBar(){
        StatusBarUtils.setTitleBarTranslucent(mBinding.viewEmptyBar)
    }

    override fun initData() {
        /** 监听关注状态 */
        observeLiveDataChange()
        initRoomInfo()
        // Seeds the follow state from the details, falling back to false when details or the flag
        // are absent; the observer is registered first, so the button text gets set from this
        // value.
        followViewMode.updateFollowState(mRoomDetailsBean?.isFollowRoom?:false)
    }





    private fun initRoomInfo(){
        mRoomDetailsBean?.let {
            mRoomLogTag = it.roomLogTag
            isRoomOwner = BelvetiaAppAccountHelper.isUserSelf(it.ownerId)

            //房间名称
            mBinding.tvRoomName.text = it.roomName
            //房间封面
            BelvetiaImageLoaderUtils.loadAvatarCircle(mBinding.ivRoomCover, it.roomCover, BelvetiaAppAccountHelper.userSex)
            //房间ID
            mBinding.tvRoomId.text = "ID：${it.roomId}"

        }
        //进入的非房主
        mBinding.btnFollowRoom.visibility = if (!(isRoomOwner)) View.VISIBLE else View.GONE
        //退出房间
        mBinding.tvExitRoom.visibility = if (!(isRoomOwner)) View.VISIBLE else View.GONE
        //房主推荐提示
        mBinding.tvRecommend.visibility = if (isRoomOwner) View.GONE else View.VISIBLE
    }


    override fun lazyLoad() {
        switchRoomViewByStatus()
    }

    private fun registerViewClick(){
        //关闭
        mBinding.ivClose.setOnClickListener{
            finishAct()
        }
        //退出房间
        mBinding.tvExitRoom.setOnClickListener{
            finishAct()
        }
        //关注
        mBinding.btnFollowRoom.setOnClickListener{
            // Acts only when the value is exactly false; null or true (already followed) leaves
            // the click without effect.
            if(followViewMode.followStateResult.value == false){
                followViewMode.reportFollowState(mRoomId){ finishAct() }
            }
        }
    }

    private fun switchRoomViewByStatus(){
        // Reads isRoomOwner, which only initRoomInfo sets; if this runs before initData, the
        // non-owner room list is chosen.
        val fragment : Fragment = if (isRoomOwner) {
                                BelvetiaChatRoomSettleFragment.newInstance(mRoomId, mRoomLogTag)
                            }else{
                                BelvetiaChatRoomRoomListFragment.newInstance(0,true)
                            }
        // replace removes any child already in the container, and the tag is the fragment's
        // toString().
        childFragmentManager.beginTransaction().replace(mBinding.overFragmentContainer.id, fragment, "${fragment}").commit()
    }


    private fun observeLiveDataChange(){
        followViewMode.followStateResult.observe(this){ updateFollowState(it) }

    }

    private fun updateFollowState(isFollowRoom: Boolean) {
        // true shows "已关注"; false shows "关注并退出房间", matching the follow-then-finish click.
        val content = if (isFollowRoom) "已关注" else "关注并退出房间"
        mBinding.btnFollowRoom.setText(content)
    }

    /**关闭自己*/
    internal fun finishAct(){
        // Does nothing when the fragment has no activity.
        activity?.finish()
    }
}
