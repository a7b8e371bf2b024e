package belvetia.common.base.callback

import belvetia.app.data.bean.FamilyGiftItem
import belvetia.app.data.bean.GiveFamilyGiftRepo

/**
 * Told when a family gift was sent: the server's answer, the gift, and a note.
 */
fun interface FamilyGiftCallback {
    fun onBack(repo: GiveFamilyGiftRepo, item: FamilyGiftItem, msg: String)
}
