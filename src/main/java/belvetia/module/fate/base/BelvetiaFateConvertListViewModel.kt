package belvetia.module.fate.base

import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel

/**
 * Paged list ViewModel of the Fate lists: http data H is turned into list items D. The paging
 * itself is the one of BelvetiaConvertListViewModel; D names the item type the lists show.
 */
abstract class BelvetiaFateConvertListViewModel<H : Any, D> : BelvetiaConvertListViewModel<H>()
