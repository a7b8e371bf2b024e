package belvetia.im.client

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job

/**
 * Runs [block] once the ViewModel is cleared (its scope ends then), as the IM clients need to drop
 * the listeners a ViewModel registered. lifecycle 2.4 has no ViewModel.addCloseable of its own.
 */
fun ViewModel.addCloseable(block: () -> Unit) {
    viewModelScope.coroutineContext[Job]?.invokeOnCompletion { block() }
}
