/*
 * Loads the gift panel's index data for a user and room and publishes it through
 * mLiveData4GiftInfo. On success, each play entry from playSortMap becomes a gift item and is
 * spliced into hotGiftList at the position given by its key before posting. On failure, null is
 * posted together with the error code and message.
 */
package talnobex.belvetia.chatroom.gift.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.chatroom.gift.bean.GiftItemInfoBean
import belvetia.chatroom.gift.bean.BelvetiaGiftListInfoBean as GiftListInfoBean
import belvetia.fedcfade.eedebfdd.repository.request.GiftInfoReq

import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum as PageStatusEnum
import talnobex.belvetia.chatroom.gift.repository.GiftPinsRepository

import kotlinx.coroutines.launch

class BelvetiaGiftPinsViewModel : BaseViewModel() {

    private val mRepository by lazy { GiftPinsRepository() }

    val mLiveData4GiftInfo = MutableResult<GiftListInfoBean?>()




    /**
     * 请求礼物界面索引数据
     */
    fun requestGiftInfo(userId: Long, roomId: Long) {
        // Posted before the coroutine starts, so the page shows loading while the request runs.
        mLiveData4PageStatus.postValue(PageStatusEnum.LOADING)
        viewModelScope.launch {
            val requestBody = GiftInfoReq(userId, roomId)
            when (val data = mRepository.requestGiftInfo(requestBody)) {
                is HttpResult.Success -> {
                    val playSortMap = data.data?.playSortMap
                    val hotGiftList = data.data?.hotGiftList

                    // If either part is missing, the response is posted as received, without play
                    // entries.
                    if (playSortMap != null && hotGiftList != null) {

                        playSortMap.forEach {     //播放列表
                            val index = it.key   //在列表位置
                            val playGift = it.value  //礼物播放列表礼物类型信息

                            val giftItemInfoBean = GiftItemInfoBean(
                                0, playGift.playName, 0L, playGift.playIcon,
                                "", 0L, "", "", 4, playGift, false)


                            // A key within the list inserts at that index and any other key
                            // appends; each insert shifts later items, in map iteration order.
                            // Example: keys 1 then 3 on [A,B,C,D] give [A,P1,B,P3,C,D], and key 9
                            // on that list appends.
                            if (index < hotGiftList.size) {
                                hotGiftList.add(index, giftItemInfoBean)
                            }else{
                                hotGiftList.add(giftItemInfoBean)
                            }

                        }
                        data.data?.hotGiftList = hotGiftList
                    }


                    mLiveData4GiftInfo.postValue(data.data)
                }

                is HttpResult.Failure -> {
                    // Null is posted so observers of the gift data also see the failure.
                    mLiveData4GiftInfo.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(
                        Pair(data.errorCode, data.errorMsg)
                    )
                }
            }
        }
    }

}
