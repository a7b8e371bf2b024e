/*
 * Shows a full-screen red envelope dialog with a looping SVGA background and a tappable envelope
 * icon, then runs a three-second countdown that shows the time left to hundredths of a second.
 * When the countdown ends, the dialog asks the parent-scoped view model to claim the envelope if
 * the user opened it, and otherwise dismisses itself. When the view model later posts a claim
 * result, the dialog stops the animation, may open the packet detail screen and then dismisses.
 * Build it with newInstance, which fills the arguments, the style config and the bean and message
 * fields before the dialog is shown.
 */
package belvetia.module.chatroom.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.tencent.imsdk.v2.V2TIMMessage
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.cefbcbde.aaaedbed.databinding.LljytcblChatroomDialogSkyRedEnvelopesBinding as ChatroomDialogSkyRedEnvelopesBinding
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel
import talnobex.belvetia.badabcfd.dbbfecad.interf.Callback
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.common.utils.BelvetiaViewScaleAnimator
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayUtil2
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import java.text.DecimalFormat

class BelvetiaChatRoomSkyRedEnvelopesDialog : BelvetiaBaseDialogFragment() {

    /**
     * Set only through setDataInfo from newInstance; it is kept in this field and never written to
     * the arguments Bundle.
     */
    private var mMessage: V2TIMMessage? = null

    private var mRedEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean? = null

    /**
     * Stores the bean and message directly on the instance, so it must be called before initView
     * runs.
     */
    private fun setDataInfo(
        redEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean,
        mMessage: V2TIMMessage?,
    ) {
        this.mMessage = mMessage
        this.mRedEnvelopesBean = redEnvelopesBean
    }

    private lateinit var mBinding: ChatroomDialogSkyRedEnvelopesBinding

    /**
     * Decides what onFinish does: true sends a claim request, false dismisses. Tapping the icon or
     * any receiveRedEnvelopesResult emission sets it.
     */
    private var mIsOpenRedEnvelopes = false

    private var mUserIconUrl: String? = null
    private var mUserName: String? = null
    private var mRoomId: Long = 0
    private var countDownTimer: CountDownTimer? = null

    private var mMsgUUid: String? = null
    private var mPosition = 0
    private var mSource: String? = null

    private val svgaPlaer by lazy {
        BelvetiaSvgaPlayUtil2()
    }

    private val animator by lazy {
        BelvetiaViewScaleAnimator()
    }
    /**
     * ownerProducer makes the view model shared with the parent fragment, so the dialog must be
     * shown as a child fragment; requireParentFragment throws IllegalStateException otherwise.
     */
    private val redEnvelopesModel by viewModels<BelvetiaChatRoomRedEnvelopesViewModel>(ownerProducer = { requireParentFragment() })

    override fun getDialogWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogSkyRedEnvelopesBinding.inflate(layoutInflater)
        return mBinding.getRoot()
    }

    override fun initData() {}
    override fun lazyLoad() {}
    /**
     * Resets the open flag, reads the arguments, loads the visuals and starts the countdown before
     * the listeners and observers are attached.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mIsOpenRedEnvelopes = false
        initArgs()
        loadBgSvaga()
        initClickBgIcon()
        startCountDownTimer(3)
        registerClickView()
        observeRedEnvelopes()
        observeRedEnvelopesResult()
    }

    private fun registerClickView() {
        addClickCloseListener()
        addClickRedEnvelopesListener()
    }

    private fun addClickCloseListener() {
        mBinding.ivRedEnvelopesClose.setOnClickListener(View.OnClickListener {
            // Stops and clears the SVGA player before dismissing; dismissAllowingStateLoss does
            // not throw if the state has already been saved.
            svgaPlaer.onDestroy()
            svgaPlaer.clear()
            dismissAllowingStateLoss()
        })
    }

    private fun addClickRedEnvelopesListener() {
        // The callback runs once the elastic scale animation reports a tap; it marks the envelope
        // opened and shows the top background.
        animator.setElasticScaleAnimation(mBinding.tvRedEnvelopsIconParent, object : Callback {
            override fun callback() {
                mIsOpenRedEnvelopes = true
                mBinding.rflRedEnvelopesTopBg.visible()
            }

        })
    }

    private fun observeRedEnvelopes() {

        // The emitted bean is ignored; any emission just marks the envelope opened.
        redEnvelopesModel.receiveRedEnvelopesResult.observe(this, Observer { bean ->
            mIsOpenRedEnvelopes = true
        })
    }

    private fun initArgs() {
        // Each default is the field's current value, so a missing key leaves the field null or 0.
        arguments?.let {
            mUserIconUrl = it.getString("userIconUrl", mUserIconUrl) //用户头像
            mUserName = it.getString("userName", mUserName) //用户名称
            mRoomId = it.getLong("roomId", mRoomId)
            mMsgUUid = it.getString("msgUUid", mMsgUUid)
            mPosition = it.getInt("position", mPosition)
            mSource = it.getString("source", mSource)
        }
    }

    private fun loadBgSvaga() {
        mRedEnvelopesBean?.let {
            // Loops the background animation from the bean's URL; nothing plays when the bean is
            // null.
            svgaPlaer.playUrlLoop(mBinding.svgaRedEnvelopesBg, it.heavenShowImgURL)
        }
    }

    private fun initClickBgIcon() {
        mRedEnvelopesBean?.let {
            // The icon background is loaded only when the open-image URL is non-null.
            it.heavenOpenImgURL?.let {
                BelvetiaImageLoaderUtils.loadIcon(mBinding.ivRedEnvelopsIconBg, it)
            }
        }
    }

    private var currentTime = 5.0
    /**
     * Ticks every 10 ms; any earlier timer is cancelled first so two timers never update the label
     * together.
     */
    private fun startCountDownTimer(time: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time * 1000, 10) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the fragment is removed, so the timer stops itself
                // instead of touching the view.
                if (!isAdded || isDetached) {
                    cancel()
                    return
                }

                // For example, 1500 ms left gives 1.5, which the format shows as "1.50s".
                currentTime = millisUntilFinished / 1000.0
                var remainTime = DecimalFormat("0.00").format(currentTime) + "s"
                mBinding.tvRedEnvelopsTime.setText(remainTime)
            }

            override fun onFinish() {
                if (!isAdded || isDetached) {
                    return
                }

                // No request is made if the bean or its uuid is null, and the dialog then stays
                // open.
                if (mIsOpenRedEnvelopes) {
                    //分别对应弹层里抢红包
                    mRedEnvelopesBean?.let { bean ->
                        bean.uuid?.let {
                            redEnvelopesModel.receiveRedEnvelopes(
                                mRoomId,
                                BelvetiaAppAccountHelper.getUserId(),
                                it,
                                mMessage?.msgID,
                                type = 4,
                                mPosition,
                                mMessage,
                                bean
                            )
                        }
                    }
                } else {
                    // The envelope was not opened in time, so the animation is released and the
                    // dialog closes.
                    svgaPlaer.onDestroy()
                    svgaPlaer.clear()
                    dismissAllowingStateLoss()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun observeRedEnvelopesResult() {
        // Runs for every posted claim result, and the dialog is dismissed even when the bean is
        // null.
        redEnvelopesModel.refreshRedEnvelopesIconResult.observe(this, Observer { bean ->
            svgaPlaer.onDestroy()
            svgaPlaer.clear()
            bean?.let {

                // TextUtils.isEmpty is true for both null and "", so either case gets the fixed
                // default source.
                if (TextUtils.isEmpty(mSource)) {
                    mSource = "\u5929\u964d\u7ea2\u5305\u96e8"
                }

                // Only receive codes -1 and 28 open the detail screen; any other code just closes
                // the dialog.
                when (it.receiveCode) {
                    -1, 28
                    -> {
                        ChatRoomPinsRouter.launchRedPacketDetailActivity(
                            mRoomId,
                            it.uuid,
                            mSource
                        )
                    }

                }
            }
            dismissAllowingStateLoss()
        })
    }


    /**
     * Moves the view up and down through the listed translationY offsets in pixels, damping to 0
     * over 500 ms.
     */
    private fun shake(view: View) {
        val duration: Long = 500
        val distance = floatArrayOf(0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        val animator = ObjectAnimator.ofFloat(view, "translationY", *distance)
        animator.setDuration(duration)
        animator.start()
    }

    /**
     * Cancelling the timer here stops onTick and onFinish from running against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        svgaPlaer.onDestroy()
        svgaPlaer.clear()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {

        fun newInstance(
            redEnvelopesBean: BelvetiaChatMsgRedEnvelopesBean,
            userIconUrl: String? = null,
            userName: String? = null,
            roomId: Long,
            msgUUid: String?,
            message: V2TIMMessage?,
            position: Int,
            source: String = ""
        ): BelvetiaChatRoomSkyRedEnvelopesDialog {
            var dialog = BelvetiaChatRoomSkyRedEnvelopesDialog()

            val args = Bundle()
            args.putString("userIconUrl", userIconUrl)
            args.putString("userName", userName)
            args.putLong("roomId", roomId)
            args.putString("msgUUid", msgUUid)
            args.putInt("position", position)
            args.putString("source", source)
            dialog.setArguments(args)

            // No dim behind the dialog, and both the back key and a touch outside can close it.
            val mConfig = ConfigStyle.CENTER
            mConfig.dimAmount = 0f
            mConfig.cancelable = true
            mConfig.canceledOnTouchOutside = true
            dialog.config = mConfig
            // The bean and message go through setDataInfo rather than the Bundle, because only the
            // primitive and string values are put in the arguments.
            dialog.setDataInfo(redEnvelopesBean, message)
            return dialog
        }

    }


}
