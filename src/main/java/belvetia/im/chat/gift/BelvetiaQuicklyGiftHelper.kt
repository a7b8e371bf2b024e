package belvetia.im.chat.gift

import android.view.ViewStub
import belvetia.im.chat.chatpage.ChatPagePresenter

/**
 * Quick-gift entry of a chat page (scene 1 chat, 2 answer page): the stub it would show in,
 * the peer and the page's presenter. The app's interfaces have no quick-gift config request, so
 * no config arrives and the entry stays hidden.
 */
class BelvetiaQuicklyGiftHelper(
    private var viewStub: ViewStub?,
    val userId: Long,
    val scene: Int,
) {
    private var presenter: ChatPagePresenter? = null

    fun setChatPresent(presenter: ChatPagePresenter?) {
        this.presenter = presenter
    }

    fun requestQuicklyGiftConfig() {
    }

    fun onViewDestroy() {
        presenter = null
        viewStub = null
    }
}
