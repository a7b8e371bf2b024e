package belvetia.app.main.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * The emoji of the chat input's face panel: their names (the emoji characters themselves) and the
 * text shown for one of them at a given size in pixels.
 */
object EmojiHelper {

    private val emotionNames = arrayOf(
        "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎",
        "😍", "😘", "🥰", "😗", "🙂", "🤗", "🤩", "🤔", "😐", "😑", "😶", "🙄",
        "😏", "😣", "😥", "😮", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝",
        "😒", "😓", "😔", "😕", "🙃", "😲", "🙁", "😖", "😞", "😟", "😤", "😢",
        "😭", "😦", "😧", "😨", "😩", "😬", "😰", "😱", "😳", "😵", "😡", "😠",
        "👍", "👎", "👏", "🙏", "💪", "❤️", "💔", "🌹", "🎉", "🎁"
    )

    @JvmStatic
    fun getEmotionNameList(): Array<String>? = emotionNames

    @JvmStatic
    fun buildEmotionSpannable(name: String, size: Int): CharSequence {
        val text = SpannableString(name)
        text.setSpan(AbsoluteSizeSpan(size), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
