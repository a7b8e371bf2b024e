/*
 * Declares the requests a chat page makes: user info, gifts, video show, verification, AI content,
 * call status, pricing and task rewards. Each method returns nothing and reports its outcome
 * through the BelvetiaRequestDataBack it is given.
 */
package belvetia.im.chat.chatpage

import androidx.annotation.Keep

import belvetia.app.data.bean.PriceSettingResult

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
@Keep
interface BelvetiaChatPageModelImpl {
    fun loadUserInfo(
        conversationId: String,
        resultBack: BelvetiaRequestDataBack
    )

    fun requestGiftInfo(resultBack: BelvetiaRequestDataBack)

    fun requestVideoShow(resultBack: BelvetiaRequestDataBack)
    fun reportVerify(
        type: Int,
        resultBack: BelvetiaRequestDataBack
    )

    fun getAiContentByToken(
        token: String,
        resultBack: BelvetiaRequestDataBack
    )

    fun applyAiContentToken(
        sence: Int,
        resultBack: BelvetiaRequestDataBack
    )

    fun requestCallOnline(
        time: Int?,
        resultBack: BelvetiaRequestDataBack
    )

    /**
     * Both pricing calls work on price settings: the first looks them up by a friend id and the
     * second sends back a PriceSettingResult.
     */
    fun priceSetting(girFriendId: Long, resultBack: BelvetiaRequestDataBack)
    fun priceReport(result: PriceSettingResult, resultBack: BelvetiaRequestDataBack)

    /**
     * 获取任务信息
     */
    fun getInfoDiamondTaskInfo(resultBack: BelvetiaRequestDataBack)
    
    /**
     * 获取最新任务状态
     */
    fun requestRedPkgTask(resultBack: BelvetiaRequestDataBack)
    
    /**
     * 领取奖励
     */
    fun reportRedPkgTask(
        taskId: Int,
        playDiamondCount: Int,
        resultBack: BelvetiaRequestDataBack
    )
    
    /**
     * 召唤上线
     */
    fun summonOnlinePage(resultBack: BelvetiaRequestDataBack)
}
