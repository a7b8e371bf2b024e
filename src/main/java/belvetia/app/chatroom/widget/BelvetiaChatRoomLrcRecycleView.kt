package belvetia.app.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The lyric list of the room: it only follows the song, the user can't scroll or touch it.
 */
class BelvetiaChatRoomLrcRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
