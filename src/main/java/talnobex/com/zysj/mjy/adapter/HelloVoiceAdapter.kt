/*
 * Lists recorded voice greetings and plays them on tap. Each UserHelloContentVoV3 carries a
 * playing flag, which is the state shared by binding and clicking. convert draws either the
 * playing animation or the still icon from that flag. The listener set in setGifOnclick flips the
 * flag for the tapped item, clears it on every other item, starts or stops the sound, and then
 * redraws the whole list. Items are typed Any and cast when bound.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import belvetia.app.data.bean.UserHelloContentVoV3
import talnobex.com.zysj.mjy.utils.Preference
import talnobex.belvetia.chat.base.manager.BelvetiaSoundPlayer
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper

/**
 * 我的打招呼——打招呼语音
 */
class HelloVoiceAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_hello_voice_item, data) {
    /**
     * Holds the address prefix for voice clips, read through the Preference delegate with key
     * oss_path and an empty default. A clip's address is this prefix followed by the item's
     * content.
     */
    protected var mOssPath: String by Preference("oss_path", "")

    override fun convert(holder: BaseViewHolder, item: Any) = convert(holder, item as UserHelloContentVoV3)

    protected fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        //如果状态播放，就显示播放动画
        if (item.playing) {
            // The tap already started the voice; a bind of a playing row only shows the playing
            // animation, so a rebind does not start it again. The completion callback clears
            // playing so later binds take the stop branch.
            BelvetiaGifUtil.show(BelvetiaZyBaseAgent.getActivity(), holder.getView(R.id.voiceItemImg), R.mipmap.lljytcbl_icon_hello_voice_gif)
        } else {
            BelvetiaSoundPlayer.stopAnimation(holder.getView(R.id.voiceItemImg), R.mipmap.lljytcbl_icon_hello_voice_play)
        }

        // status 1 shows the voice text and the delete button; any other status shows only the
        // review label.
        if (item.status == 1) {
            holder.getView<TextView>(R.id.voiceItemTxt).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.voiceItemReview).visibility = View.GONE
            holder.getView<ImageView>(R.id.voiceItemDelete).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.voiceItemTxt).text = item.voiceText
        } else {
            holder.getView<TextView>(R.id.voiceItemTxt).visibility = View.GONE
            holder.getView<TextView>(R.id.voiceItemReview).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.voiceItemDelete).visibility = View.GONE
        }
        // The click listener is replaced on every bind, so it always captures the item this row is
        // showing now.
        setGifOnclick(item, holder.getView(R.id.voiceItemImg), holder.getView(R.id.voicePlayLl))
        addChildClickViewIds(R.id.voiceItemDelete)
        bindViewClickListener(holder,R.id.voiceItemDelete)
    }

    //设置点击播放
    private fun setGifOnclick(item: UserHelloContentVoV3, iv: ImageView, it: LinearLayout) {
        // Example: rows a, b and c with b playing. Tapping c sets a and b to not playing, starts
        // c's clip and marks c playing. notifyDataSetChanged then rebinds every row, so b shows
        // the still icon and c shows the animation.
        it.setOnClickListener { view ->
            data.forEachIndexed { index, userHelloContentVoV3 ->
                if ((data[index] as UserHelloContentVoV3).id != item.id) {
                    (data[index] as UserHelloContentVoV3).playing = false
                } else {
                    if (item.playing) {
                        BelvetiaSoundPlayer.stopVoice(iv, R.mipmap.lljytcbl_icon_hello_voice_play)
                        BelvetiaRingToneHelper.getInstance().stopPlayVoice("语音招呼") //停止语音招呼
                        item.playing = false
                    } else {
                        BelvetiaSoundPlayer.playVoice(BelvetiaZyBaseAgent.getActivity(), iv, R.mipmap.lljytcbl_icon_hello_voice_gif,
                                R.mipmap.lljytcbl_icon_hello_voice_play, "$mOssPath${item.content}") { complete -> if (complete) item.playing = false }
                        // The flag is set as soon as playVoice returns, before the clip ends. The
                        // completion callback passed above sets it back to false.
                        item.playing = true
                    }
                }
            }
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
