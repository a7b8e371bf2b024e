/*
 * Hosts a voice chat room screen: it requests room entry, shows loading or error states, and swaps
 * a live room fragment or a room over fragment into its container based on the returned details.
 * Room identity comes from fields injected by TheRouter on a new intent, or from a restart event
 * kept in an app-scoped view model, which initView reads once and then clears. EventBus handlers
 * on the main thread update the background, close the room, or restart the screen. A restart
 * stores the event in that view model before finishing and launching a fresh instance, and the new
 * instance's initView reads it back.
 */
package belvetia.feature.chatroom.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.feature.chatroom.R
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.feature.chatroom.constant.BelvetiaChatRoomType
import belvetia.feature.chatroom.event.BelvetiaChatRoomCloseEvent
import belvetia.feature.chatroom.event.BelvetiaChatRoomRefreshRoomListEvent
import belvetia.feature.chatroom.event.BelvetiaChatRoomResetEvent
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import belvetia.feature.chatroom.fragment.ChatRoomFragment
import belvetia.chatroom.room.fragment.BelvetiaChatRoomOverFragment
import com.hjq.window.EasyWindowManager
import com.therouter.TheRouter
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.feature.chatroom.databinding.ChatroomActivityChatRoomBinding
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomUpdateBgEvent
import talnobex.belvetia.chatroom.room.viewmodel.ChatRoomViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomFollowViewModel
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc: 语聊房类
 */
class ChatRoomActivity : BaseActivity() {
    /**
     * Assigned in onCreateContentView; the observers set up in initView use it, so the view must
     * be inflated before they fire.
     */
    private lateinit var mBinding: ChatroomActivityChatRoomBinding

    /**
     * 房间详情数据
     */
    private var mRoomDetailsBean: BelvetiaChatRoomEnterDetailsBean? = null

    /**
     * 跳转类型
     */
    @JvmField
    var mEnterType: Int = 0

    /**
     * Public through JvmField so TheRouter.inject in onNewIntent can write it; initView may
     * overwrite it from restartInfo.
     */
    @JvmField
    var mRoomId: Long = 0

    @JvmField
    var mRoomType: Int = 0

    @JvmField
    var mUserId: Long = 0

    @JvmField
    var mSource: String = ""

    /**
     * 语聊房间全局数据
     */
    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        // Taken from the app-wide provider rather than this activity, so its state, including
        // restartInfo and mRoomDetails, outlives a finish and relaunch of the screen.
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    /**
     * 麦位管理
     */
    private val micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        // App-scoped for the same reason; the restart handler resets mic state here before the new
        // instance starts.
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomMicManageViewModel::class.java)
    }

    /**
     * 语聊房间ViewModel
     */
    private val mViewModel: ChatRoomViewModel by viewModels()

    /**
     * 歌词ViewModel
     */
    private val lrcViewModel: BelvetiaChatRoomMusicViewModel by viewModels()

    /**
     * 关注ViewModel
     */
    private val followViewMode: BelvetiaChatRoomFollowViewModel by viewModels()

    override fun onCreateContentView(): Any {
        mBinding = ChatroomActivityChatRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * restartInfo is cleared right after it is copied, so a later creation does not reuse a stale
     * restart event.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 保持屏幕长亮
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //从重启参数中获取房间信息
        globalRoomViewModel.restartInfo?.let {
            mRoomId = it.roomID
            mRoomType = it.roomType
            mEnterType = it.enterType
            mSource = it.source
            mUserId = it.userId
            globalRoomViewModel.restartInfo = null
        }
        //初始化状态
        initPageState()
        //注册点击事件
        registerViewClick()
        //监听数据变化
        observeLiveDataChange()
        // Starts the server time helper with the logged-in user's id on every creation.
        BelvetiaServerTimeUtil.init(BelvetiaAppAccountHelper.getUserId())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        BelvetiaLogUtil.d(TAG, "语聊房接收消息啊 chatRoomActivity onNewIntent ")

        // Replaces the stored intent so the injection below reads the new extras instead of the
        // ones from the first launch.
        setIntent(intent)
        //外部带进来的跳转数据
        TheRouter.inject(this)
        // Reloads the room with the newly injected id, type and enter type.
        initData()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        //加载房间详情
        loadRoomDetail()
        //取消悬浮窗口
        EasyWindowManager.cancelAllWindow()
    }

    /**
     * Registers again on each resume, so this screen is the full-screen float handler whenever it
     * is in front.
     */
    override fun onResume() {
        super.onResume()
        //注册当前页面的支持全屏播放的处理器
        BelvetiaFloatScreenFullPlayHelper.registerActivityFloatScreenHandler(
            this,
            BelvetiaFloatScreenTypeEnum.VOICE_ROOM
        )
    }


    /**
     * 加载房间详情
     */
    private fun loadRoomDetail() {
        // The outcome is delivered through the LiveData observed in initPageState and
        // observeLiveDataChange, not returned here.
        mViewModel.requestEnterRoom(mRoomId, mRoomType, mEnterType)
    }

    private fun initPageState() {
        //监听页面状态
        mViewModel.mLiveData4PageStatus.observe(this) { pageStatus ->
            mBinding.pageStatusView.showViewByStatus(pageStatus)
        }
        // first is the error code and second is the message. For example, code 1 shows a toast,
        // posts a list refresh, and finishes. Code 13 shows the kicked-out dialog with mSource and
        // finishes. Any other code fills the error view, whose retry button calls loadRoomDetail
        // again.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            // 13：被踢出房间，1：房间已关闭
            if (13 != it.first) {
                if (1 == it.first) {
                    ToastUtil.showToast(it.second)
                    //通知外面刷新房间列表
                    BelvetiaEventBusUtils.postEvent(
                        BelvetiaChatRoomRefreshRoomListEvent(
                            "进房-房间关闭"
                        )
                    )
                    finish()
                } else {
                    handleErrorView(it.first, it.second)
                }
            } else {
                globalRoomViewModel.showKickedOutDialog(it.second, mSource)
                finish()
            }
        }
    }

    /**
     * 监听数据变化
     */
    private fun observeLiveDataChange() {
        // A null value is still copied into the global model, which clears the shared room
        // details; only non-null details change the UI.
        mViewModel.mLiveData4RoomDetails.observe(this) {
            mRoomDetailsBean = it
            //保存房间信息到内存中
            globalRoomViewModel.mRoomDetails = it
            if (it != null) {
                handleRoomDetails(it)
            }
        }
    }

    /**
     * 根据房间信息设置房间背景和切换房间视图
     */
    private fun handleRoomDetails(roomDetailsBean: BelvetiaChatRoomEnterDetailsBean) {
        updateRoomBg(roomDetailsBean.roomBg)
        switchRoomViewByStatus(roomDetailsBean.isOver)
    }

    /**
     * 根据房间是否结束切换房间视图
     */
    private fun switchRoomViewByStatus(overed: Boolean) {
        // Reads the stored mRoomDetailsBean, not an argument, so if no details have arrived yet,
        // calling this with true does nothing.
        mRoomDetailsBean?.let {
            // With true, lyric playback is closed and the over fragment is built without mSource;
            // with false, the live room fragment gets mSource as well.
            val baseFragment = if (overed) {
                lrcViewModel.closeRoom() //如果整个房间结束了则关闭掉歌词播放
                BelvetiaChatRoomOverFragment.newInstance(mRoomId, mRoomType, it)
            } else {
                ChatRoomFragment.newInstance(mRoomId, mRoomType, it, mSource)
            }
            // Both fragment kinds use the same tag, so whichever one is shown replaces the other
            // in the container.
            val transaction = supportFragmentManager.beginTransaction()
            //替换当前容器中Fragment视图，替换不需要检测是否被添加，因为替换时会自行检测是否存在，如果存在会提前移除已有，然后添加新的视图
            transaction.replace(
                mBinding.chatRoomFragmentContainer.id, baseFragment, ChatRoomFragment.toString()
            ).commit()
        }
    }

    /**
     * 处理错误视图
     */
    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        // Does nothing if the status view has no error view.
        mBinding.pageStatusView.getErrorView()?.let {
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                it, errorCode,
                errorMsg,
                onRetry = ::onRetryButtonClick
            )
        }
    }

    /**
     * 重试按钮点击回调
     */
    private fun onRetryButtonClick(errorCode: Int) {
        //重新加载页面数据
        loadRoomDetail()
    }

    /**
     * iv_room_bg 房间背景
     */
    private fun updateRoomBg(roomBg: String) {
        mBinding.ivRoomBg.let {
            // Turns roomBg into a full path before loading it into the background with zero corner
            // radius and the default room background drawable.
            val finalUrl = AppUtils.getCompletePath(roomBg)
            BelvetiaImageLoaderUtils.loadRoundIcon(
                it, finalUrl, 0f, R.drawable.chatroom_shape_room_default_bg
            )
        }
    }

    /**
     * 更新房间背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomBgEvent(event: BelvetiaChatRoomUpdateBgEvent) {
         // Lets other screens change this background without reloading the room details.
         updateRoomBg(event.roomBg)
    }

    /**
     * 关闭房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseRoomEvent(event: BelvetiaChatRoomCloseEvent) {
        //关闭悬浮
        EasyWindowManager.cancelAllWindow()
        // A user-triggered close passes whether the room is personal and the close type to
        // handleExitRoom, then leaves. Otherwise the activity stays open, shows the over view, and
        // clears the shared room info.
        if (event.fromUser) {
            globalRoomViewModel.handleExitRoom(
                globalRoomViewModel.mRoomDetails?.roomType == BelvetiaChatRoomType.CHAT_ROOM_PERSONAL.type,
                event.closeType
            )
            finish()
        } else {
            switchRoomViewByStatus(true)
            //清空房间数据
            globalRoomViewModel.resetRoomInfo()
        }
    }

    /**
     * 重启语聊房
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetRoomEvent(event: BelvetiaChatRoomResetEvent) {
        BelvetiaLogUtil.d(TAG, "语聊房接收消息啊 重启语聊房")

        // Restart order: clear the mic click state, flag the RTC engine as moving to another room
        // before exitRoom, take the user off the mic, then free music resources and reset own mic
        // info and status before leaving.
        micManageViewModel.resetSelfMicInfoClickState()
        BelvetiaTRTCEngine.getInstance().setFromOtherRoom(true) // 跳转另一个房间的标记
        BelvetiaTRTCEngine.getInstance().exitRoom()
        micManageViewModel.restartDownMic()

        // The intent has no extras; the new instance gets its room only from restartInfo.
        val intent = Intent(this, ChatRoomActivity::class.java)
        BelvetiaMusicPlayerHelper.getInstance().recycleRes() // 释放音乐播放资源
        micManageViewModel.updateSelfMicInfoResult(null, "从语聊房跳转另一个语聊房") //跳转到另一个房间前先把自己的麦位信息置空
        micManageViewModel.updateMicStatus(0)
        // Must be set before startActivity, because the new instance reads it in initView and then
        // clears it.
        globalRoomViewModel.restartInfo = event
        globalRoomViewModel.resetRoomInfo()
        globalRoomViewModel.mRoomDetails = null
        // Fragments are removed synchronously so none are left attached while the activity
        // finishes.
        removeAllFragments()
        finish()
        startActivity(intent)
        // Fades between the finishing and the new instance instead of using the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // 清空所有fragment
    private fun removeAllFragments() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragments: List<Fragment> = fragmentManager.fragments
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        // Runs the removal immediately and is allowed after state saving.
        transaction.commitNowAllowingStateLoss()
        //清空返回栈
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun registerViewClick() {
    }

    /**
     * Returns true to opt this activity into EventBus, which the Subscribe handlers above depend
     * on.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
