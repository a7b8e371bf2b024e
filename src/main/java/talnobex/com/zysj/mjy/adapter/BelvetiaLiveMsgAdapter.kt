/*
 * Binds live-room messages into one row layout with four sections: chat text, system notice, gift
 * and tip. The message's type string decides which section is visible. Each body is written to
 * JSON with Gson and read back as the bean for its type. Text and gift rows show a wealth-level
 * badge through setRichIcon. Tapping the message text or the gift sender's name posts a
 * BelvetiaUsercardEve and requests that user's room info, then opens a user card on code 0 or
 * shows a toast otherwise. A type outside the four branches changes no view, so a recycled row
 * keeps its previous state.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jaltavel.mjy.R

import belvetia.app.data.bean.LiveRoomGiftMsg
import belvetia.app.data.bean.LiveRoomMsg
import belvetia.app.data.bean.LiveRoomSystemMsg
import belvetia.app.data.bean.LiveRoomTextMsg
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.common.bean.getLiveRoomUserInfoReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaUsercardEve
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus

/**
 * Every row inflates the same layout, and convert shows one of its sections per message.
 */
class BelvetiaLiveMsgAdapter(data: MutableList<LiveRoomMsg>) : BaseQuickAdapter<LiveRoomMsg, BaseViewHolder>(R.layout.lljytcbl_live_room_msg, data) {

    private val mDialogHelper by lazy { DialogHelper() }
    /**
     * Created on first access, which is the first tap on a name or message text.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * Each branch sets the visibility of all four sections because holders are recycled and may
     * still show another type's section.
     */
    override fun convert(holder: BaseViewHolder, item: LiveRoomMsg) {
        when (item.type) {
            "Live:Text" -> {
                holder.getView<LinearLayout>(R.id.live_gift_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin)
                    .visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin)
                    .visibility = View.VISIBLE
                // The JSON round trip turns whatever object body holds into a typed
                // LiveRoomTextMsg by matching field names.
                val textMsg = Gson().fromJson(Gson().toJson(item.body), LiveRoomTextMsg::class.java)
                val richFl = holder.getView<View>(R.id.tvRichFl)
                // The level number is set even when it is negative, though setRichIcon then loads
                // no badge image.
                richFl.findViewById<TextView>(R.id.tvLevelNum).text = textMsg.wealthLevel.toString()
                setRichIcon(
                    textMsg.wealthLevel.toInt(),
                    richFl
                )
                // The listener is replaced on every bind, so it captures the userId of the message
                // currently in this row.
                holder.getView<TextView>(R.id.text_msg_content)
                    .setOnClickListener { v ->
                        EventBus.getDefault().post(BelvetiaUsercardEve())
                        // The request sends the current user id, the anchor id and the sender's
                        // id. ioToMain delivers both callbacks on the main thread, and errors pass
                        // through BelvetiaRetryWithDelay before reaching the error callback.
                        apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, CacheData.anchorId, textMsg.userId))
                            .compose(BelvetiaSchedulerUtils.ioToMain())
                            .retryWhen(BelvetiaRetryWithDelay())
                            .subscribe({ t ->
                                Log.e("getLiveRoomUserInfo", t.toString())
                                if (t.code == 0) {
                                    // The card is opened with the userId taken from the response,
                                    // not the one from the message.
                                    BelvetiaDialogHelper2().showLiveUserCard((t.data as getLiveRoomUserInfoData).userId, CacheData.anchorId, t.data, context!!, object : MsgCallback {
                                        override fun onUpdate(msgType: Int) {}
                                    })
                                } else {
                                    // Server-side failures show the returned msg. Transport errors
                                    // that outlast the retries show the exception message instead.
                                    ToastUtil.showToast(t.msg)
                                }
                            }, { t ->
                                ToastUtil.showToast(t.message)
                            })
                    }
                // Types 1 and 2 colour the name and the content separately. Type 3 colours
                // everything after the prefix as one span, and any other type leaves the text
                // unchanged.
                if (textMsg.type == 1L) {
                    // Identity 2 shows the manage icon and uses a five-character prefix instead of
                    // three, so every span offset starts at 5.
                    if (textMsg.identity == 2) {
                        holder.getView<TextView>(R.id.text_manage_icon)
                            .visibility = View.VISIBLE
                        val user = textMsg.nickname + ": "
                        // The prefix is drawn transparent, so it takes up width without being
                        // visible. With nickname "Ann", user is "Ann: " (length 5). The spans are
                        // then transparent 0–5, pink 5–10 and light grey from 10 to the end.
                        val content2 = ("\u529b\u7b49\u7ea7\u623f\u7ba1$user" + textMsg.content)
                        val style2 = SpannableStringBuilder(content2)
                        style2.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        style2.setSpan(ForegroundColorSpan(Color.parseColor("#FFBBD3")), 5, 5 + user.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        style2.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")), 5 + user.length, style2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        holder.setText(R.id.text_msg_content, style2)
                    } else {
                        holder.getView<TextView>(R.id.text_manage_icon)
                            .visibility = View.GONE
                        val user = textMsg.nickname + ": "
                        // The prefix has three characters. With nickname "Bo", user is "Bo: "
                        // (length 4), giving transparent 0–3, pink 3–7 and grey from 7 on.
                        val content = ("\u529b\u7b49\u7ea7$user" + textMsg.content)
                        val style = SpannableStringBuilder(content)
                        style.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        style.setSpan(ForegroundColorSpan(Color.parseColor("#FFBBD3")), 3, 3 + user.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        style.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")), 3 + user.length, style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                        holder.setText(R.id.text_msg_content, style)
                    }
                } else if (textMsg.type == 2L) {
                    holder.getView<TextView>(R.id.text_manage_icon)
                        .visibility = View.GONE
                    // Type 2 separates the name from the content with a space rather than ": ",
                    // but the colouring matches type 1.
                    val user = textMsg.nickname + " "
                    val content1 = ("\u529b\u7b49\u7ea7$user" + textMsg.content)
                    val style1 = SpannableStringBuilder(content1)
                    style1.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                    style1.setSpan(ForegroundColorSpan(Color.parseColor("#FFBBD3")), 3, 3 + user.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                    style1.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")), 3 + user.length, style1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                    holder.setText(R.id.text_msg_content, style1)
                } else if (textMsg.type == 3L) {
                    holder.getView<TextView>(R.id.text_manage_icon)
                        .visibility = View.GONE
                    val user = textMsg.nickname + " "
                    val content1 = ("\u529b\u7b49\u7ea7$user" + textMsg.content)
                    val style1 = SpannableStringBuilder(content1)
                    style1.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                    // A single pink span covers both nickname and content, so no grey part
                    // appears.
                    style1.setSpan(ForegroundColorSpan(Color.parseColor("#FFBBD3")), 3, style1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                    holder.setText(R.id.text_msg_content, style1)
                }
            }
            "Live:System" -> {
                // System notices hide the chat, gift and tip sections and show only
                // live_system_msg_lin.
                holder.getView<LinearLayout>(R.id.live_system_msg_lin)
                    .visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.live_gift_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin)
                    .visibility = View.GONE
                val systemMsg = Gson().fromJson(Gson().toJson(item.body), LiveRoomSystemMsg::class.java)
                val s = systemMsg.title + systemMsg.content
                val contentStyle = SpannableStringBuilder(s)
                // The title is pink. An empty title makes this an empty 0–0 span.
                contentStyle.setSpan(ForegroundColorSpan(Color.parseColor("#FFBBD3")), 0, systemMsg.title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置指定位置文字的颜色
                // Building the string turns a null contentColor into "null", and parseColor throws
                // on that or on any unknown colour. runCatching turns the failure into null, so
                // the content keeps the TextView's default colour.
                val contentColor = runCatching { Color.parseColor("${systemMsg.contentColor}") }.getOrNull()
                if (contentColor != null) {
                    contentStyle.setSpan(
                        ForegroundColorSpan(contentColor),
                        systemMsg.title.length,
                        s.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    ) //设置指定位置文字的颜色
                }
                holder.setText(
                    R.id.live_system_msg,
                    contentStyle
                )
            }
            "Live:Gift" -> {
                // Gift messages show only the gift section.
                holder.getView<LinearLayout>(R.id.live_gift_lin)
                    .visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin)
                    .visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin)
                    .visibility = View.GONE
                val giftMsg = Gson().fromJson(Gson().toJson(item.body), LiveRoomGiftMsg::class.java)
                val richFl = holder.getView<View>(R.id.giftRichFl)
                richFl.findViewById<TextView>(R.id.tvLevelNum).text = giftMsg.wealthLevel.toString()
                setRichIcon(
                    giftMsg.wealthLevel.toInt(),
                    richFl
                )
                // The count is prefixed with "x", so a giftNum of 5 shows "x5".
                holder.setText(R.id.live_gift_username, "" + giftMsg.nickname)
                holder.setText(R.id.live_gift_num, "x" + giftMsg.giftNum)
                // The gift image comes from giftUrl and loads into live_gift_giftbg.
                GlideUtilNew.load(holder.getView<ImageView>(R.id.live_gift_giftbg), giftMsg.giftUrl)
                // Tapping the sender's name runs the same user-info lookup as chat text, using the
                // gift sender's userId.
                holder.getView<TextView>(R.id.live_gift_username)
                    .setOnClickListener { v ->
                        EventBus.getDefault().post(BelvetiaUsercardEve())
                        apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, CacheData.anchorId, giftMsg.userId))
                            .compose(BelvetiaSchedulerUtils.ioToMain())
                            .retryWhen(BelvetiaRetryWithDelay())
                            .subscribe({ t ->
                                Log.e("getLiveRoomUserInfo", t.toString())
                                if (t.code == 0) {
                                    BelvetiaDialogHelper2().showLiveUserCard((t.data as getLiveRoomUserInfoData).userId, CacheData.anchorId, t.data, context!!, object : MsgCallback {
                                        override fun onUpdate(msgType: Int) {}
                                    })
                                } else {
                                    ToastUtil.showToast(t.msg)
                                }
                            }, { t ->
                                ToastUtil.showToast(t.message)
                            })
                    }
            }
            "Live:PositiveEnergy" -> {
                // This type shows only the tip section. Its body is used directly as text rather
                // than parsed into a bean.
                holder.getView<LinearLayout>(R.id.live_gift_lin)
                    .visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin)
                    .visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin)
                    .visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.live_msg_lin)
                    .visibility = View.GONE
                // Six leading spaces push the body text right inside live_msg_tip.
                holder.setText(R.id.live_msg_tip, "      " + item.body)
            }
        }
    }

    /**
     * A negative level loads nothing, so the ImageView keeps whatever image it last had. Otherwise
     * the level's background loads as a round icon, with the default grade background as
     * placeholder.
     */
    private fun setRichIcon(icon: Int, container: View) {
        if (icon >= 0) {
            BelvetiaImageLoaderUtils.loadRoundIcon(container.findViewById<View>(R.id.ivLevelIcon) as ImageView, BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(icon), placeholder = R.mipmap.lljytcbl_mine_grade_default_bg)
        }
    }

}
