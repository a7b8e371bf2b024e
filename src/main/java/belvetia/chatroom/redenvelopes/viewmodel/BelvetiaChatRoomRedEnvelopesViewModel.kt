/*
 * Backs the chat room red envelope screens: each public method launches a coroutine in
 * viewModelScope, builds a request, awaits the repository call and posts the decoded data to one
 * of the BelvetiaMutableResult fields the UI observes. Failure handling differs by method: a
 * toast, no toast at all, only for one fromType, or an error-code dialog on the top activity. The
 * methods share no state beyond these result holders and the repository, and none has to be called
 * before another. receiveRedEnvelopes also writes the outcome into the caller's bean and IM
 * message before posting them back.
 */
package belvetia.chatroom.redenvelopes.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tencent.imsdk.v2.V2TIMMessage
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.module.room.bean.BelvetiaChatRoomRecommendBean
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.ChatRoomTitleInfo
import belvetia.app.data.bean.PackageRes
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesDetailBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesRoomBean
import belvetia.feature.chatroom.repository.BelvetiaChatRoomRedEnvelopesRepository
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesDetailReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReceiveReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomSendRedEnvelopesReq
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq
import com.therouter.TheRouter
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each instance owns one repository, and its coroutines are cancelled with viewModelScope when the
 * ViewModel is cleared, so a response arriving after that is never posted.
 */
class BelvetiaChatRoomRedEnvelopesViewModel: BelvetiaBaseViewModel() {
    private val mRepository = BelvetiaChatRoomRedEnvelopesRepository()

    /**
     * Only the success branch of sendRedEnvelopes posts here, and it always posts true; a failure
     * shows a dialog instead of posting false.
     */
    val sendRedEnvelopesResult: BelvetiaMutableResult<Boolean> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * 领取红包结果
     */
    val receiveRedEnvelopesResult: BelvetiaMutableResult<Pair<Int,V2TIMMessage?>> by lazy {
        // The pair's first value is the list position the caller passed in, and the second is the
        // same message object after its local custom fields are updated, or null when no message
        // was given.
        BelvetiaMutableResult()
    }

    /**
     * 主播房间的红包信息
     */
    val redEnvelopesInfoResult: BelvetiaMutableResult<BelvetiaChatRoomRedEnvelopesBean> by lazy {
        BelvetiaMutableResult()
    }

   /**
     * 获取红包领取详细信息结果
     */
    val receiveRedEnvelopesDetailResult: BelvetiaMutableResult<BelvetiaChatRoomRedEnvelopesDetailBean> by lazy {
        BelvetiaMutableResult()
    }


    /**
     * Receives only the field a of the coin response, not the whole bean.
     */
    val userCoinResult: BelvetiaMutableResult<Long> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * Created eagerly, unlike the lazily created result holders around it.
     */
    val mChatRoomTabResult: BelvetiaMutableResult<ChatRoomTitleInfo> = BelvetiaMutableResult()


    /**
     * 推荐频道房间信息
     */
    val mRecommendRoomInfoResult: BelvetiaMutableResult<BelvetiaChatRoomRecommendBean.ChatRoomRecInfoOfIndex> by lazy {
        BelvetiaMutableResult()
    }


    /**
     * 天降红包信息
     */
    val skyRedEnvelopesResult: BelvetiaMutableResult<Pair<BelvetiaChatMsgRedEnvelopesBean, V2TIMMessage?>> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * 刷新顶部红包图标
     */
    val refreshRedEnvelopesIconResult: BelvetiaMutableResult<BelvetiaChatMsgRedEnvelopesBean> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * 天降红包倒计时
     */
    val skyRedEnvelopesCountDownTime: BelvetiaMutableResult<BelvetiaChatMsgRedEnvelopesBean> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * Resolved once on first use; every call goes through ?. so a null service skips the success
     * toast or error dialog without failing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    /**
     * 获取红包所属房间信息
     */
    val redEnvelopesRoomIdResult: BelvetiaMutableResult<BelvetiaChatRoomRedEnvelopesRoomBean> by lazy {
        BelvetiaMutableResult()
    }

    /**
     * Posts only the first entry of recInfoOfIndex; a null or empty list posts nothing, and a
     * Failure result is ignored with no toast.
     */
    fun getRecommendRoomInfo() {
        viewModelScope.launch {
            val req = BelvetiaChatRoomRecommendReq(
                userId = BelvetiaAppAccountHelper.userId,
                 1
            )
            val result = mRepository.requestRecommendRoom(req)
            if (result is BelvetiaHttpResult.Success) {
                val data = result.data
                if (data != null) {
                    val chatRoomInfoList =
                        data.recInfoOfIndex
                    if (!chatRoomInfoList.isNullOrEmpty()) {
                        mRecommendRoomInfoResult.postValue(chatRoomInfoList[0])
                    }
                } else {
                    if (!TextUtils.isEmpty(result.tipsMsg)) {
                        ToastUtil.showToast(result.tipsMsg)
                    }
                }

            }
        }
    }

    /**
     * The fromType passed in is forwarded in the request and also written back onto the response
     * bean, so the observer can tell which caller the room info belongs to.
     */
    fun getRedEnvelopesRoom(userId: Long,fromType:Int){
        viewModelScope.launch {
            val req = BelvetiaChatRoomRedEnvelopesRoomReq(userId,fromType)
            val result = mRepository.getRedEnvelopesRoom(req)
            if (result is BelvetiaHttpResult.Success) {
                result.data?.let {
                    // Overwrites whatever fromType the server returned with the caller's value.
                    it.fromType = fromType
                    redEnvelopesRoomIdResult.postValue(it)
                }
            } else if (result is BelvetiaHttpResult.Failure) {
                // Failures are toasted only for fromType 1; for any other value they are dropped
                // silently.
                if (fromType == 1) {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * Sends an empty JSON object as the request body; a Success with null data falls back to its
     * tipsMsg toast.
     */
    fun getRoomTitle() {
        viewModelScope.launch {
            val json = JSONObject()
            val result =mRepository.requestRoomTitleCategory(json)
            if (result is BelvetiaHttpResult.Success) {
               result.data?.let {
                    mChatRoomTabResult.postValue(it)
                } ?: run {
                    if (!TextUtils.isEmpty(result.tipsMsg)) {
                        ToastUtil.showToast(result.tipsMsg)
                    }
                }
                }else if (result is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast(result.errorMsg)
            }

        }

    }


    fun  getUserCoin(){
        viewModelScope.launch {
            // The coin request uses CacheData.mUserId, while the other requests here use
            // BelvetiaAppAccountHelper.userId.
            val res = PackageRes(CacheData.mUserId)
            val result = mRepository.getUserCoin(res)
            if (result is BelvetiaHttpResult.Success) {
                result.data?.let {
                    // A Success with null data posts nothing and shows no message.
                    userCoinResult.postValue(it.a)
                }
            } else if (result is BelvetiaHttpResult.Failure) {
               ToastUtil.showToast(result.errorMsg)
            }
        }
    }

    /**
     * 领取红包
     * @param roomId Long
     */
    fun receiveRedEnvelopes(roomId:Long,userId:Long, redPacketUUID:String,msgUUID:String?,type:Int,position:Int,message: V2TIMMessage?,redEnvelopesInfo: BelvetiaChatMsgRedEnvelopesBean){
        // On Success the outcome code is -1. On Failure the error is always toasted, but only
        // codes 28, 29 and 30 update state, storing that code instead. In both of those paths the
        // same bean goes to refreshRedEnvelopesIconResult and the position and message go to
        // receiveRedEnvelopesResult. For example, error code 29 sets receiveCode and the message's
        // local int to 29 and its local data to the error text, while code 31 only shows a toast.
        viewModelScope.launch {
            val req = BelvetiaChatRoomRedEnvelopesReceiveReq(roomId,userId,redPacketUUID,msgUUID,type)
            // The request is logged only when logging is on, but the failure branch below logs
            // without that check.
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "领取红包信息状态：参数："+req)
            }
            val result = mRepository.receiveRedEnvelopes(req)

            if (result is BelvetiaHttpResult.Success) {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "领取红包信息状态：结果："+result)
                }
                // The caller's bean is modified in place, so the observer of
                // refreshRedEnvelopesIconResult gets the same object the caller passed in.
                redEnvelopesInfo.receiveCode = -1
                refreshRedEnvelopesIconResult.postValue(redEnvelopesInfo)
                if(message!=null){
                    // The local custom data and int are kept on the message object on this device;
                    // -1 marks success, and failures store the server error code and text instead.
                    message.setLocalCustomData("领取红包成功")
                    message.setLocalCustomInt(-1)
                    receiveRedEnvelopesResult.postValue(Pair(position,message))
                } else{
                    receiveRedEnvelopesResult.postValue(Pair(position,null))
                }
            } else if (result is BelvetiaHttpResult.Failure) {
                BelvetiaLogUtil.d(TAG, "领取红包信息状态：失败："+result.errorMsg+"_${result.errorCode}")
               ToastUtil.showToast(result.errorMsg)
                // The when has no else branch, so any other error code leaves the bean, the
                // message and both results unchanged.
                when(result.errorCode){
                    28,
                    29,
                    30->{
                        redEnvelopesInfo.receiveCode = result.errorCode
                        refreshRedEnvelopesIconResult.postValue(redEnvelopesInfo)
                        if (message != null) {
                            message.setLocalCustomInt(result.errorCode)
                            message.setLocalCustomData(result.errorMsg)
                            receiveRedEnvelopesResult.postValue(Pair(position,message))
                        } else{
                            receiveRedEnvelopesResult.postValue(Pair(position,null))
                        }
                    }
                }


            }
        }
    }

    /**
     * 获取红包领取详细信息
     * @param roomId Long
     * @param redPacketUUID String
     */
    fun requestRedEnvelopesDetail(roomId: Long, redPacketUUID: String) {
        // Uses the logged-in account's userId rather than a caller-supplied one; a Success with
        // null data posts nothing.
        viewModelScope.launch {
            val req = BelvetiaChatRoomRedEnvelopesDetailReq(
                roomId,
                 userId = BelvetiaAppAccountHelper.userId,
                redPacketUUID
            )
            val result = mRepository.requestRedEnvelopesDetail(req)
            if (result is BelvetiaHttpResult.Success) {
                result.data?.let {
                    receiveRedEnvelopesDetailResult.postValue(it)
                }

            } else if (result is BelvetiaHttpResult.Failure) {
               ToastUtil.showToast(result.errorMsg)
            }
        }
    }
    /**
     * 获取房间当前红包信息。
     * @param roomId Long
     */
    fun requestRedEnvelopesInfo(roomId: Long) {
        // Fetches the room's current red envelope state for the logged-in user and posts it to
        // redEnvelopesInfoResult; failures are only toasted.
        viewModelScope.launch {
            val req = BelvetiaChatRoomRedEnvelopesReq(
                roomId,
                 userId = BelvetiaAppAccountHelper.userId,
                 1
            )
           val result = mRepository.requestRedEnvelopes(req)
            if (result is BelvetiaHttpResult.Success) {
                result.data?.let {
                    redEnvelopesInfoResult.postValue(it)
                }

            }else if (result is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast(result.errorMsg)
            }
        }
    }

    /**
     * 发送红包
     * @param roomId Long
     * @param userId Long
     * @param type Int
     * @param totalGoldNum Int
     * @param totalNum Int
     * @param title String
     */
    fun sendRedEnvelopes(
        roomId: Long,
        userId: Long,
        type: Int,
        totalGoldNum: Int,
        totalNum: Int,
        title: String,
        countdown: Int
    ) {

        // All arguments are passed to the request unchanged, with no range checks here. On Success
        // the method posts true and shows tipsMsg as a success toast when it is non-empty. On
        // Failure it shows an error-code dialog instead of a toast.
        viewModelScope.launch {
            val req = BelvetiaChatRoomSendRedEnvelopesReq(

                roomId,
                userId,
                type,
                totalGoldNum,
                totalNum,
                title,
                countdown
            )
            // Logged unconditionally, unlike receiveRedEnvelopes, even though the text reads as a
            // success message before the request is sent.
            BelvetiaLogUtil.d(TAG, "发送红包成功数据信息,request：$req")
            val result = mRepository.sendRedEnvelopes(req)
            if (result is BelvetiaHttpResult.Success) {
                BelvetiaLogUtil.d(TAG, "发送红包成功数据信息：${result.data}")
                sendRedEnvelopesResult.postValue(true)
                if(!TextUtils.isEmpty(result.tipsMsg)){
                    appModuleRouter?.showSuccessToast(result.tipsMsg, true)
                }

            } else if (result is BelvetiaHttpResult.Failure) {
                // The dialog needs a host activity, so it goes to whatever activity is on top, and
                // it is skipped when that page is finishing; in that case the failure has no
                // visible effect.
                val foregroundPage = ActivityUtils.getTopActivity()
                if (!AppUtils.isPageFinish(foregroundPage)) {
                    appModuleRouter?.showErrorCodeDialog(
                        result.errorCode,
                        foregroundPage!!,
                        result.errorMsg
                    )
                }
            }
        }
    }


}
