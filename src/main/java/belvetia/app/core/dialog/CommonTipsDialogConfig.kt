package belvetia.app.core.dialog

import belvetia.app.data.bean.JumpInfo

/**
 * What BelvetiaCommonTipsDialog shows: title, content, the two buttons (an empty text hides a
 * button), the close icon, and the words of the content that jump somewhere when tapped.
 */
data class CommonTipsDialogConfig(
    val title: String = "",
    val content: CharSequence? = "",
    val leftBtnText: String? = "",
    val rightBtnText: String? = "",
    val showCloseIcon: Boolean = false,
    val closeIconResId: Int = 0,
    val cancelable: Boolean = true,
    val canceledOnTouchOutside: Boolean = true,
    val contentJumpMap: Map<String, JumpInfo>? = null
)
