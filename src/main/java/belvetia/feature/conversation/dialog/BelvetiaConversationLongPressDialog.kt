/*
 * Shows a full-width bottom menu for one conversation, with pin or unpin, delete, mark all read
 * and cancel actions. Callers set the pinned state and the optional action callbacks through
 * chainable setters before showing it. initView picks the pin label from that state and wires each
 * row. Every action row runs its callback, if one is set, and then dismisses the dialog.
 */
package belvetia.feature.conversation.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationDialogMenuBinding as ConversationDialogMenuBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 会话长按菜单
 */
class BelvetiaConversationLongPressDialog : BelvetiaBaseDialogFragment() {

    private lateinit var binding : ConversationDialogMenuBinding

    private var isPinned: Boolean = false

    private var onPinnedClick: (() -> Unit)? = null
    private var onDeleteClick: (() -> Unit)? = null
    private var onMarksAllReadClick: (() -> Unit)? = null

    /**
     * MATCH_PARENT is handed to the base dialog as the width, so the menu spans the whole window.
     */
    private val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    override fun onCreateContentView(): RoundLinearLayout {
        binding = ConversationDialogMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Reads isPinned only here, so setPinned must be called before the view is created. A
        // pinned conversation offers unpinning, and any other offers pinning.
        binding.tvPinned.text = if (isPinned) "取消置顶" else "消息置顶"
        binding.tvPinned.click {
            // Runs the caller's action before closing. A missing callback leaves the row as a
            // plain close button.
            onPinnedClick?.invoke()
            dismiss()
        }
        binding.tvDelete.click {
            onDeleteClick?.invoke()
            dismiss()
        }
        binding.tvMarksAllRead.click {
            onMarksAllReadClick?.invoke()
            dismiss()
        }
        // Cancel closes the menu without calling any callback.
        binding.tvCancle.click {
            dismiss()
        }

    }

    override fun lazyLoad() {

    }

    fun setPinned(isPinned: Boolean): BelvetiaConversationLongPressDialog {
        this.isPinned = isPinned
        return this
    }

    /**
     * Each argument defaults to null, so only the listeners passed in this call stay set.
     */
    fun setOnClickListener(
        onPinnedClick: (() -> Unit)? = null,
        onDeleteClick: (() -> Unit)? = null,
        onMarksAllReadClick: (() -> Unit)? = null
    ): BelvetiaConversationLongPressDialog {
        this.onPinnedClick = onPinnedClick
        this.onDeleteClick = onDeleteClick
        this.onMarksAllReadClick = onMarksAllReadClick
        return this
    }

    companion object {
        fun newInstance(): BelvetiaConversationLongPressDialog {
            val fragment = BelvetiaConversationLongPressDialog()
            // Applies the BOTTOM style so the menu is shown at the bottom edge.
            fragment.setConfig(ConfigStyle.BOTTOM)
            return fragment
        }
    }
}
