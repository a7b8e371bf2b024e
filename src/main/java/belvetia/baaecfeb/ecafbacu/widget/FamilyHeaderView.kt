/*
 * A horizontal row built in code: a weighted name and content column, a 20dp mark icon, and a
 * right column with the time and an unread badge. updateInfo is the only way to feed it data, and
 * it rewrites every part from the given info. A null info therefore resets the row to the default
 * name, empty content and time, no mark and a hidden badge.
 */
package belvetia.baaecfeb.ecafbacu.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaUserFamilyInfoBean

/**
 * Family entry at the top of the conversation list: the family group's name, its last message
 * (or the tip that replaces it), the time, the unread count and the red-packet / gift marks.
 */
class FamilyHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView = TextView(context)
    private val contentView = TextView(context)
    private val timeView = TextView(context)
    private val unreadView = TextView(context)
    private val markView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = dp(16)
        setPadding(pad, dp(10), pad, dp(10))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        nameView.setTextColor(Color.parseColor("#333333"))
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        contentView.setTextColor(Color.parseColor("#999999"))
        contentView.maxLines = 1
        contentView.ellipsize = TextUtils.TruncateAt.END
        texts.addView(nameView)
        texts.addView(contentView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        markView.visibility = View.GONE
        addView(markView, LayoutParams(dp(20), dp(20)))
        val side = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.END
        }
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        timeView.setTextColor(Color.parseColor("#999999"))
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        unreadView.setTextColor(Color.WHITE)
        unreadView.setBackgroundColor(Color.parseColor("#FF3B30"))
        unreadView.setPadding(dp(5), 0, dp(5), 0)
        unreadView.visibility = View.GONE
        side.addView(timeView)
        side.addView(unreadView)
        addView(side)
        // This is the same fallback text updateInfo uses when showName is null or empty.
        nameView.text = "我的家族"
    }

    fun updateInfo(info: BelvetiaUserFamilyInfoBean?) {
        val conversationInfo = info?.conversationInfo
        val conversation = conversationInfo?.conversation
        val name = conversation?.showName()
        nameView.text = if (name.isNullOrEmpty()) "我的家族" else name
        // A non-empty tip replaces the message text and may bring its own color. The other branch
        // sets the gray again, since a tip color from an earlier update would otherwise stay.
        if (!conversationInfo?.tipsText.isNullOrEmpty()) {
            contentView.text = conversationInfo?.tipsText
            contentView.setTextColor(conversationInfo?.tipsTextColor ?: Color.parseColor("#999999"))
        } else {
            contentView.text = conversationInfo?.messageText ?: ""
            contentView.setTextColor(Color.parseColor("#999999"))
        }
        timeView.text = conversationInfo?.timeText ?: ""
        // The red-packet icon takes priority over the gift icon, and a zero id counts as absent:
        // with both set, the red packet is shown.
        val markRes = when {
            (conversationInfo?.redPacketIconResId ?: 0) != 0 -> conversationInfo!!.redPacketIconResId
            (conversationInfo?.givenIconResId ?: 0) != 0 -> conversationInfo!!.givenIconResId
            else -> 0
        }
        markView.visibility = if (markRes != 0) View.VISIBLE else View.GONE
        // The image is replaced only for a non-zero id, so a hidden mark keeps its previous image.
        if (markRes != 0) markView.setImageResource(markRes)
        val unread = conversation?.unreadCount() ?: 0
        // A muted conversation hides the badge even when it has unread messages; a null isMute
        // counts as not muted.
        unreadView.visibility = if (unread > 0 && conversationInfo?.isMute != true) View.VISIBLE else View.GONE
        // For example, 150 shows "99+"; the text is written even while the badge is hidden.
        unreadView.text = if (unread > 99) "99+" else unread.toString()
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 20 gives 55 + 0.5, which truncates to 55.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
