package belvetia.app.chat.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavel.mjy.R

/**
 * The gift combo area of live and call pages: at most [maxItems] gift rows at once, a gift from
 * the same sender repeated while its row shows counts up in that row (GiftAdapter.onUpdate), more
 * gifts wait in line. A row leaves after the gift's stay time (theGiftStay, else 3 s).
 */
class RewardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the page does with the rows: copy a bean, fill / update a row, and its animations. */
    interface GiftAdapter<T> {
        fun generateBean(cloneBean: T): T?
        fun onComboEnd(lastBean: T)
        fun onInit(convertView: View, updateBean: T): View
        fun onUpdate(convertView: View, lastBean: T, updateBean: T): View
        fun onKickEnd(outBean: T)
        fun addAnim(animRoot: View)
        fun outAnim(): AnimationSet
    }

    private class Row(val view: View, val bean: Any, var leave: Runnable? = null)

    private val maxItems = 2
    private val handler = Handler(Looper.getMainLooper())
    private val rows = ArrayList<Row>()
    private val waiting = ArrayList<Any>()
    private var adapter: GiftAdapter<Any>? = null

    init {
        orientation = VERTICAL
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setGiftAdapter(adapter: GiftAdapter<T>) {
        this.adapter = adapter as GiftAdapter<Any>
    }

    fun put(bean: Any?) {
        val adapter = adapter ?: return
        if (bean == null) return
        val same = rows.firstOrNull { sameGift(it.bean, bean) }
        if (same != null) {
            val last = same.bean
            if (last is BelvetiaGiftIdentify && bean is BelvetiaGiftIdentify) {
                last.setTheSendGiftSize(bean.theSendGiftSize)
            }
            adapter.onUpdate(same.view, last, bean)
            scheduleLeave(same)
            same.view.clearAnimation()
            return
        }
        if (rows.size >= maxItems) {
            waiting.add(bean)
            return
        }
        val copy = adapter.generateBean(bean) ?: bean
        val view = adapter.onInit(newRowView(), copy)
        addView(view)
        val row = Row(view, copy)
        rows.add(row)
        adapter.addAnim(view)
        scheduleLeave(row)
    }

    private fun sameGift(a: Any, b: Any): Boolean {
        if (a is BelvetiaGiftIdentify && b is BelvetiaGiftIdentify) {
            return a.theGiftId == b.theGiftId && a.theUserId == b.theUserId
        }
        return false
    }

    private fun scheduleLeave(row: Row) {
        row.leave?.let { handler.removeCallbacks(it) }
        val stay = (row.bean as? BelvetiaGiftIdentify)?.theGiftStay?.takeIf { it > 0 } ?: 3000L
        val leave = Runnable { leave(row) }
        row.leave = leave
        handler.postDelayed(leave, stay)
    }

    private fun leave(row: Row) {
        val adapter = adapter ?: return
        val out = adapter.outAnim()
        val gone = Runnable { remove(row) }
        row.leave = gone
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if (row.leave === gone) handler.post(gone)
            }
        })
        row.view.startAnimation(out)
        // the row goes even when no animation runs (hidden page)
        handler.postDelayed(gone, out.duration + 100)
    }

    private fun remove(row: Row) {
        if (!rows.remove(row)) return
        removeView(row.view)
        adapter?.onComboEnd(row.bean)
        adapter?.onKickEnd(row.bean)
        if (waiting.isNotEmpty()) put(waiting.removeAt(0))
    }

    /** A gift row: sender avatar, nick and gift name, gift picture, count. */
    private fun newRowView(): View {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val avatar = ImageView(context).apply { id = R.id.gift_my_avatar }
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.addView(TextView(context).apply { id = R.id.tv_user_nick })
        texts.addView(TextView(context).apply { id = R.id.tv_gift_name })
        val size = (resources.displayMetrics.density * 36).toInt()
        row.addView(avatar, LayoutParams(size, size))
        row.addView(texts)
        row.addView(ImageView(context).apply { id = R.id.iv_gift_img }, LayoutParams(size, size))
        row.addView(TextView(context).apply { id = R.id.tv_gift_amount })
        return row
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        rows.clear()
        waiting.clear()
        removeAllViews()
    }
}
