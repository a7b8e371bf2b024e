package belvetia.baaecfeb.ecafbacu.fragment

import belvetia.feature.conversation.dialog.BelvetiaConversationLongPressDialog
import kotlinx.coroutines.sync.withLock

/**
 * Opens the long-press menu for the conversation at [position].
 * 为 [position] 处的会话打开长按菜单。
 */
internal class AdapterClickAction(
    private val fragment: BelvetiaConversationFragment,
    private val position: Int
) {

    /**
     * Reads the item under `adapterMutex`, then shows the menu outside the lock.
     * 在 `adapterMutex` 内读取条目，释放锁后再显示菜单。
     */
    suspend operator fun invoke() {
        // A stale or out-of-range position yields null here, so the click is ignored instead of
        // throwing.
        val item = fragment.adapterMutex.withLock {
            fragment.adapter.getItemOrNull(position)
        } ?: return

        // Items without adapterData get no menu.
        val adapterData = item.adapterData ?: return
        val isPinned = adapterData.isPinned
        val dialog = BelvetiaConversationLongPressDialog.newInstance()
            .setPinned(isPinned)
            .setOnClickListener(
                BelvetiaConversationFragmentPinnedAction(fragment, item),
                BelvetiaConversationFragmentDeleteAction(fragment, item),
                BelvetiaConversationFragmentMarkAllReadAction(fragment, item)
            )
        dialog.show(fragment.childFragmentManager, "ConversationMenuDialog")
    }
}
