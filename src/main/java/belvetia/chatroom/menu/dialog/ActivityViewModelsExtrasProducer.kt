/*
 * Supplies CreationExtras for a ViewModel scoped to the host activity, preferring the caller's
 * producer.
 */
package belvetia.chatroom.menu.dialog

import androidx.fragment.app.Fragment

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用传入的extras，否则使用宿主Activity的默认CreationExtras
 */
class ActivityViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * The activity is used only when no producer was given, and requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
