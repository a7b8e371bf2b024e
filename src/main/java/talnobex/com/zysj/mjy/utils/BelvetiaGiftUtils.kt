/*
 * Drives the combo gift banners of a RewardLayout and formats second counts as clock strings.
 * initGiftListener installs an adapter that clones incoming beans, fills a banner when it first
 * appears, adds to its running total on each repeat, and supplies the entry and exit animations.
 * The adapter callbacks read mContext when they run, so initGiftListener must come first; after
 * clearContext those callbacks pass a null context to BelvetiaAnimUtils.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.mjy.R
import belvetia.app.chat.widget.BelvetiaSendGiftBean
import belvetia.app.chat.widget.RewardLayout
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.common.base.widget.gift.BelvetiaAnimUtils
import talnobex.belvetia.app.common.widget.gift.BelvetiaNumAnim

class BelvetiaGiftUtils {
    private var mContext: Context? = null
    private var largeGift:  MutableList<Any>  = mutableListOf()
    private val giftErrors: MutableMap<Any, Any> = mutableMapOf()
    private val giftIds: MutableList<Any> = mutableListOf()

    /**
     * 用于礼物连击展示
     */
    fun initGiftListener(gift_content: RewardLayout, context: Context) {
        this.mContext = context
        // The adapter is created once per call; calling this again on the same layout replaces it.
        gift_content.setGiftAdapter(object : RewardLayout.GiftAdapter<BelvetiaSendGiftBean> {
            /**
             * 复制礼物bean
             */
            override fun generateBean(cloneBean: BelvetiaSendGiftBean): BelvetiaSendGiftBean? {
                var bean: BelvetiaSendGiftBean? = null
                try {
                    // A clone failure is only printed, and the adapter then receives null for that
                    // bean.
                    bean = cloneBean.clone() as BelvetiaSendGiftBean
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
                return bean
            }

            override fun onComboEnd(lastBean: BelvetiaSendGiftBean) {}
            override fun onInit(convertView: View, updateBean: BelvetiaSendGiftBean): View {
                Log.i("initGiftListener", "onInit" + updateBean)
                val cgb_gift_image = convertView.findViewById<View>(R.id.iv_gift_img) as ImageView
                val cgb_gift_count = convertView.findViewById<View>(R.id.tv_gift_amount) as TextView // 连击次数
                val cgb_send_nick = convertView.findViewById<View>(R.id.tv_user_nick) as TextView
                val cgb_gift_name = convertView.findViewById<View>(R.id.tv_gift_name) as TextView
                val tvMyAvatar = convertView.findViewById<View>(R.id.gift_my_avatar) as ImageView // 头像
                cgb_gift_count.text = "x" + updateBean.theSendGiftSize + " "
                // Seeds the running total with the first send size, so onUpdate has a base to add
                // to.
                updateBean.theGiftCount = updateBean.theSendGiftSize
                var giftPath =
                    updateBean.giftImg + "?" + updateBean.key
                if (!TextUtils.isEmpty(giftPath)) {
                    // Animated sources are shown as a static thumbnail by turning the svga or mp4
                    // extension into png.
                    if (giftPath.contains("svga")) {
                        giftPath = giftPath.replace("svga", "png")
                    } else if (giftPath.contains("mp4")) {
                        giftPath = giftPath.replace("mp4", "png")
                    }
                }
                GlideUtilNew.loadNoBg(
                    cgb_gift_image,
                    giftPath
                )
                GlideUtilNew.loadCircleIcon(tvMyAvatar, updateBean.userAvatar)
                cgb_send_nick.text = updateBean.userName
                cgb_gift_name.text = updateBean.giftName
                return convertView
            }

            override fun onUpdate(
                convertView: View,
                lastBean: BelvetiaSendGiftBean,
                updateBean: BelvetiaSendGiftBean
            ): View {
                val cgb_gift_image = convertView.findViewById<View>(R.id.iv_gift_img) as ImageView
                val cgb_gift_count = convertView.findViewById<View>(R.id.tv_gift_amount) as TextView //连击次数
                // The total grows by the previous bean's send size, not the update's: with a send
                // size of 3 the banner reads x3, then x6, then x9.
                val giftCount: Int = lastBean.theGiftCount + lastBean.theSendGiftSize
                Log.i("initGiftListener", "onUpdate  theGiftCount" + lastBean.theGiftCount)
                Log.i("initGiftListener", "onUpdate  theSendGiftSize" + lastBean.theSendGiftSize)
                cgb_gift_count.text = "x$giftCount "
                // Unlike onInit, the image is reloaded here without the key and with the gift
                // placeholder.
                loadImg(cgb_gift_image, lastBean.giftImg)
                //播放动画
                val numAnim = BelvetiaNumAnim()
                numAnim.start(cgb_gift_count)
                // The new total is stored back on lastBean so the next combo adds to it.
                lastBean.theGiftCount = giftCount
                return convertView
            }

            override fun onKickEnd(outBean: BelvetiaSendGiftBean) {
                Log.e(
                    "zyfff",
                    "onKickEnd:" + outBean.theGiftId + "," + outBean.giftName + "," + outBean.userName + "," + outBean.theGiftCount
                )
            }

            override fun addAnim(animRoot: View) {
                val cgb_gift_count = animRoot.findViewById<View>(R.id.tv_gift_amount) as TextView
                val cgb_gift_img = animRoot.findViewById<View>(R.id.iv_gift_img) as ImageView
                val count_inAnim: Animation =
                    BelvetiaAnimUtils.getInAnimation(mContext)
                val img_inAnim: Animation =
                    BelvetiaAnimUtils.getInAnimation(mContext)
                val numAnim = BelvetiaNumAnim()
                img_inAnim.startTime = 500
                img_inAnim.setAnimationListener(object : Animation.AnimationListener {
                    // While the image slides in the count is hidden; it reappears and pulses only
                    // after the image animation ends.
                    override fun onAnimationStart(animation: Animation) {
                        cgb_gift_count.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        cgb_gift_count.visibility = View.VISIBLE
                        numAnim.start(cgb_gift_count)
                    }
                })
                // The whole banner and the image each get their own entry animation.
                animRoot.startAnimation(count_inAnim)
                cgb_gift_img.startAnimation(img_inAnim)
            }

            override fun outAnim(): AnimationSet {
                return BelvetiaAnimUtils.getOutAnimation(mContext)
            }
        })
    }

    /**
     * 清除礼物相关数据和context
     */
    fun clearContext() {
        // Empties the three collections and drops the context reference.
        largeGift.clear()
        giftErrors.clear()
        giftIds.clear()
        mContext = null
    }

    /**
     * 将秒数转为时间格式，例：
     *
     * @param time
     * @return 00:00
     */
    fun formatTime(time: Int): String {
        // Splits seconds into minutes and remaining seconds, each padded to two digits: 125 gives
        // 2 and 5, so "02:05". Minutes are not capped, so 6000 gives "100:00".
        val timenum = time / 60
        val timeMin = time % 60
        val minS = if (timenum < 10) "0$timenum" else timenum.toString()
        val secondS = if (timeMin < 10) "0$timeMin" else timeMin.toString()
        return "$minS:$secondS"
    }

    /**
     * 秒数转化时间 00:00:00
     * @param second 秒
     */
    fun timeConversion(second: Int): String {
        var hourInt = 0
        var minInt = 0
        var secInt = 0
        // From one hour up, hours come first and the rest is split: 3725 gives 1 hour, 125 left,
        // so "01:02:05". 3630 leaves 30, which is under 60, so "01:00:30". 7200 leaves nothing, so
        // "02:00:00".
        if (second >= 3600) {
            hourInt = second / 3600
            if (second % 3600 != 0) {
                if (second % 3600 >= 60) {
                    minInt = (second % 3600) / 60
                    secInt = (second % 3600) % 60
                    if (secInt == 0) {
                        secInt = 0
                    }
                } else {
                    secInt = second % 3600
                }
            } else {
                minInt = 0
                secInt = 0
            }
        } else {
            // Below an hour the hour stays 0: 125 gives "00:02:05".
            minInt = second / 60
            secInt = second % 60
            if (secInt == 0) {
                secInt = 0
            }
        }
        val hStr = if (hourInt < 10) "0$hourInt" else hourInt.toString()
        val mStr = if (minInt < 10) "0$minInt" else minInt.toString()
        val sStr = if (secInt < 10) "0$secInt" else secInt.toString()
        return "$hStr:$mStr:$sStr"
    }

    /**
     * Shows a static png in place of an svga or mp4 source, with the gift placeholder until it
     * loads.
     */
    private fun loadImg(iv_icon: ImageView, logo: String) {
        var logo = logo
        if (logo.contains("svga")) {
            logo = logo.replace("svga", "png")
        } else if (logo.contains("mp4")) {
            logo = logo.replace("mp4", "png")
        }
        GlideUtilNew.load(iv_icon, logo, R.mipmap.lljytcbl_iv_bg_gift)
    }
}
