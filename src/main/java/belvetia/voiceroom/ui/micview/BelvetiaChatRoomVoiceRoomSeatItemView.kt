/*
 * Draws one mic seat of a voice room: either an empty placeholder labelled with the seat number,
 * or an occupied seat with avatar, name, role badge, gift counter, mute icon, speaking ripple and
 * face effects. Every view access goes through mViewBinding, so getContentView must run before
 * initView or any setter. The mute icon combines the user's own mute flag with the seat's forbid
 * flag, and each setter recomputes it from both. A face effect plays in two stages: the main
 * effect first, then, when its animation finishes, the stored result URL is shown as an SVGA or as
 * an image.
 */
package belvetia.voiceroom.ui.micview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.opensource.svgaplayer.SVGACallback

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.voiceroom.ui.R
import belvetia.module.chatroom.micview.absview.AbsChatRoomVideoSeatItemView as BelvetiaAbsChatRoomVideoSeatItemView

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.SvgaPlayUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.framework.kit.utils.ktx.getCenterXYOnScreen
import talnobex.belvetia.voiceroom.ui.databinding.ChatroomVoiceRoomSeatItemViewBinding

/**
 * 语音房间的座位UI
 */
class BelvetiaChatRoomVoiceRoomSeatItemView :
    BelvetiaAbsChatRoomVideoSeatItemView {

    /**
     * Assigned only in getContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ChatroomVoiceRoomSeatItemViewBinding

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private val TAG = "BelvetiaChatRoomVoiceRoomSeatItemView"

    /**
     * Starts true, but llGiftValue visibility changes only when updateSeatCounterStatus is called.
     */
    private var showCounter: Boolean = true
    private var isMuteVoice: Boolean = false //用户麦克风是否静音
    private var isForbidVoice: Boolean = false //麦位是否被禁麦
    private var isLockSeat: Boolean = false
    /**
     * True while the wave animation was started and has neither finished nor been stopped. It
     * keeps repeated show calls from restarting the wave.
     */
    private var isShowRippleAnim: Boolean = false
    /**
     * Set only for animated effects and read when svgaMicFace finishes. An empty value means no
     * second stage.
     */
    private var micFaceResultUrl: String = "" //魔法表情结束播放的动效地址
    override fun getContentView(): Any {
        mViewBinding = ChatroomVoiceRoomSeatItemViewBinding.inflate(
            LayoutInflater.from(context)
        )
        return mViewBinding.root
    }

    override fun initView(context: Context, contentView: View) {
        initSeatNum()
        setSeatViewData(null)
        // Registers the finish callbacks that clear the ripple flag and chain the face stages.
        // Without them, isShowRippleAnim would stay true after the wave ends, and the result
        // effect would never play.
        initSvgaAnim()
    }

    override fun setMicSeatData(micSeatInfo: BelvetiaChatRoomMicInfoBean) {
        // Only micStatus 1 marks the seat as forbidden. Any other value clears the flag, and the
        // icon is then recomputed together with the user's own mute.
        isForbidVoice = micSeatInfo.micStatus == 1
        updateMuteMicVisible()
        // For example, posStatus 1 shows the lock icon, and posStatus 0 shows the empty-seat icon.
        updateLockSeatStatus(micSeatInfo.posStatus == 1)

    }


    private fun initSeatNum() {
        // The label is the base class's mSeatNum followed by 麦.
        mViewBinding.tvEmptySeatNum.text = "${mSeatNum}麦"
    }

    /**
     * 点击事件分发
     */
    override fun setOnSeatItemClickListener(clickAction: (View) -> Unit) {
        // All four views get the same action, each with 1000L passed to click.
        mViewBinding.run {
            ivSeatIcon.click(1000L, clickAction)
            tvEmptySeatNum.click(1000L, clickAction)
            ivUserAvatar.click(1000L, clickAction)
            llSeatUserInfo.click(1000L, clickAction)
        }
    }

    /**
     * 设置用户信息
     */
    override fun updateUserInfo(userInfo: BelvetiaChatRoomMicUserInfoBean) {
        //更新用户的基本信息
        mViewBinding.run {
            tvUserName.text = userInfo.userName
            // A null or blank headBox gives no avatar frame. Otherwise the frame SVGA is chosen
            // from headBox and sex.
            val coverPath = if (userInfo.headBox.isNullOrBlank()) {
                ""
            } else {
                BelvetiaChatResourceLoader.getIconCoverCircleSvga(userInfo.headBox, userInfo.sex)
            }
            ivUserAvatar.setAvatar(userInfo.userHeadImg, userInfo.sex, coverPath)
            updateSeatCounterValue(userInfo.counter)
            val altLabel = userInfo.altLabel
            // The local copy is checked for null and emptiness. If it fails, the role badge is
            // hidden so a previous occupant's badge does not remain.
            if (altLabel != null && isNoEmpty(altLabel)) {
                ivUserRole.visibility = View.VISIBLE
                BelvetiaImageLoaderUtils.loadIconNoBg(ivUserRole, userInfo.altLabel!!)
            } else {
                ivUserRole.visibility = View.GONE
            }
        }
    }

    /**
     * 切换空座位状态
     */
    override fun handlerEmptySeatStatus(show: Boolean) {
        mViewBinding.run {
            // The two containers are always set to opposite visibility.
            llEmptySeat.visibility = if (show) View.VISIBLE else View.GONE
            cosUserSeat.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    override fun getAvatarCenterXYOnScreen(): Pair<Float, Float>? {
        return mViewBinding.ivUserAvatar.getCenterXYOnScreen()
    }

    override fun getAvatarWidthHeight(): Pair<Int, Int>? {
        // Before layout, width and height are both 0.
        return mViewBinding.ivUserAvatar.width to mViewBinding.ivUserAvatar.height
    }

    override fun onEmptySeat() {
    }
    private fun initSvgaAnim() {
        mViewBinding.svgaWave.setCallback(object : SVGACallback {
            override fun onFinished() {
                isShowRippleAnim = false
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
        mViewBinding.svgaMicFace.setCallback(object : SVGACallback {
            override fun onFinished() {
                onMicFaceEffectsFinished()
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
        mViewBinding.svgaMicFaceEnd.setCallback(object : SVGACallback {
            override fun onFinished() {
                // Hides and clears the result animation once it has played.
                mViewBinding.svgaMicFaceEnd.visibility = View.GONE
                mViewBinding.svgaMicFaceEnd.stopAnimation(true)
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
    }
    /**
     * 控制麦克风扩散的动画
     */
    override fun updateSeatRipple(show: Boolean) {
        if (show) {
            // This guard stops repeated show calls from restarting the wave from frame zero. The
            // wave's onFinished callback and a stop both reset the flag.
            if (!isShowRippleAnim) {
                isShowRippleAnim = true
                mViewBinding.svgaWave.startAnimation()
            }
        } else {
            isShowRippleAnim = false
            mViewBinding.svgaWave.stopAnimation()
        }
        // Visibility follows show even when the guard skipped restarting the wave.
        mViewBinding.svgaWave.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 魔法表情动画播放完毕，判断是否需要播放动效
     */
    private fun onMicFaceEffectsFinished() {
        // The main effect is hidden and cleared before the result stage starts.
        mViewBinding.svgaMicFace.visibility = View.GONE
        mViewBinding.svgaMicFace.stopAnimation(true)
        if (micFaceResultUrl.isNotEmpty()) {
            // The check ignores case, so "a.SVGA" also plays as an animation. Any other URL is
            // loaded as an image into ivMicFace.
            if (micFaceResultUrl.endsWith(".svga", ignoreCase = true)) {
                mViewBinding.ivMicFace.visibility = View.GONE
                mViewBinding.svgaMicFaceEnd.visibility = View.VISIBLE
                context?.let {
                    AppUtils.playGiftAnimation(it, mViewBinding.svgaMicFaceEnd, micFaceResultUrl)
                }
            } else {
                mViewBinding.ivMicFace.visibility = View.VISIBLE
                mViewBinding.svgaMicFaceEnd.visibility = View.GONE
                BelvetiaImageLoaderUtils.loadIconNoBg(mViewBinding.ivMicFace, micFaceResultUrl)
                // The static result is hidden after 1000 ms.
                mViewBinding.ivMicFace.postDelayed({
                    mViewBinding.ivMicFace.visibility = View.GONE
                }, 1_000)
            }
        }
    }

    private fun updateMuteMicVisible() {
        mViewBinding.run {
            // For example, isMuteVoice false with isForbidVoice true still shows the icon.
            ivUserMicrophoneStatus.visibility = if (isMuteVoice || isForbidVoice) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun updateSeatCounterVisible() {
        mViewBinding.llGiftValue.visibility = if (showCounter) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun updateSeatFaceEffects(effectsType: Int, effectsURL: String, resultURL: String) {
        // 1为静态表情，其余类型按动画播放
        if (effectsType == 1) {
            // 立刻停止
            mViewBinding.svgaMicFace.visibility = View.GONE
            // The static face is shown for 1000 ms. micFaceResultUrl is left unchanged on this
            // path.
            mViewBinding.ivMicFace.visibility = View.VISIBLE
            BelvetiaImageLoaderUtils.loadIconNoBg(mViewBinding.ivMicFace, effectsURL)
            mViewBinding.ivMicFace.postDelayed({
                mViewBinding.ivMicFace.visibility = View.GONE
            }, 1_000)
        } else {
            // URLs starting with http: or https: go through AppUtils.playGiftAnimation. Any other
            // value is passed to SvgaPlayUtil.playLoop.
            if (effectsURL.startsWith("http:")||effectsURL.startsWith("https:")) {
               context?.let {
                   AppUtils.playGiftAnimation(it, mViewBinding.svgaMicFace, effectsURL)
               }
            } else {
                SvgaPlayUtil.playLoop(mViewBinding.svgaMicFace,effectsURL)
            }
            mViewBinding.svgaMicFace.visibility = View.VISIBLE
            // Stored after playback starts and read later by onMicFaceEffectsFinished when
            // svgaMicFace reports that it has finished.
            micFaceResultUrl = resultURL
        }
    }

    override fun updateSeatCounterStatus(show: Boolean) {
        showCounter = show
        // Stores the flag and applies it to llGiftValue at once.
        updateSeatCounterVisible()
    }

    override fun updateSeatCounterValue(counter: Long) {
        mViewBinding.tvGiftValue.text = BelvetiaChatRoomUtils.formatNumber(counter)
    }

    override fun updateSeatMuteMicStatus(isMuteMic: Boolean) {
        BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 麦位状态,isMuteMic：${isMuteMic}")
        // Only the user's own flag changes here. The seat's forbid flag comes from setMicSeatData.
        isMuteVoice = isMuteMic
        updateMuteMicVisible()
    }

    override fun getSeatMuteStatus(): Boolean {
        // Returns the seat's forbid flag, not the user's own mute flag.
        return isForbidVoice
    }

    override fun getSeatLockStatus(): Boolean {
        return isLockSeat
    }

    private fun updateLockSeatStatus(isLock: Boolean){
        isLockSeat = isLock
        // The same ivSeatIcon shows either the lock icon or the empty-seat icon.
        mViewBinding.ivSeatIcon.setImageResource(if (isLockSeat) R.mipmap.chatroom_seat_status_lock_ic else R.mipmap.chatroom_seat_status_empty_ic)
    }

}
