package belvetia.app.core.dialog

import belvetia.app.data.bean.JumpInfo

/**
 * What BelvetiaCommonTipsDialog shows: title, content, the two buttons (取消 / 确定 unless a caller
 * names them; an empty text hides a button), the close icon, and the words of the content that jump somewhere when tapped.
 * Callers name the texts differently (message, cancel/confirm, negative/positive button, ...):
 * those names are other spellings of the same title, content, left (cancel) and right (confirm)
 * texts, and are folded into them when set.
 */
data class CommonTipsDialogConfig @JvmOverloads constructor(
    var title: String = "",
    var content: CharSequence? = "",
    var leftText: String? = "取消",
    var rightText: String? = "确定",
    val showCloseIcon: Boolean = false,
    val closeIconResId: Int = 0,
    var cancelable: Boolean = true,
    var canceledOnTouchOutside: Boolean = true,
    val contentJumpMap: Map<String, JumpInfo>? = null,
    val strTitle: String? = null,
    val message: CharSequence? = null,
    val strMessage: CharSequence? = null,
    val negativeButtonText: String? = null,
    val positiveButtonText: String? = null,
    val cancel: String? = null,
    val confirm: String? = null,
    val cancelText: String? = null,
    val confirmText: String? = null,
    val cancelBtnText: String? = null,
    val confirmBtnText: String? = null,
    val leftButtonText: String? = null,
    val rightButtonText: String? = null,
    val cancelMsg: String? = null,
    val confirmMsg: String? = null,
    val strBtnLeft: String? = null,
    val strBtnRight: String? = null,
    val goodBtnText: String? = null,
    val isCancelable: Boolean? = null,
    val isCanceledOnTouchOutside: Boolean? = null,
    val isShowCancelBtn: Boolean = true,
    val isShowConfirmBtn: Boolean = true,
    val showLeftBtn: Boolean = true,
    val isContentBelowTitle: Boolean = false,
    val isEnterAnimEnd: Boolean = false,
    val isInHidePkgOrder: Boolean = false,
    val useDarkStyle: Boolean = false,
    val isLocked: Boolean = false,
    val _size: Boolean = false
) {
    init {
        strTitle?.let { title = it }
        (message ?: strMessage)?.let { content = it }
        // confirmText / confirmBtnText name the left button (its callers act on false), cancelText / cancelBtnText the right one
        (negativeButtonText ?: cancel ?: confirmText ?: confirmBtnText ?: leftButtonText ?: cancelMsg ?: strBtnLeft)?.let { leftText = it }
        (positiveButtonText ?: confirm ?: rightButtonText ?: confirmMsg ?: strBtnRight ?: goodBtnText ?: cancelText ?: cancelBtnText)?.let { rightText = it }
        if (!isShowCancelBtn || !showLeftBtn) leftText = ""
        if (!isShowConfirmBtn) rightText = ""
        isCancelable?.let { cancelable = it }
        isCanceledOnTouchOutside?.let { canceledOnTouchOutside = it }
    }

    val leftBtnText: String? get() = leftText

    val rightBtnText: String? get() = rightText
}
