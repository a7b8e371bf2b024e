/*
 * Filters a caller-filled map of invite-panel entries by a search key and publishes the matches,
 * the key itself and search-input resets through separate results. userDataMap must be filled
 * before forEachResult runs, because the filter reads only that map.
 */
package talnobex.belvetia.chat.share.viewmodel

import android.text.TextUtils
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.base.common.bean.invitePanelListBean
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaShareOperationViewModel : BelvetiaBaseViewModel() {

    val mSearchResult by lazy { BelvetiaMutableResult<String>() }
    /**
     * Only the values are read during filtering, so the keys play no part in which entries match.
     */
    val userDataMap = mutableMapOf<String, invitePanelListBean>()
    val dataListResult by lazy { BelvetiaMutableResult<ArrayList<invitePanelListBean>>() }
    val searchInputResult by lazy { BelvetiaMutableResult<Boolean>() }

    fun resetSearchInput() {
        searchInputResult.postValue(true)
    }

    fun search(key: String) {
        mSearchResult.postValue(key)
    }

    /**
     * Posts an empty list when listKey is null or empty; otherwise it keeps every entry whose
     * userId text or name contains listKey, case-sensitively, so "Al" matches "Alan" but not
     * "alan".
     */
    fun forEachResult(listKey: String?) {
        val list = ArrayList<invitePanelListBean>()
        if (!TextUtils.isEmpty(listKey) && listKey != null) {
            if (!userDataMap.isEmpty()) {
                userDataMap.forEach {
                    val userData = it.value
                    val username = userData.name
                    val userId = AppUtils.longToStr(userData.userId)
                    if (userId.contains(listKey) || username.contains(listKey)) {
                        list.add(it.value)
                    }
                }
            }
            dataListResult.postValue(list)
        }else{
            dataListResult.postValue(list)
        }
    }


}
