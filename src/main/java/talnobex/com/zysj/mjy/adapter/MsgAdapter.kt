/*
 * Renders live-room chat rows. Each MessageBean is routed to one of several sub-layouts inside a
 * single item view, chosen by its msgtype and by whether it has a nickname. The text is built as a
 * SpannableString whose colored ranges are worked out from the nickname length. Types 5 and 4 use
 * their own containers and return early. Every other message goes to a shared container, where a
 * nickname selects the user-message row and no nickname selects the system tip, chat-prompt or
 * share-prompt row. Taps are not handled here; they are posted as DongchechatuserinfoEvent on the
 * default EventBus.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaCallGame as BelvetiaCallGameManager

import talnobex.com.zysj.mjy.event.DongchechatuserinfoEvent
import talnobex.com.zysj.mjy.ui.fragment.live.MessageBean
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.library.base.utils.BelvetiaDisplayManager
import org.greenrobot.eventbus.EventBus

/**
 * The adapter works over a caller-owned mutable list and keeps no per-item state, so every visual
 * choice is worked out again in convert each time a recycled holder is bound.
 */
class MsgAdapter(data: MutableList<MessageBean>) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_live_room_msg, data) {
    private val mDialogHelper: DialogHelper by lazy { DialogHelper() }

    private var pageNum = 1

    /**
     * Because holders are reused, each branch must set the visibility of every view it relies on.
     * The first three lines hide all top-level containers so that exactly one of them is shown
     * afterwards.
     */
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.getView<LinearLayout>(R.id.callVideoComeRemindParent).visibility = View.GONE
        holder.getView<LinearLayout>(R.id.callGameParent).visibility = View.GONE
        holder.getView<View>(R.id.callOtherParent).visibility = View.GONE

        if (item.msgtype == 5) {
            val tv = holder.getView<TextView>(R.id.callVideoComeRemindContent)
            holder.getView<LinearLayout>(R.id.callVideoComeRemindParent).visibility = View.VISIBLE
            // The video-call reminder puts the nickname into a fixed template.
            tv.text = "系统提示：${item.nick}正在给你拨打视频，请不要让他等太久哦"
            var colorList = ArrayList<String>().apply {
                add("#FFFF3B30")
                add("#FFF7E117")
            }
            // The word list and the color list are built in the same order, prefix first and
            // nickname second, and both are passed to AppUtils.specialTextColor to color those
            // substrings.
            AppUtils.specialTextColor(tv, ArrayList<String>().apply {
                add("系统提示：")
                add(item.nick)
            }, colorList)

            return
        }
        // msgtype 4 is drawn entirely by BelvetiaCallGameManager inside callGameParent.
        if (item.msgtype == 4) {
            holder.getView<LinearLayout>(R.id.callGameParent).visibility = View.VISIBLE

            // The game manager gets the container and the item and fills the container itself;
            // convert returns right after and sets nothing else for this row.
            BelvetiaCallGameManager.loadGameMsg(holder.getView(R.id.callGameParent), item)
            return
        }
        holder.getView<View>(R.id.callOtherParent).visibility = View.VISIBLE


        // A non-empty nickname marks a message sent by a user. A null or empty nickname falls
        // through to the system, chat-prompt and share-prompt rows below.
        if (!TextUtils.isEmpty(item.nick)) {

            holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE

            // Tapping the row posts the sender id, converted to Int, so that a subscriber
            // elsewhere can act on that user.
            holder.getView<LinearLayout>(R.id.layout_user_msg).setOnClickListener {
                EventBus.getDefault().post(DongchechatuserinfoEvent(item.senderId.toInt()))
            }

            // Every bind resets the background to level 0, and no branch below changes it.
            holder.getView<View>(R.id.layout_user_avatar_level).setBackgroundResource(R.mipmap.lv_0)
            // Branch order matters here. Gift messages take priority over the isIsxtmessge flag
            // and over msgtype 11, so the later branches never see isGiftMsg as true.
            if (item.isGiftMsg) {
                if (item.userInLiveType == 1) {
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                }
                // The text is nick, a space, then msg. With a 2-character nick, 0..3 (nick and
                // space) gets the user color, 2..6 (space plus the first three msg characters)
                // gets white, and 6..end gets the gift color. msg needs at least three characters,
                // or the middle span ends past the text and setSpan throws.
                val message: String = item.nick + " " + item.msg
                val spannableString = SpannableString(message)
                var foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))
                spannableString.setSpan(foregroundColorSpan, 0, item.nick.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.white))
                spannableString.setSpan(foregroundColorSpan, item.nick.length, item.nick.length + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // Inside this branch isGiftMsg is always true, so the gift color is the one
                // applied.
                foregroundColorSpan = ForegroundColorSpan(if (item.isGiftMsg) context.resources.getColor(R.color.live_gift_num) else context.resources.getColor(R.color.white))
                spannableString.setSpan(foregroundColorSpan, item.nick.length + 4, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // The leading margin spans the whole text. Its first-line indent comes from
                // dip2px(0f) and its rest indent is 0; the !! throws if dip2px returns null.
                spannableString.setSpan(LeadingMarginSpan.Standard(BelvetiaDisplayManager.dip2px(0f)!!, 0), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                holder.setText(R.id.tv_msg, spannableString).setText(R.id.tv_user_level, item.userLv.toString() + "")
            } else if (item.isIsxtmessge) {
                Log.e("usermm", item.msg)
                holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                val nickname = item.nick
                val messageStr = item.msg
                // This drops the first two characters of msg and joins the rest after the nickname
                // and a space. msg must be at least two characters long, or substring throws.
                val subNickname = messageStr.substring(2, item.msg.length)
                val message: String = "$nickname $subNickname"
                val spannableString = SpannableString(message)
                var foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))
                // The nick and the following space get the user color, then everything from the
                // space to the end gets live_gift_num2.
                spannableString.setSpan(foregroundColorSpan, 0, item.nick.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.live_gift_num2))
                spannableString.setSpan(foregroundColorSpan, item.nick.length, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(LeadingMarginSpan.Standard(BelvetiaDisplayManager.dip2px(0f)!!, 0), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                holder.setText(R.id.tv_msg, spannableString).setText(R.id.tv_user_level, item.userLv.toString() + "")
            } else if (item.msgtype == 11) {
                holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                // Example: with nick "Ann" and userLv 5, the ranges are 0..8 for the fixed prefix,
                // 8..11 for the nick, 11..15 for the four-character phrase before the level, and
                // 15..end for the level and closing text.
                val message: String = "升级提示: 恭喜" + item.nick + "等级升到" + item.userLv.toString() + "级!"
                val spannableString = SpannableString(message)

                var foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.live_text_the))

                // The fixed prefix before the nickname is exactly 8 characters: four, a colon, a
                // space and two more. That is where the offset 8 comes from.
                spannableString.setSpan(foregroundColorSpan1, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))


                spannableString.setSpan(foregroundColorSpan1, 8, item.nick.length + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.live_text_the))

                // The offset 4 is the length of the fixed phrase between the nickname and the
                // level number.
                spannableString.setSpan(foregroundColorSpan1, item.nick.length + 8, item.nick.length + 4 + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))
                spannableString.setSpan(foregroundColorSpan1, item.nick.length + 4 + 8, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                spannableString.setSpan(LeadingMarginSpan.Standard(BelvetiaDisplayManager.dip2px(0f)!!, 0), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                holder.setText(R.id.tv_msg, spannableString).setText(R.id.tv_user_level, item.userLv.toString() + "")
                Log.e("msgtype", item.msgtype.toString())
            } else {
                // The live_ck icon is shown only when userInLiveType is 1, the same rule used in
                // the gift branch.
                if (item.userInLiveType == 1) {
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                }
                // For an entry notice, either spelling of the arrival word gets the short "nick
                // msg" format, with everything from the space onward in live_text_the.
                if (item.msg == "來了" || item.msg == "来了") {
                    val message: String = item.nick + " " + item.msg
                    val spannableString = SpannableString(message)
                    val foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))
                    spannableString.setSpan(foregroundColorSpan, 0, item.nick.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.live_text_the))
                    spannableString.setSpan(foregroundColorSpan1, item.nick.length, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableString.setSpan(LeadingMarginSpan.Standard(BelvetiaDisplayManager.dip2px(0f)!!, 0), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    holder.setText(R.id.tv_msg, spannableString).setText(R.id.tv_user_level, item.userLv.toString() + "")
                } else {
                    // Ordinary chat is nick, a colon, two spaces, then msg. The first span covers
                    // the nick and the colon, and the second starts at the colon. isGiftMsg is
                    // always false here, so the tail is white.
                    val message: String = item.nick + ":  " + item.msg
                    val spannableString = SpannableString(message)
                    val foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.live_user_text))
                    spannableString.setSpan(foregroundColorSpan, 0, item.nick.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val foregroundColorSpan1 = ForegroundColorSpan(if (item.isGiftMsg) context.resources.getColor(R.color.live_gift_num) else context.resources.getColor(R.color.white))
                    spannableString.setSpan(foregroundColorSpan1, item.nick.length, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableString.setSpan(LeadingMarginSpan.Standard(BelvetiaDisplayManager.dip2px(0f)!!, 0), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    holder.setText(R.id.tv_msg, spannableString).setText(R.id.tv_user_level, item.userLv.toString() + "")
                }
            }
        } else {
            // These listeners are attached on every bind, even when the rows end up hidden. The
            // values -1 and -2 are posted instead of a user id, to tell the chat prompt apart from
            // the share prompt.
            holder.getView<LinearLayout>(R.id.live_chat_lin).setOnClickListener {
                EventBus.getDefault().post(DongchechatuserinfoEvent(-1))
            }
            holder.getView<LinearLayout>(R.id.live_share_lin).setOnClickListener {
                EventBus.getDefault().post(DongchechatuserinfoEvent(-2))
            }
            // msgtype 15 shows only the chat-prompt row and 16 only the share-prompt row. Any
            // other type without a nickname is treated as a system tip.
            if (item.msgtype == 15) {
                holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
            } else if (item.msgtype == 16) {
                //分享
                holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.VISIBLE
            } else {
                // Any message containing the phrase gets its first five characters in red. That
                // range is the four-character phrase plus one more character only when the message
                // starts with the phrase. msg must be at least five characters long, or setSpan
                // throws.
                if (item.msg.contains("系统提示")) {
                    holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tip_msg).setTextColor(Color.WHITE)
                    val message: String = item.msg
                    val spannableString = SpannableString(message)
                    val foregroundColorSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_FF4444))
                    spannableString.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    holder.getView<TextView>(R.id.tip_msg).text = spannableString
                } else {
                    holder.getView<TextView>(R.id.tip_msg).text = item.msg
                    // An empty msg hides the tip row entirely instead of showing a blank line.
                    holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = if (TextUtils.isEmpty(item.msg)) View.GONE else View.VISIBLE
                }
                // This hides the user, chat and share rows so that only the tip row can be visible
                // for this type.
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
            }
        }
    }

}
