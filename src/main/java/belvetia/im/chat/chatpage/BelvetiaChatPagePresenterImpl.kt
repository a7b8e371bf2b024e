/*
 * Declares the chat page presenter's operations: user info, price setting and report, reward,
 * red-packet and diamond tasks, operation slots, video show, picture sending and quick hello.
 * Operation slots come in init and receive pairs. initOperationBanner pairs with
 * receiveOperationBannerData and initOperationLeftBottom with receiveOperationLeftBottomData, and
 * the banner receiver accepts a null list. initUserInfo also takes an IMMsgDataHelper and a
 * LifecycleOwner, while updateUserInfo needs only the chat user id. requestRedPkgTask and
 * reportRedPkgTask take no arguments, unlike the model's reportRedPkgTask, which needs taskId and
 * playDiamondCount.
 */
package belvetia.im.chat.chatpage

import androidx.lifecycle.LifecycleOwner

import com.tencent.imsdk.v2.V2TIMMessage

import belvetia.chatroom.app.data.IMMsgDataHelper
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.app.data.bean.banner
import belvetia.common.base.bean.impageinfo

import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.app.common.event.EventBannerInfo
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
/**
 * Only summonOnlinePage, requestCallOnline and requestGiftInfo take a BelvetiaRequestDataBack.
 * Every other method returns Unit and takes no callback, so its outcome never comes back to the
 * caller through this interface.
 */
interface BelvetiaChatPagePresenterImpl {
    /**
     * 更新聊天页面用户UI
     */
    fun updateUserInfo(chatUserId: String)

    /**
     * 初始化聊天页用户UI
     */
    fun initUserInfo(
        chatUserId: String,
        imMsgDataHelper: IMMsgDataHelper,
        lifecycleOwner: LifecycleOwner
    )

    /**
     * 价格设置
     */
    fun priceSetting(event: BelvetiaEventPriceSetting)

    /**
     * 价格上报
     */
    fun priceReport(event: BelvetiaEventPriceSetting)

    /**
     * 更新输入框状态
     */
    fun updateInputHintBoy()

    /**
     * 检查Angel的State
     */
    fun checkAngelState(list: List<V2TIMMessage>?)

    /**
     * 初始化奖励任务请求
     */
    fun initRewardTaskRequest(
        imNChatActivity: IMNChatActivity?,
        isActiveStockYikouduan: Boolean
    )

    /**
     * 请求红包任务
     */
    fun requestRedPkgTask()

    /**
     * 领取任务奖励
     */
    fun reportRedPkgTask()

    /**
     * 召唤上线
     */
    fun summonOnlinePage(resultBack: BelvetiaRequestDataBack)

    /**
     * 请求通话上线
     */
    fun requestCallOnline(time: Int?, resultBack: BelvetiaRequestDataBack)

    /**
     * 礼物信息
     */
    fun requestGiftInfo(resultBack: BelvetiaRequestDataBack)

    /**
     * 请求钻石任务
     */
    fun requestIncomeDiamondTaskInfo(userInfo: impageinfo)
    
    /**
     * 初始化运营BANNER
     */
    fun initOperationBanner()

    /**
     * 初始化左下角运营位
     */
    fun initOperationLeftBottom(belvetiaEntranceIconHelper: BelvetiaEntranceIconHelper?)

    /**
     * 接收运营BANNER数据
     */
    fun receiveOperationBannerData(bannerList: MutableList<banner>?)

    /**
     * 接收左下角运营位数据（统一方法）
     */
    fun receiveOperationLeftBottomData(event: EventBannerInfo)
    
    /**
     * This pairs with receiveOperationNetUserData, whose conversation argument is nullable, so the
     * receiving side must handle null.
     */
    fun initOperationNetUser()

    /**
     * 接收左下角未读用户数据
     */
    fun receiveOperationNetUserData(conversation: BelvetiaIMConversationBean.Conversation?)

    /**
     * 邀请验证上报
     */
    fun reportInviteVerify(scene: Int)

    /**
     * 初始化视频表演
     */
    fun initVideoShow()

    /**
     * 发送照片逻辑
     */
    fun clickSendPictureIcon(
        activity: IMNChatActivity,
        userInfo: impageinfo,
        imMsgDataHelper: IMMsgDataHelper,
        isHomePage: Boolean
    )

    /**
     * 检查快速打招呼状态
     */
    fun checkQuickHelloState()

    /**
     * 加载快速打招呼女生信息
     */
    fun loadQuickHelleGirl(userInfo: impageinfo)

    /**
     * 隐藏快速打招呼女生对话框
     */
    fun hideQuickHelleGirl(source: Int)

    /**
     * 初始化快捷礼物运营位
     */
    fun initOperationQuickGift()
}
