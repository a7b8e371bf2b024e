/*
 * Shows a chat-room red envelope in a centered dialog and lets the user open it after its open
 * time, or view its details. The envelope bean and IM message are held in fields set by
 * newInstance, while names, room id, position and source travel in the arguments bundle that
 * initArgs reads back. initView runs setup in a fixed order (arguments, click handlers, open
 * state, title, observers), and the open state is either ready, expired or a running countdown.
 * Opening a type 3 envelope asks the shared view model to receive it, and its results come back
 * through LiveData, which re-runs the view setup 700 ms later. Opening a type 4 envelope posts it
 * to the parent through skyRedEnvelopesResult and closes the dialog.
 */
package belvetia.chatroom.pins.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tencent.imsdk.v2.V2TIMMessage
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.chatroom.pins.R
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.cefbcbde.aaaedbed.databinding.LljytcblChatroomOpenRedenvelopesViewBinding as ChatroomOpenRedenvelopesViewBinding
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.foundation.kit.extras.setVisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BelvetiaChatRoomOpenRedEnvelopesDialog :
    BelvetiaBaseDialogFragment() {
    private var mRedEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean? = null
    private var mUserName: String? = null
    private var mUserIconUrl: String? = null
    private var mMsgUUid: String? = null
    private var mPosition: Int = 0
    private var mMessage: V2TIMMessage? = null
    /**
     * Gate for the open button, set to true only when the open time has been reached, either at
     * setup or when the countdown finishes.
     */
    private var isCanOpen = false
    var mRoomId: Long = 0
    var mSource: String? = null
    private lateinit var mBinding: ChatroomOpenRedenvelopesViewBinding
    /**
     * The view model is scoped to the parent fragment, so the dialog and its parent share the same
     * LiveData. The dialog must be shown as a child fragment, because requireParentFragment throws
     * IllegalStateException otherwise.
     */
    private val redEnvelopesModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels({ requireParentFragment() })
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stores references directly instead of putting them in the bundle, so initArgs never restores
     * these two fields.
     */
    private fun setDataInfo(
        redEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean,
        message: V2TIMMessage?
    ) {
        mMessage = message
        mRedEnvelopesBean = redEnvelopesBean
    }


    companion object {
        fun newInstance(
            redEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean,
            userIconUrl: String? = null, userName: String? = null, roomId: Long,
            msgUUid: String?, message: V2TIMMessage?, position: Int, source: String = ""
        ): BelvetiaChatRoomOpenRedEnvelopesDialog {
            return BelvetiaChatRoomOpenRedEnvelopesDialog().apply {
                arguments = Bundle().apply {
                    putString("userIconUrl", userIconUrl)
                    putString("userName", userName)
                    putLong("roomId", roomId)
                    putString("msgUUid", msgUUid)
                    putInt("position", position)
                    putString("source", source)
                }
                // Centered with no dim, and it can be closed by back or by a touch outside.
                config = ConfigStyle.CENTER.apply {
                    dimAmount = 0.0f
                    cancelable = true
                    canceledOnTouchOutside = true
                }

                setDataInfo(redEnvelopesBean, message)
            }
        }
    }

    private fun initArgs() {
        arguments?.let {
            // Each default is the field's current value, so a missing or null entry leaves the
            // field at null or 0.
            mUserIconUrl = it.getString("userIconUrl", mUserIconUrl);
            mUserName = it.getString("userName", mUserName);
            mRoomId = it.getLong("roomId", mRoomId);
            mMsgUUid = it.getString("msgUUid", mMsgUUid);
            mPosition = it.getInt("position", mPosition);
            mSource = it.getString("source", mSource);
        }
    }

    override fun onCreateContentView(): View {
        mBinding = ChatroomOpenRedenvelopesViewBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must come first, because the later steps read mRoomId, mPosition, mUserName and
        // mSource.
        initArgs()
        registerClick()
        initOpenRedEnvelopesView()
        initOpenRedEnvelopesTitle()
        observeReceiveRedEnvelopes()
        mRedEnvelopesBean?.let { redEnvelopes ->
            BelvetiaImageLoaderUtils.loadRoundIcon(
                mBinding.ivRedEnvelopesBg,
                redEnvelopes.openBackgroundImgURL,
                4f
            )

            handleLoadTitle(redEnvelopes)
            // The owner avatar view is hidden when the URL is null or empty, and the image is
            // loaded only when the URL is non-empty.
            mBinding.openRedImg.setVisible(!TextUtils.isEmpty(redEnvelopes.ownerHeadImgURL))

            redEnvelopes.ownerHeadImgURL?.takeIf { it.isNotEmpty() }?.let { imgUrl ->
                BelvetiaImageLoaderUtils.loadRoundIcon(mBinding.openRedImg, imgUrl, 4f)
            }
        }
    }

    private fun handleLoadTitle(redEnvelopes: BelvetiaChatMsgRedEnvelopesBean) {
        // A non-empty color string must be in a format Color.parseColor accepts, or the call
        // throws IllegalArgumentException.
        redEnvelopes.openBackgroundFontColor.let { color ->
            if (!TextUtils.isEmpty(color)) {
                mBinding.openRedName.setTextColor(Color.parseColor(color))
            }
        }
        // Type 4 shows a fixed heading. Other types use the sender name from the arguments, fall
        // back to the owner nickname by overwriting mUserName, and hide the label when both are
        // empty.
        if (redEnvelopes.type == 4) {
            mBinding.openRedName.visible()
            mBinding.openRedName.text = "天降红包惊喜来袭"
        } else {
            if (TextUtils.isEmpty(mUserName)) {
                mUserName = redEnvelopes.ownerNickname
            }
            if (TextUtils.isEmpty(mUserName)) {
                mBinding.openRedName.gone()
            } else {
                mBinding.openRedName.visible()
                mBinding.openRedName.text = mUserName + "发出的红包"
            }
        }
    }

    private fun registerClick() {
        mBinding.openRedClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.openRedBtn.setOnClickListener {
            // Taps before the open time are ignored.
            if (!isCanOpen) {
                return@setOnClickListener
            }
            mRedEnvelopesBean?.let {
                handleOpenRedEnvelopesResult(it)
            }
        }

        // The detail screen opens only when a source is set, but the dialog closes either way.
        // newInstance defaults source to an empty string, so it is normally non-null.
        mBinding.openRedNext.setOnClickListener {
            mRedEnvelopesBean?.let { redEnvelopesInfo ->
                mSource?.let { source ->
                    ChatRoomPinsRouter.launchRedPacketDetailActivity(
                        mRoomId,
                        redEnvelopesInfo.uuid,
                        source
                    )
                }
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns silently when the message was already marked 30 by the expired path below, or when
     * the envelope has expired by server time. Types other than 3 and 4 do nothing.
     */
    private fun handleOpenRedEnvelopesResult(redEnvelopes: BelvetiaChatMsgRedEnvelopesBean) {
        if (mMessage?.localCustomInt == 30) {
            return
        }
        if (redEnvelopes.expireTimestamp <= BelvetiaServerTimeUtil.now()) {
            return
        }
        when (redEnvelopes.type) {
            3 -> {
                // The button is swapped for the animation, and the outcome arrives later through
                // the observers in observeReceiveRedEnvelopes.
                mBinding.openRedBtn.gone()
                mBinding.openRedSvga.visible()
                mBinding.openRedSvga.startAnimation()
                mRedEnvelopesBean?.let { redEnvelopesInfo ->
                    redEnvelopesInfo.uuid?.let {
                        val userId = BelvetiaAppAccountHelper.userId
                        redEnvelopesModel.receiveRedEnvelopes(
                            mRoomId,
                            userId,
                            it,
                            mMessage?.msgID,
                            3,
                            mPosition,
                            mMessage,
                            redEnvelopesInfo
                        )
                    }
                };
            }

            4 -> {//天降红包
                // Stamps the list position onto the bean so the parent can locate the message.
                redEnvelopes.position = mPosition
                redEnvelopesModel.skyRedEnvelopesResult.postValue(Pair(redEnvelopes, mMessage))
                dismissAllowingStateLoss()
            }
        }

    }


    /**
     * Decides which of three states to show: already handled, expired, or not yet / ready to open.
     * It is re-run after each receive result.
     */
    fun initOpenRedEnvelopesView() {
        // A non-zero local state means the message was already handled
        if ((mMessage?.localCustomInt ?: 0) != 0) {
            mBinding.openRedBtn.gone()
            mBinding.tvOpenDesc.gone()
            mBinding.chatRoomEnvelopesProgress.gone()
            mBinding.chatRoomEnvelopesProgressBg.gone()
            return
        }

        mRedEnvelopesBean?.let { redEnvelopes ->
            if (redEnvelopes.expireTimestamp <= BelvetiaServerTimeUtil.now()) {//红包过期
                // This marks the message and posts it to receiveRedEnvelopesResult, which this
                // dialog also observes. The re-run 700 ms later therefore hits the non-zero branch
                // above and only hides the controls.
                mMessage?.localCustomInt = 30
                mMessage?.localCustomData = "红包已过期"
                if (mMessage != null) {
                    redEnvelopesModel.receiveRedEnvelopesResult.postValue(
                        Pair(
                            mPosition,
                            mMessage
                        )
                    )
                }
                redEnvelopes.title = "红包已过期"
                mBinding.tvOpenDesc.gone()
                mBinding.chatRoomEnvelopesProgress.gone()
                mBinding.chatRoomEnvelopesProgressBg.gone()
                redEnvelopesModel.refreshRedEnvelopesIconResult.postValue(redEnvelopes)
                return
            }

            // Integer division truncates. For example, 90,500 ms left gives 90 s, while 999 ms
            // left gives 0, which already counts as openable.
            val seconds = (redEnvelopes.openTimestamp - BelvetiaServerTimeUtil.now()) / 1000
            if (seconds > 0) { //未到打开时间
                isCanOpen = false
                mBinding.openRedNext.gone()
                startCountDownTimer(seconds);
                mBinding.tvRedPackOpenTime.visible()
            } else { //达到打开时间
                isCanOpen = true
                mBinding.openRedNext.visible()
                mRedEnvelopesBean?.openBackgroundFontColor?.takeIf { it.isNotEmpty() }?.let { color ->
                    mBinding.openRedNext.setTextColor(Color.parseColor(color))
                }
                mBinding.tvRedPackOpenTime.gone()
                // This fills the bar to 300000, the same upper bound the countdown subtracts from,
                // even though the bar is hidden a few lines later.
                mBinding.chatRoomEnvelopesProgress.setProgressCompat(300000, true)
                mBinding.openRedBtn.setImageResource(R.mipmap.chatroom_pins_bag_icon_kai)
                mBinding.openRedBtn.visible()
                mBinding.tvOpenDesc.gone()
                mBinding.chatRoomEnvelopesProgress.gone()
                mBinding.chatRoomEnvelopesProgressBg.gone()
            }
        }
    }


    /**
     * Text stored in the message's localCustomData (such as the expiry text) takes priority over
     * the bean title. When both are empty, the layout's own text stays.
     */
    fun initOpenRedEnvelopesTitle() {
        mRedEnvelopesBean?.let { redEnvelopes ->
            redEnvelopes.openBackgroundFontColor?.takeIf { it.isNotEmpty() }?.let { color ->
                mBinding.openRedText.setTextColor(Color.parseColor(color))
            }
        }
        var title: String? = mMessage?.localCustomData ?: ""
        if (TextUtils.isEmpty(title)) {
            title = mRedEnvelopesBean?.title
        }
        if (!TextUtils.isEmpty(title)) {
            mBinding.openRedText.text = title
        }
    }

    override fun initData() {
    }

    /**
     * Both observers re-check that the fragment is still attached after a 700 ms wait.
     * lifecycleScope belongs to the fragment, not its view, so the delayed block can outlive the
     * view.
     */
    private fun observeReceiveRedEnvelopes() {
        redEnvelopesModel.receiveRedEnvelopesResult.observe(viewLifecycleOwner) {
            if (!isAdded || isDetached) return@observe
            // The binding is captured before the delay so the coroutine uses the same view set
            // that received the event.
            val binding = mBinding
            lifecycleScope.launch {
                delay(700)
                if (!isAdded || isDetached) {
                    return@launch;
                }

                binding.openRedSvga.stopAnimation()
                binding.openRedSvga.gone()
                // The title runs before the view state, so the title reads localCustomData as it
                // was when the result arrived.
                initOpenRedEnvelopesTitle()
                initOpenRedEnvelopesView()
            }
        }

        redEnvelopesModel.refreshRedEnvelopesIconResult.observe(viewLifecycleOwner) {
            if (!isAdded || isDetached) return@observe
            lifecycleScope.launch {
                delay(700)
                if (!isAdded || isDetached) {
                    return@launch;
                }
                    // Only receive codes -1 and 28 for this dialog's own envelope (matched by
                    // uuid) open the detail screen and close the dialog. Other results are ignored
                    // here.
                    it?.let { redEnvelopesInfo ->
                        if ((redEnvelopesInfo.receiveCode == -1 || redEnvelopesInfo.receiveCode == 28) &&
                            redEnvelopesInfo.uuid == mRedEnvelopesBean?.uuid
                        ) {
                            mSource?.let { source ->
                                ChatRoomPinsRouter.launchRedPacketDetailActivity(
                                    mRoomId,
                                    redEnvelopesInfo.uuid,
                                    source
                                )
                            }
                            dismissAllowingStateLoss()
                        }

                }
            }
        }
    }


    /**
     * Cancels any earlier timer and shows the progress views, then ticks once per second. For
     * example, totalTime 125 gives 125,000 ms: the first tick shows 2分5秒后 with progress 175000,
     * and the last ticks show only seconds.
     */
    private fun startCountDownTimer(totalTime: Long) {
        countDownTimer?.cancel()
        mBinding.tvOpenDesc.visible()
        mBinding.chatRoomEnvelopesProgress.visible()
        mBinding.chatRoomEnvelopesProgressBg.visible()
        countDownTimer = object : CountDownTimer(totalTime * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Stops the timer once the fragment is no longer attached, so later ticks never
                // touch a detached binding.
                if (!isAdded || isDetached) {
                    cancel()
                    return
                }

                mBinding.chatRoomEnvelopesProgress.setProgressCompat(
                    (300000 - millisUntilFinished).toInt(),
                    true
                )
                // The remaining time is split into whole minutes and seconds. For example, 65,400
                // ms gives diff 65, minutes 1 and seconds 5.
                val diff = millisUntilFinished / 1000
                val minutes = diff / 60
                val seconds = diff % 60

                if (minutes == 0L) {
                    mBinding.tvRedPackOpenTime.text = "${seconds}秒后"
                } else {
                    mBinding.tvRedPackOpenTime.text = "${minutes}分${seconds}秒后"
                }
            }

            // Mirrors the ready branch of initOpenRedEnvelopesView. It also closes the dialog for
            // type 4 envelopes as soon as they become openable.
            override fun onFinish() {

                if (!isAdded || isDetached) {
                    return
                }
                isCanOpen = true
                mBinding.openRedNext.visible()
                mRedEnvelopesBean?.let { redEnvelopesInfo ->
                    redEnvelopesInfo.openBackgroundFontColor?.takeIf { it.isNotEmpty() }?.let { color ->
                        mBinding.openRedNext.setTextColor(Color.parseColor(color))
                    }
                }
                mBinding.tvRedPackOpenTime.gone()
                mBinding.chatRoomEnvelopesProgress.gone()
                mBinding.chatRoomEnvelopesProgressBg.gone()
                mBinding.openRedBtn.setImageResource(R.mipmap.chatroom_pins_bag_icon_kai)
                mBinding.openRedBtn.visible()
                mBinding.tvOpenDesc.gone()
                mRedEnvelopesBean?.let { redEnvelopesInfo ->
                    if (redEnvelopesInfo.type == 4) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }.start()
    }

    /**
     * The timer is cancelled with the view, because its callbacks write into mBinding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun lazyLoad() {


    }
}
