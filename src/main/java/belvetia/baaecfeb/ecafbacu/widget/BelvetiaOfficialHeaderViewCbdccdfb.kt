/*
 * A horizontal row built entirely in code: a 48dp avatar, a weighted column holding the name and a
 * one-line content text, and a right-aligned column holding the time and an unread badge. Callers
 * set the name, avatar and default text, then push official info through updateInfo or
 * onlyUpdateInfo. defaultContent is the one piece of state shared between setDefaultContent and
 * onlyUpdateInfo, and it fills the content line whenever the info carries no text.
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
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaOfficialInfoBean
import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue

/**
 * Entry row of an official conversation (system messages, secretary, activity helper): avatar,
 * name, the last message or a default text, its time and the unread count. updateInfo also hides
 * the row while official messages are switched off; onlyUpdateInfo never changes visibility.
 */
class BelvetiaOfficialHeaderViewCbdccdfb @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView = ImageView(context)
    private val nameView = TextView(context)
    private val contentView = TextView(context)
    private val timeView = TextView(context)
    private val unreadView = TextView(context)
    /**
     * Starts empty, so until setDefaultContent runs, an info with no text leaves the content line
     * blank.
     */
    private var defaultContent = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = dp(16)
        setPadding(pad, dp(10), pad, dp(10))
        addView(avatarView, LayoutParams(dp(48), dp(48)))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        nameView.setTextColor(Color.parseColor("#333333"))
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        contentView.setTextColor(Color.parseColor("#999999"))
        contentView.maxLines = 1
        contentView.ellipsize = TextUtils.TruncateAt.END
        texts.addView(nameView)
        texts.addView(contentView)
        // Width 0 with weight 1 gives the text column all the space left after the avatar and the
        // side column, so long content is ellipsized rather than pushing the time off the row.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(12) })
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
        // Hidden at first; only an unread count above zero shows it.
        unreadView.visibility = View.GONE
        side.addView(timeView)
        side.addView(unreadView)
        addView(side)
    }

    fun setName(name: String?) {
        nameView.text = name ?: ""
    }

    fun setAvatar(resId: Int) {
        // A zero id is ignored, so the avatar keeps whatever image it already had.
        if (resId != 0) avatarView.setImageResource(resId)
    }

    fun setDefaultContent(content: String?) {
        defaultContent = content ?: ""
        // Fills the line only while it is empty, so a message text already shown is not
        // overwritten.
        if (contentView.text.isNullOrEmpty()) contentView.text = defaultContent
    }

    fun updateInfo(info: BelvetiaOfficialInfoBean?) {
        // Only an explicit CLOSE hides the row; a null info or any other switch value makes it
        // visible again.
        visibility = if (info?.switchValue == BelvetiaOfficialSwitchValue.CLOSE) View.GONE else View.VISIBLE
        onlyUpdateInfo(info)
    }

    fun onlyUpdateInfo(info: BelvetiaOfficialInfoBean?) {
        val content: String?
        val time: String?
        if (info?.systemSecretary != null) {
            content = info.systemSecretary.body?.title
            time = info.systemSecretary.body?.time
        } else {
            content = info?.systemMessage?.body?.desc
            time = info?.systemMessage?.body?.time
        }
        contentView.text = if (content.isNullOrEmpty()) defaultContent else content
        timeView.text = time ?: ""
        val unread = info?.unreadCount ?: 0
        unreadView.visibility = if (unread > 0) View.VISIBLE else View.GONE
        // For example, 5 shows "5" and 150 shows "99+"; the text is set even when the badge is
        // hidden.
        unreadView.text = if (unread > 99) "99+" else unread.toString()
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 5 gives 7.5 + 0.5 = 8.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
