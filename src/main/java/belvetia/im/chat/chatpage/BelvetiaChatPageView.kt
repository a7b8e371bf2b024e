/*
 * Declares what a chat page must show: the peer's profile, gift, guard and quick-hello entries,
 * reward, red-packet, video and diamond tasks, and operation banners. Most methods are abstract;
 * the three operation-banner loaders have empty default bodies.
 */
package belvetia.im.chat.chatpage

import androidx.annotation.Keep

import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.app.data.bean.IncomeDiamondTaskInfo
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.RedPkgTaskInfo
import belvetia.app.data.bean.VideoShowRespond
import belvetia.app.data.bean.banner
import belvetia.common.base.bean.impageinfo

import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper
/**
 * Keep stops code shrinking from removing or renaming this interface and its methods.
 */
@Keep
interface BelvetiaChatPageView {

    /**
     * userInfo is nullable here and in the next two methods, so implementations must cope with a
     * missing profile; the loaders further down take a non-null one.
     */
    fun initUerInfoSuccess(userInfo: impageinfo?)

    fun initUerInfoSuccess2(userInfo: impageinfo?)

    fun updateUerInfoSuccess(userInfo: impageinfo?)

    fun updateMoveOperationPosition()

    /**
     * 加载发送照片图标
     */
    fun loadSendPictureIcon(userInfo: impageinfo)

    /**
     * 图片亲密度校验
     */
    fun showPicturesIntimacyDialog()

    /**
     * 图片显示风控弹框
     */
    fun showPicturesWarningDialog()

    /**
     * 更新输入框状态
     */
    fun updateInputHintBoy(contentBelvetiaEditText: String)

    /**
     * 礼物弹窗引导
     */
    fun loadGiftIconGuide(userInfo: impageinfo)

    /**
     * 礼物弹窗
     */
    fun showGiftDialog()


    /**
     * Unlike the nullable profile callbacks above, this one takes a non-null profile.
     */
    fun showQuickHelloGuide(userInfo: impageinfo)

    /**
     * 加载快捷消息
     */
    fun loadQuickMessage(userInfo: impageinfo)

    /**
     * 加载守护功能展示UI
     */
    fun loadGuard(userInfo: impageinfo)

    /**
     * 加载畅聊入口UI
     */
    fun loadChatFreelyEntra(userInfo: impageinfo)

    /**
     * 展示下一个有未读消息的聊天对象
     */
    fun loadNextUnReadUser(conversationInfo: BelvetiaIMConversationBean.Conversation?)

    /**
     * 初始化奖励任务
     */
    fun initRewardTask(isStartPlay: Boolean)

    /**
     * 加载红包任务
     */
    fun loadRedPkgTask(saveResultData: RedPkgTaskInfo?)

    /**
     * 加载视频悬浮窗
     */
    fun loadVideoShow(videoShowRespond: VideoShowRespond?)

    /**
     * 加载钻石任务（收起状态）
     */
    fun loadDiamondTaskShrink(incomeDiamondTaskInfo: IncomeDiamondTaskInfo?)

    /**
     * 加载钻石任务
     */
    fun loadDiamondTask(incomeDiamondTaskInfo: IncomeDiamondTaskInfo?)

    /**
     * 快捷搭讪消息弹窗
     */
    fun showQuickDialog(accessId: Int, nativeScope: Int = 0)

    /**
     * Only quickHelloInfo may be null; the helper is always passed, and the four flags reach the
     * implementation unchanged.
     */
    fun loadQuickHelloGirl(
        quickHelloInfo: MyHelloContentCfg?,
        quickHelloHelper: BelvetiaQuickHelloHelper,
        isLoadQuickMsgTip: Boolean,
        hideQuickMsg: Boolean,
        isLoadExitStatus: Boolean,
        useNewExpConfig: Boolean
    )

    /**
     * 控制快捷问候入口状态
     */
    fun refreshQuickHelloQuickMsgEnterView(isInit: Boolean, isOnResume: Boolean)

    /**
     * 隐藏快捷问候女郎层
     */
    fun hideQuickHelloGirl()

    /**
     * 运营位：聊天页横幅与左下角入口
     */
    fun loadOperationBanner(bannerList: List<banner>) {}

    /**
     * An empty default body, so a page that shows no left-bottom entries need not override this. A
     * null list is allowed here, unlike in loadOperationBanner.
     */
    fun loadOperationLeftBottomUp(info: List<banner>?) {}

    /**
     * Same contract as the upper entry: nullable list, empty default.
     */
    fun loadOperationLeftBottomDown(info: List<banner>?) {}
}
