/*
 * Turns share requests into WeChat SDK requests, opens in-app chat or family screens, and saves
 * base64 images to the photo album. handleShare picks a route from the bean's shareType and
 * formatType. The WeChat routes check that WeChat is installed, build a message, and hand a
 * SendMessageToWX.Req to BelvetiaWxAgent. Where a thumbnail or decode is needed, that work runs in
 * a GlobalScope coroutine. After a successful send, the friend and moment routes report the share
 * through a fresh BelvetiaShareViewModel.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.graphics.Bitmap
import android.text.Html
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaWxAgent

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.feature.mine.bean.GlobalShareMsgBean as BelvetiaGlobalShareMsgBean
import belvetia.app.data.bean.ShareJsInfoBean

import talnobex.belvetia.chatroom.social.repository.BelvetiaShareRepository
import talnobex.belvetia.bacfbaaa.deefbcca.viewmodel.BelvetiaShareViewModel
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.FileUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.BelvetiaImageExt

class BelvetiaShareUtils {
    /**
     * Created on first use, which is the first JS-driven share; the WeChat routes below build
     * their own view model instance for reporting instead.
     */
    private val shareViewModel by lazy { BelvetiaShareViewModel() }
    private val shareRepository by lazy { BelvetiaShareRepository() }

    /**
     * A flag of 0 sends content as plain text to a chat; any other flag shares url as a web page
     * card with a thumbnail loaded from image. If WeChat is missing, a toast is shown and nothing
     * is sent.
     */
    fun shareToWxUrl2(flag:Int,context: Activity,url:String?,
                      title:String?,content:String?,image:String?){
        if(!BelvetiaWxAgent.isWXAppInstalled(context)){
            App.context.showToast(context, AppUtils.getString(R.string.plase_install_wx))
            return
        }
        if(flag==0){
            shareWxText(context,content)
            return
        }
        // The web page object and message are built on the caller's thread; only the thumbnail
        // fetch and the send happen inside the coroutine.
        val webpg = WXWebpageObject()
        webpg.webpageUrl = url
        val msg = WXMediaMessage(webpg)
        msg.title = title
        msg.description = content
        // With no dispatcher given, launch runs on the default background pool, which Glide's
        // blocking get() needs because it cannot be called on the main thread.
        GlobalScope.launch {
            try {
                // Blocks until the image is decoded at a 100x100 target; a load failure throws
                // into the catch below, so nothing is sent.
                val bmp = Glide.with(context).asBitmap()
                    .load(image).submit(100,100).get()
                // Without a bitmap the request is dropped silently, with no toast and no log.
                if(bmp!=null){
                    msg.thumbData = FileUtil.bitmapToByteJpg(bmp)
                    val req = SendMessageToWX.Req()
                    // The transaction is the current time in milliseconds as a string, so two
                    // shares started in the same millisecond get the same value.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    // The flag-0 case returned earlier, so this always resolves to the timeline
                    // scene; for example, flag 1 and flag 2 both post to moments.
                    req.scene = if (flag==0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    BelvetiaWxAgent.sendReq(context, req)
                }
            }catch (e:Exception){
                BelvetiaLogUtil.d("ShareUti","shareToWxUrl2 error:"+e.message)
            }
        }
    }

    private fun shareWxText(activity: Activity,text: String?){
        //初始化一个WXTextObject对象
        val textObj = WXTextObject()
        // Html.fromHtml reduces markup to plain text for the shared body, while the description
        // below keeps the raw string with its tags.
        textObj.text = Html.fromHtml(text).toString()
        //用WXTextObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        BelvetiaWxAgent.sendReq(activity, req)
    }

    /**
     * An empty string returns before the WeChat check, so that case shows no toast.
     */
    fun shareToWXPicture(context: Activity,base64Data :String){
        if(TextUtils.isEmpty(base64Data))return
        if(!BelvetiaWxAgent.isWXAppInstalled(context)){
            App.context.showToast(context, AppUtils.getString(R.string.plase_install_wx))
            return
        }
        GlobalScope.launch {
            try {
                // Decoding happens in the coroutine; a null result means nothing is sent.
                val bmp = FileUtil.stringToBitmap(base64Data)
                if(bmp!=null){
                    val imgObj = WXImageObject(bmp)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imgObj
                    // The thumbnail is forced to 100x100 regardless of aspect ratio, so an 800x400
                    // image is squeezed. It is made before recycle() because a recycled bitmap can
                    // no longer be read.
                    val thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
                    bmp.recycle()
                    msg.thumbData = FileUtil.bitmapToByteJpg(thumbBmp)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    BelvetiaWxAgent.sendReq(context, req)
                }
            }catch (e:Exception){
                BelvetiaLogUtil.d("ShareUti","shareToWXPicture error:"+e.message)
            }
        }
    }

    /**
     * Saves without checking for WeChat. The file is named from the current milliseconds plus
     * ".jpg".
     */
    fun saveBase64ToPicture(context: Activity,base64Data :String){
        if(TextUtils.isEmpty(base64Data))return
        GlobalScope.launch {
            val bmp = FileUtil.stringToBitmap(base64Data)
            if(bmp!=null){
                val result = BelvetiaImageExt.saveToAlbum(bmp,context
                    ,System.currentTimeMillis().toString()+".jpg"
                    , quality = 0)
                // A non-null result counts as success. Either toast is posted through the shared
                // handler instead of being shown from the coroutine. A failed decode shows no
                // toast at all.
                if(result!=null){
                    BelvetiaZyBaseAgent.HANDLER.post {
                        ToastUtil.showToast("图片保存成功，可以去相册查看")
                    }
                }else{
                    BelvetiaZyBaseAgent.HANDLER.post {
                        ToastUtil.showToast("图片保存失败")
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the runtime type of obj; null and any other type are ignored.
     */
    fun share(obj:Any?){
        obj?.run {
            if(obj is BelvetiaGlobalShareMsgBean){
                handleShare(obj)
            }else if(obj is ShareJsInfoBean){
                shareByJs(obj)
            }
        }
    }

    private fun shareByJs(shareInfoBean:ShareJsInfoBean){
        // Only the type and active id are forwarded; the view model handles the request and any
        // follow-up.
        shareViewModel.requestShareInfo(shareInfoBean.shareType,shareInfoBean.shareActiveId,"h5js回调分享")
    }

    fun handleShare(data: BelvetiaGlobalShareMsgBean){
        // Stops when there is no top activity or when that page is finishing.
        val activity = ActivityUtils.getTopActivity()?:return
        if (activity?.run { AppUtils.isPageFinish(this) } == true) return
        // Type 1 sends to a WeChat friend, 2 to moments, 3 to the family group, and 4 to an in-app
        // chat; any other value does nothing.
        when(data.shareType){
            1 ->{
                // Only formatType 1 sends rich text; every other value sends a web page card.
                if(data.formatType==1){
                    shareToWxFriendHtmlModel(activity,data)
                }else{
                    shareToWxFriendCardModel(activity,data)
                }
            }
            2 ->{
                shareToWxMoment(activity,data)
            }
            3 ->{
                shareToFamily(activity,data.source)
            }
            4 ->{
                shareToChatFriend(data)
            }
            else -> {

            }
        }
    }

    /**
     * Re-reads the top activity instead of taking it as a parameter. Nothing happens when
     * inviteInfo is null. The uid is turned into a string before opening the chat.
     */
    private fun shareToChatFriend(data: BelvetiaGlobalShareMsgBean){
        val activity = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(activity)) return
        data.inviteInfo?.run {
            BelvetiaIMNAgent.startChatActivity(activity,AppUtils.longToStr(this.uid),this.nickName,this.headImg,data.source)
        }
    }

    private fun shareToFamily(activity: Activity,source:String?){
        // A non-empty cached family group id opens that group's chat; otherwise the family plaza
        // opens, with a null source passed as an empty string.
        val familyGroupId = CacheData.mFamilyGroupId
        if(!TextUtils.isEmpty(familyGroupId)){
            BelvetiaMFGT.gotoFamilyChatActivityCheck(activity,familyGroupId, 6)
        }else{
            BelvetiaMFGT.gotoFamilyPlazaActivity(activity,source ?: "")
        }
    }

    private fun shareToWxFriendCardModel(activity: Activity,data: BelvetiaGlobalShareMsgBean){
        if(!BelvetiaWxAgent.isWXAppInstalled(activity)){
            App.context.showToast(activity, AppUtils.getString(R.string.plase_install_wx))
            return
        }
        // Every card field may be null; a null card still produces a message, just with null url,
        // title and description.
        val card = data.card
        val shareUrl = card?.url
        val shareTitle = card?.title
        val shareDesc = card?.content
        val shareImage = card?.icon
        val webpg = WXWebpageObject()
        webpg.webpageUrl = shareUrl
        val msg = WXMediaMessage(webpg)
        msg.title = shareTitle
        msg.description = shareDesc
        GlobalScope.launch {
            try {
                val bmp = Glide.with(activity).asBitmap()
                    .load(shareImage).submit(100,100).get()
                if(bmp!=null){
                    msg.thumbData = FileUtil.bitmapToByteJpg(bmp)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    BelvetiaWxAgent.sendReq(activity, req)
                }
                // The report sits outside the bitmap check, so it runs even when no thumbnail was
                // obtained, but not when Glide throws.
                val viewmodel = BelvetiaShareViewModel()
                viewmodel.sendShareInfo(1, data.sourceType, "WECHAT_FRIEND", null, data.source)
            }catch (e:Exception){
                BelvetiaLogUtil.d("ShareUti","shareToWxFriendCardModel error:"+e.message)
            }
        }
    }

    private fun shareToWxFriendHtmlModel(activity: Activity,data: BelvetiaGlobalShareMsgBean){
        if(!BelvetiaWxAgent.isWXAppInstalled(activity)){
            App.context.showToast(activity, AppUtils.getString(R.string.plase_install_wx))
            return
        }
        val richText = data.richText
        val shareContent = richText?.content
        // A null richText or content skips both the send and the report.
        shareContent?.run {
            //初始化一个WXTextObject对象
            val textObj = WXTextObject()
            textObj.text = Html.fromHtml(shareContent).toString()

            //用WXTextObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            msg.description = shareContent

            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            //调用api接口，发送数据到微信
            BelvetiaWxAgent.sendReq(activity, req)

            // Reports right after the send, on the calling thread rather than in a coroutine.
            val viewmodel = BelvetiaShareViewModel()
            viewmodel.sendShareInfo(1, data.sourceType, "WECHAT_FRIEND", null, data.source)
        }

    }

    /**
     * Builds the same web page card as the friend card route, but posts it to the timeline scene.
     */
    private fun shareToWxMoment(activity: Activity, data: BelvetiaGlobalShareMsgBean){
        if(!BelvetiaWxAgent.isWXAppInstalled(activity)){
            App.context.showToast(activity, AppUtils.getString(R.string.plase_install_wx))
            return
        }
        val card = data.card
        val shareUrl = card?.url
        val shareTitle = card?.title
        val shareDesc = card?.content
        val shareImgUrl = card?.icon
        val webpg = WXWebpageObject()
        webpg.webpageUrl = shareUrl
        val msg = WXMediaMessage(webpg)
        msg.title = shareTitle
        msg.description = shareDesc
        GlobalScope.launch {
            try {
                val bmp = Glide.with(activity).asBitmap()
                    .load(shareImgUrl).submit(100,100).get()
                if(bmp!=null){
                    msg.thumbData = FileUtil.bitmapToByteJpg(bmp)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    BelvetiaWxAgent.sendReq(activity, req)

                    // Here the report sits inside the bitmap branch, so a missing thumbnail means
                    // nothing is sent and nothing is reported.
                    val viewmodel = BelvetiaShareViewModel()
                    viewmodel.sendShareInfo(2, data.sourceType, "WECHAT_MOMENT", null, data.source)
                }
            }catch (e:Exception){
                BelvetiaLogUtil.d("ShareUti","shareToWxFriendCardModel error:"+e.message)
            }
        }

    }
}
