/*
 * Shows a red-bag dialog over the current activity, plays an SVGA opening animation when the open
 * button is tapped, and reports the claim to the server through the model. The reward is drawn
 * once both the server reply and the animation are done, whichever comes last: the finish callback
 * uses a stored reply, and the success callback draws at once if the animation has already ended.
 * When an old reward is set, no report is sent and that reward is shown after the animation
 * instead. After a reward is drawn, a runnable posted on the shared handler closes the dialog 5000
 * ms later; closing or dismissing cancels it and detaches the player callbacks.
 */
package talnobex.belvetia.app.common.manager

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView

import belvetia.app.common.R
import belvetia.app.data.bean.RewardInfo
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.core.dialog.BelvetiaCustomDialog

import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaSvgaDownloadHelper
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.bfbcdeba.deaabaab.model.BelvetiaGlobalRedModel
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayUtil2
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper

import talnobex.belvetia.app.common.event.EventWxTransferAccount
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * 开红包动画
 *
 */
class BelvetiaGlobalRedBagHelper() {

    /**
     * Dialog from the latest show call; report callbacks close it when they were given no dialog,
     * as happens on the close and dismiss paths.
     */
    internal var mDialog:BelvetiaCustomDialog? = null
    private var isAnimationFinish = false //动画是否播放完毕
    private var redBagInfo: TaskInfoResponds? = null //需要展示当前红包信息
    private val playHelper by lazy { BelvetiaSvgaPlayUtil2() }
    private val tag = "GlobalRedBagHelper_"
    /**
     * Set before the request goes out, so at most one report is sent per dialog; close and dismiss
     * also read it to decide whether a report is still owed.
     */
    private var isOpenRedBag = false //是否已经开过红包
    private var taskRunnable: Runnable? = null
    /**
     * Never reset here, so the success toast and the transfer event fire at most once per helper
     * instance, even across several dialogs.
     */
    internal var isToast = false
    private var animationPath: String? = null
    private val model by lazy { BelvetiaGlobalRedModel() }
    /**
     * When non-null, reporting is skipped and this reward is shown after the animation.
     */
    private var oldRedBag: RewardInfo? = null
    /**
     * Lets a late success reply skip drawing into a dialog the user has already closed.
     */
    private var isCloseDialog = false

    fun setOldRedBag(oldRedBag: RewardInfo?) {
        this.oldRedBag = oldRedBag
    }

    /**
     *
     * @param title String
     * @param redBagId Int
     */
    fun showRedBagDialog(title: String?, redBagId: Int) {
        // Cancels an auto-close left by an earlier dialog, so its model.onDestroy and close don't
        // run while this new dialog is up.
        if (taskRunnable != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(taskRunnable!!)
            taskRunnable = null
        }
        val activity = BelvetiaZyBaseAgent.getActivity()
        // With no live activity nothing is shown, and the state fields keep their previous values.
        if (AppUtils.isPageFinish(activity)){
            return
        }

        animationPath = SwitchHelper.redBagAnimationUrl
        isOpenRedBag = false
        isAnimationFinish = false
        isCloseDialog = false
        redBagInfo = null
        val dialog = BelvetiaCustomDialog(activity,  R.layout.dialog_daily_reward_new, R.style.theme_dialog2)
        this.mDialog = dialog
        dialog.setSvgaPlayer(playHelper)
        dialog.unCancelable()
        dialog.show()
        dialog.findViewById<View>(R.id.redBagGlobalCloseIv).setOnClickListener {
            isCloseDialog = true
            // Closing without opening still sends the report with a null dialog; its reply then
            // closes mDialog.
            if (!isOpenRedBag){
                reportRedBagInfo(null, redBagId)
            }
            removeTask()
            playHelper.setFinishCallback(null)
            playHelper.setPrepareCallback(null)
            dialog.closeDialog()
        }
        dialog.findViewById<TextView>(R.id.redBagGlobalTitle).text = title
        val openRedBag = dialog.findViewById<View>(R.id.redBagGlobalRewardOpen)
        openRedBag.setOnClickListener {
            // Clearing the listener makes the open button one-shot, so the report and the
            // animation start only once.
            openRedBag.setOnClickListener(null)
            loadAnimation(dialog, redBagId)
        }

        // Same cleanup as the close button, plus destroying and clearing the shared player.
        dialog.setOnDismissListener {
            isCloseDialog = true
            if (!isOpenRedBag){
                reportRedBagInfo(null, redBagId)
            }
            removeTask()
            playHelper.setFinishCallback(null)
            playHelper.setPrepareCallback(null)
            playHelper.onDestroy()
            playHelper.clear()
        }
        val suitcaseDownloadHelper = BelvetiaSvgaDownloadHelper()
        // The animation download is queued as soon as the dialog shows, before the open tap.
        suitcaseDownloadHelper.addTask(animationPath)
    }

    private fun loadAnimation(dialog: BelvetiaCustomDialog, redBagId: Int) {
        // The report starts before playback, so the request runs while the animation plays.
        reportRedBagInfo(dialog,redBagId)
        val svgaImageView = dialog.findViewById<SVGAImageView>(R.id.redBagGlobalSvga)
        val favTitleTv = dialog.findViewById<TextView>(R.id.redBagGlobalTitle)
        // Runs once when playback is ready: hides the background and title, then plays the red-bag
        // sound.
        playHelper.setPrepareCallback {
            invisible(dialog.findViewById<ImageView>(R.id.redBagGlobalBg))
            invisible(favTitleTv)
            playHelper.setPrepareCallback(null)
            BelvetiaRingToneHelper.getInstance().playRedBag()
        }
        // If the reply has not arrived yet, redBagInfo is still null and drawing is left to the
        // success callback.
        playHelper.setFinishCallback {
            isAnimationFinish = true
            playHelper.setFinishCallback(null)
            playHelper.clear()
            if (oldRedBag == null){
                redBagInfo?.let {
                    loadReadBagInfo(dialog, it)
                }
            }else{
                loadOldReadBagInfo(dialog)
            }
        }
        playHelper.playUrl(svgaImageView, animationPath, false)
    }

    /**
     * 上报红包结果
     * @param dialog BelvetiaCustomDialog?
     */
    private fun reportRedBagInfo(dialog: BelvetiaCustomDialog?, redBagId: Int) {
        //已经开过红包
        if (isOpenRedBag){
            return
        }
        //红包id为0或有旧的红包时不上报，只播放动画
        if (redBagId == 0 || oldRedBag != null){
            // For example, redBagId 0 returns here, so only the animation plays and nothing is
            // drawn afterward unless an old reward is set.
            return
        }
        isOpenRedBag = true
        model.sendTaskResult(redBagId, object : BelvetiaRequestDataBack {
            override fun onFail(msg: String?, code: Int, `object`: Any?, type: Int) {
                // A null dialog means the report came from a close or dismiss path.
                if (dialog == null){
                    mDialog?.closeDialog()
                    return
                }
                // Setting the flag on failure also suppresses the success toast for any later
                // dialog from this helper.
                if (!isToast){
                    isToast = true
                }
                dialog.closeDialog()
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                errors: String?,
                code: Int,
                total: Int?,
                o: Any?,
                dataType: Int
            ) {
                // Any other code or data type closes the dialog without showing a reward.
                if (code == 0 && data is TaskInfoResponds) {
                    if (!isToast){
                        isToast = true
                        ToastUtil.showToast("已领取成功")
                        val rewardInfo = data.b
                        // The transfer event is posted only when the reward's e field is
                        // non-empty.
                        if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.e)){
                            EventBus.getDefault().post(EventWxTransferAccount(rewardInfo.e))
                        }
                    }
                    if (dialog == null){
                        mDialog?.closeDialog()
                        return
                    }
                    // Stored so the finish callback can draw it if the animation is still playing.
                    redBagInfo = data
                    if (isAnimationFinish) {
                        if (!isCloseDialog){
                            loadReadBagInfo(dialog, data)
                        }
                    }
                }else{
                    dialog?.closeDialog()
                }
            }
        })
    }

    //展示当前红包信息
    internal fun loadReadBagInfo(dialog: BelvetiaCustomDialog, info: TaskInfoResponds) {
        val rewardView = dialog.findViewById<View>(R.id.redBagRewardsView)
        invisible(dialog.findViewById<ImageView>(R.id.redBagGlobalBg))
        val favTitleTv = dialog.findViewById<TextView>(R.id.redBagGlobalTitle)
        val goldTv = rewardView.findViewById<TextView>(R.id.redBagGlobalRewardCount)
        val goldTips = rewardView.findViewById<TextView>(R.id.redBagGlobalRewardUnit)
        val tipsTv = rewardView.findViewById<TextView>(R.id.redBagGlobalDesc)
        val rewardsInfo = info.b
        if (rewardsInfo != null) {
            favTitleTv.text = rewardsInfo.a
            goldTv.text = AppUtils.toIntStr(rewardsInfo.c)
            goldTips.text = rewardsInfo.b
            // An empty d builds the description from a string resource filled with unit b;
            // CacheData.mSex == 1 picks reward_bag_gold, and any other value picks
            // reward_bag_diamond.
            if (TextUtils.isEmpty(rewardsInfo.d)){
                val activity = BelvetiaZyBaseAgent.getActivity()
                if (!AppUtils.isPageFinish(activity)){
                    tipsTv?.text = if (CacheData.mSex == 1) activity?.getString(R.string.reward_bag_gold,rewardsInfo.b) else activity?.getString(R.string.reward_bag_diamond, rewardsInfo.b)
                }
            }else{
                tipsTv?.text = rewardsInfo.d
            }
        }
        visible(favTitleTv)
        visible(rewardView)
        // Replaces any earlier timer, so only one auto-close is pending.
        removeTask()
        taskRunnable = Runnable {
            model.onDestroy()
            dialog.closeDialog()
        }
        // Five seconds after the reward appears, the model is destroyed and the dialog closes.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(taskRunnable!!, 5000)
    }

    private fun loadOldReadBagInfo(dialog: BelvetiaCustomDialog) {
        if (oldRedBag == null){
            return
        }
        val rewardView = dialog.findViewById<View>(R.id.redBagRewardsView)
        val favTitleTv = dialog.findViewById<TextView>(R.id.redBagGlobalTitle)
        val goldTv = rewardView.findViewById<TextView>(R.id.redBagGlobalRewardCount)
        val goldTips = rewardView.findViewById<TextView>(R.id.redBagGlobalRewardUnit)
        val tipsTv = rewardView.findViewById<TextView>(R.id.redBagGlobalDesc)
        oldRedBag?.let { rewardsInfo->
            favTitleTv.text = "恭喜获得"
            goldTv.text = AppUtils.toIntStr(rewardsInfo.itemNum)
            rewardsInfo.itemUnit?.let {
                goldTips.text = it
            }
            rewardsInfo.desc?.let {
                tipsTv?.text = it
            }
        }
        visible(favTitleTv)
        visible(rewardView)
        removeTask()
        taskRunnable = Runnable {
            model.onDestroy()
            dialog.closeDialog()
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(taskRunnable!!, 5000)
    }

    //卸载延迟关闭弹窗
    private fun removeTask() {
        // Removes the pending auto-close from the handler and drops the reference, so a second
        // call does nothing.
        if (taskRunnable != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(taskRunnable!!)
            taskRunnable = null
        }
    }

}
