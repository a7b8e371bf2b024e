package belvetia.chatroom.app.chatpage.emoji

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.EditText

/**
 * The chat page's face panel: draws an emoji for its cell and types it into the focused input.
 */
object BelvetiaIMChatPageFaceManager {

    private const val SIZE = 96

    @JvmStatic
    fun getEmotionBitmap(activity: Activity, name: String): Bitmap {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = SIZE * 0.75f
        paint.textAlign = Paint.Align.CENTER
        val y = SIZE / 2f - (paint.descent() + paint.ascent()) / 2f
        Canvas(bitmap).drawText(name, SIZE / 2f, y, paint)
        return bitmap
    }

    /** Inserts the emoji at the cursor of the activity's focused input, if it has one. */
    @JvmStatic
    fun addEmotion(activity: Activity, name: String) {
        val input = activity.currentFocus as? EditText ?: return
        val start = input.selectionStart.coerceAtLeast(0)
        input.text?.insert(start, name)
    }
}
