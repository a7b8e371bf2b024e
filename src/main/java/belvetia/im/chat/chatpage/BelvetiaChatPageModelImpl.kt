package belvetia.im.chat.chatpage

import androidx.annotation.Keep

import belvetia.app.data.bean.PriceSettingResult

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack as BelvetiaRequestDataBackAabddcac

@Keep
interface BelvetiaChatPageModelImpl {
    /**
     * The callback may be null here and in getAiContentByToken, applyAiContentToken and
     * requestCallOnline. All other methods require a callback.
     */
    fun loadUserInfo(
        conversationId: String,
        resultBack: BelvetiaRequestDataBackAabddcac
    )

    fun requestGiftInfo(resultBack: BelvetiaRequestDataBackAabddcac)

    fun requestVideoShow(resultBack: BelvetiaRequestDataBackAabddcac)
    fun reportVerify(
        type: Int,
        resultBack: BelvetiaRequestDataBackAabddcac
    )

    fun getAiContentByToken(
        token: String,
        resultBack: BelvetiaRequestDataBackAabddcac
    )

    fun applyAiContentToken(
        sence: Int,
        resultBack: BelvetiaRequestDataBackAabddcac
    )

    fun requestCallOnline(
        time: Int?,
        resultBack: BelvetiaRequestDataBackAabddcac
    )

    /**
     * girFriendId is a Long, while the other ids in this interface are Strings or Ints.
     */
    fun priceSetting(girFriendId: Long, resultBack: BelvetiaRequestDataBackAabddcac)
    fun priceReport(result: PriceSettingResult, resultBack: BelvetiaRequestDataBackAabddcac)

    /**
     * 获取任务信息
     */
    fun getInfoDiamondTaskInfo(resultBack: BelvetiaRequestDataBackAabddcac)
    
    /**
     * 获取最新任务状态
     */
    fun requestRedPkgTask(resultBack: BelvetiaRequestDataBackAabddcac)
    
    /**
     * 领取奖励
     */
    fun reportRedPkgTask(
        taskId: Int,
        playDiamondCount: Int,
        resultBack: BelvetiaRequestDataBackAabddcac
    )
    
    /**
     * 召唤上线
     */
    fun summonOnlinePage(resultBack: BelvetiaRequestDataBackAabddcac)
}
