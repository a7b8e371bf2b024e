/*
 * Loads one page of stored conversations for an optional uid from the DAO singleton. It returns
 * them as conversation items and keeps the DAO's hasMore flag for paging.
 */
package talnobex.belvetia.dddebfed.babcdcdf.repository

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaPageResult

import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaBaseConversationRepository
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
class BelvetiaMessageClearRepository : BelvetiaBaseConversationRepository() {

    suspend fun queryPage(
        page: Int,
        pageSize: Int,
        uid: String?
    ) = BelvetiaConversationDaoRepository.getInstance().queryPage(page, pageSize, uid).let { result ->
        BelvetiaPageResult(
            result.list.toConversationItems(),
            result.hasMore
        )
    }

}
