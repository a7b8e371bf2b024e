package belvetia.app.core.dialog

import belvetia.app.data.bean.JumpInfo

/**
 * What a gradient tips dialog shows: a title, the remind text (with optional tappable words),
 * a sub text, one or two buttons, an optional close icon, and how it may be dismissed.
 */
class CommonGradientTipsDialogConfig(
    val mTitle: String = "",
    val mRemindMsg: String? = null,
    val mSubRemindMsg: String? = null,
    val mLeftBtnText: String? = null,
    val mRightBtnText: String? = null,
    val mIsOutsideDismiss: Boolean = true,
    val mIsSingleBtn: Boolean = false,
    val mIsShowCloseBtn: Boolean = false,
    val mIsRemindMsgHtml: Boolean = false,
    val contentJumpMap: Map<String, JumpInfo>? = null,
    val closeIconResId: Int = 0,
    val clickNeedClose: Boolean = true,
    val cancelable: Boolean = true
) {
    val title: String get() = mTitle
    val content: String? get() = mRemindMsg
    val subContent: String? get() = mSubRemindMsg
    /**
     * The dialog puts leftBtnText on tvCancel and rightBtnText on tvConfirm, and its callers act on tvCancel's click
     * (type 1) and only close on tvConfirm's (type 2). So the confirming word (mRightBtnText) goes on tvCancel, the
     * left button, and the cancelling word (mLeftBtnText) on tvConfirm, the right one;
     * a single-button dialog keeps only the confirming one.
     */
    val leftBtnText: String? get() = mRightBtnText
    val rightBtnText: String? get() = if (mIsSingleBtn) null else mLeftBtnText
    val showCloseIcon: Boolean get() = mIsShowCloseBtn
    val canceledOnTouchOutside: Boolean get() = mIsOutsideDismiss
}
