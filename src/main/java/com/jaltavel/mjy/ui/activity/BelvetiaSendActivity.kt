/*
 * Lets the user compose and publish a post made of up to nine images or one video, with text,
 * topics, an IP-visibility switch, a comment-privacy choice and reminded friends. onCreate picks a
 * layout by UI type, then initData reads topic extras, binds the image grid and fetches page
 * config, and initView wires the listeners and opens the media picker at once. Picked media goes
 * to loadImage, which fills imglist and the anchors grid list, or to loadVideo, which sets
 * videopath and a local thumbnail. The send button either hands imglist to uploadManager, or
 * compresses and uploads the video and its cover, reads the cover size and calls the presenter.
 * Both paths end in doSuccess.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaSendDynamicManager
import com.jaltavel.mjy.manager.BelvetiaUploadDialog
import com.jaltavel.mjy.mvp.presenter.BelvetiaPicPresenter

import belvetia.app.data.bean.UserId
import belvetia.common.network.bean.publishDynamicPageResult
import belvetia.common.base.bean.publishDynamicRequest
import belvetia.app.common.bean.refreshHello
import belvetia.common.base.bean.sendRemind
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import belvetia.module.core.videocompressor.BelvetiaVideoCompress

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.BelvetiaMsgCallback2
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaPicContract
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil
import talnobex.com.zysj.mjy.utils.FileUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.common.utils.BelvetiaOnExternalPreviewEventListenerImp
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaUploadDynamicManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import org.jetbrains.anko.textColor

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL

class BelvetiaSendActivity : BasePage(), BelvetiaPicContract.View, BelvetiaUploadListener {
    /**
     * Filled from the publishDynamicPage response and null until it arrives. The topic, remind and
     * rules rows do nothing while it is null.
     */
    var configData: publishDynamicPageResult? = null
    /**
     * Ids of the chosen topics. A topic_id extra is added as a Long so it compares with topicList
     * ids, and the topic dialog callback replaces the whole list.
     */
    var select_topiclist: MutableList<Number> = mutableListOf()
    /**
     * Set from the server's showIp flag in initData, then flipped by the location switch.
     */
    var send_ip: Int = 0//0保密ip，1公开ip
        private set
    /**
     * The setter is private and nothing in this class assigns it, so both send paths pass an empty
     * string.
     */
    var send_city = ""
        private set
    /**
     * Set to 2 when a video send starts and returned by doSuccess as the "sendtype" extra. The
     * image path leaves it at 0.
     */
    private var sendtype = 0//视频发布，返回值，用于提示视频发布成功
    /**
     * Starts true whatever the server sent. Each tap on the location switch flips it and sets
     * send_ip to match the new state (true gives 1, false gives 0).
     */
    private var locationFlag: Boolean = true
    /**
     * Chosen in the comment dialog. The label and icon treat 1 as private and any other value as
     * public.
     */
    var comment_type = 0
        private set
    /**
     * Local paths of the picked images, without the "add" placeholder and without duplicates.
     * These are what gets uploaded and previewed.
     */
    private var imglist: MutableList<String> = mutableListOf()
    private var realimglist: MutableList<String> = mutableListOf()
    /**
     * Friend ids returned by the remind screen, sent with either publish path.
     */
    var select_firendlist: MutableList<String> = mutableListOf()
        private set

    /**
     * Attached to this view in initData, which runs before any publish call can reach it.
     */
    private val mPresenter: BelvetiaPicPresenter by lazy {
        BelvetiaPicPresenter()
    }

    /**
     * Uploads image posts and converts remind lists between the config form and the id form.
     */
    private val uploadManager: BelvetiaSendDynamicManager by lazy {
        BelvetiaSendDynamicManager()
    }

    /**
     * Runs the local media picker. After a pick, isVideo() tells which loader should receive the
     * paths.
     */
    private val uploadMediaManager: BelvetiaUploadDynamicManager by lazy {
        BelvetiaUploadDynamicManager()
    }

    /**
     * An empty string means no video, and the send flow checks for it. It keeps the picked file
     * path; compression writes to a separate output file.
     */
    private var videopath: String = ""
    /**
     * Local path of the saved video thumbnail. When it is empty, uploadSuccess publishes with no
     * cover key and a 0x0 size.
     */
    private var videopath_img: String = ""

    /**
     * The loading, progress, pic-upload and delete callbacks of the contract and upload listener
     * do nothing. The upload dialog is driven directly from the send flow instead.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun uploadPicSuccess() {

    }


    /**
     * Backing list of the grid adapter: the image paths plus one "add" placeholder. The
     * placeholder is last in most UIs and first in UI12–14. For two images a and b, UI5 holds [a,
     * b, "add"] and UI12 holds ["add", a, b].
     */
    private val anchors: MutableList<String> = mutableListOf()


    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    override fun deletePicSuccess(position: Int) {
    }


    /**
     * The layout must be set before initData, because initData looks up views. initData also
     * creates madapter2 lazily, before initView registers the item click listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5){
            setContentView(R.layout.lljytcbl_eview_activity_send)
        }else {
            setContentView(R.layout.lljytcbl_activity_send)
        }
        initData()
        initView()
    }

    /**
     * Applies any topic passed in by the caller, sets up the 3-column image grid over anchors, and
     * loads page config asynchronously.
     */
    fun initData() {
        //从话题跳转到发布时，添加话题
        val topic_id = intent.getIntExtra("topic_id", 0)
        val topic_content = intent.getStringExtra("topic_content")
        // A topic_id of 0 means no topic was passed in.
        if(topic_id != 0){
            select_topiclist.add(topic_id.toLong())
        }
        if(topic_content != null && topic_content != ""){
            // UI12–14 show the topic as "#" text in a view whose id is found by name at runtime.
            // The other UIs write the plain title into send_item_text1 and switch to the red icon.
            if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14){
                val topic_content_txt = findViewById<TextView>(AppUtils.getViewId("send_topic_txt"))
                topic_content_txt.setText("#"+topic_content)
                topic_content_txt.setTextColor(if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 )getColor(R.color.main_color)else getColor(R.color.main_color2))
            }else {
                findViewById<TextView>(R.id.send_item_text1).setText(topic_content)
                findViewById<TextView>(R.id.send_item_text1).setTextColor(getColor(R.color.main_color))
                findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.lljytcbl_send_img_red1)
            }

        }

        mPresenter.attachView(this)
        // Seeds the placeholder so the grid shows an add tile before any media is picked.
        anchors.add("add")
        val recyclerViewpiclist = findViewById<RecyclerView>(R.id.send_list)
        recyclerViewpiclist.adapter = madapter2
        recyclerViewpiclist.isNestedScrollingEnabled = true
        recyclerViewpiclist.layoutManager = GridLayoutManager(recyclerViewpiclist.context, 3)
        recyclerViewpiclist.setHasFixedSize(true)
        // The call retries through BelvetiaRetryWithDelay and delivers results on the main thread,
        // so the subscriber can touch views. A non-zero code leaves configData null.
        apiService.publishDynamicPage(UserId(CacheData.mUserId)).compose(
            BelvetiaSchedulerUtils.ioToMain()).retryWhen(BelvetiaRetryWithDelay())
            .subscribe { result ->
                if (result.code == 0) {
                    configData = result.data
                    // Marks the topic passed in as selected in the config list, so the topic
                    // dialog opens with it checked.
                    if(topic_id != 0){
                        for(i in 0 until configData!!.topicList.size){
                            if(topic_id.toLong() == configData!!.topicList[i].id){
                                configData!!.topicList[i].selected = true
                            }

                        }
                    }


                    // The server decides both whether the IP row is shown and whether the starting
                    // send_ip is 1 or 0.
                    if (result.data.showIp) {
                        send_ip = 1
                        findViewById<LinearLayout>(R.id.send_item_lin2).setVisibility(View.VISIBLE)
                    }else{
                        send_ip = 0
                        findViewById<LinearLayout>(R.id.send_item_lin2).setVisibility(View.GONE)
                    }
                }
            }
    }


    /**
     * Shares the anchors list instance itself, so the code edits anchors and then calls
     * notifyDataSetChanged to redraw.
     */
    private val madapter2: sendAdapter by lazy {
        sendAdapter(anchors)
    }


    /**
     * One cell per anchors entry. "add" shows the add tile and any other value shows an image tile
     * with a delete button.
     */
    inner class sendAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lljytcbl_item_sendimg, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            //删除图片
            holder.getView<ImageView>(R.id.send_imgx).setOnClickListener { view ->
                var position = holder.position
                if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
                    position = holder.position - 1

                }
                // The bounds check ignores a stale position, or -1 in UI12–14.
                if (position >= 0 && position < imglist.size) {
                    imglist.removeAt(position)
                    if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
                        anchors.removeAt(holder.position)
                    }else{
                        anchors.removeAt(position)

                    }

                    madapter2.notifyDataSetChanged()
                    // The send button background shows whether anything is left to send.
                    if (videopath == "" && imglist.isEmpty()) {
                        findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
                    } else{
                        findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
                    }
                }


            }
            if (item == "add") {
                // More than 9 entries means nine images plus the placeholder, so the add tile is
                // hidden. The "add" cell stays in the list but draws nothing.
                if (anchors.size > 9) {
                    holder.getView<RelativeLayout>(R.id.send_re_add).setVisibility(View.GONE)
                    holder.getView<RelativeLayout>(R.id.send_re_img).setVisibility(View.GONE)
                } else {
                    holder.getView<RelativeLayout>(R.id.send_re_add).setVisibility(View.VISIBLE)
                    holder.getView<RelativeLayout>(R.id.send_re_img).setVisibility(View.GONE)
                }
            } else {
                holder.getView<RelativeLayout>(R.id.send_re_add).setVisibility(View.GONE)
                holder.getView<RelativeLayout>(R.id.send_re_img).setVisibility(View.VISIBLE)
                // Loads from anchors at the holder position, which is the same entry as item when
                // the adapter is in sync.
                loadImg(holder.getView<ImageView>(R.id.item_sendimg), anchors[holder.position])
            }
            if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5){
                holder.getView<ImageView>(R.id.send_re_add_icon).setImageResource(R.mipmap.lljytcbl_person_icon_add)
            }
            // The first argument is the number of free slots: 9 - anchors.size + 1. Three images
            // plus the placeholder gives 9 - 4 + 1 = 6. The second argument is 1 once any image
            // exists and 0 when only the placeholder is present.
            holder.getView<RelativeLayout>(R.id.send_re_add).setOnClickListener { view ->
                Log.e("sendlog", "" + anchors[0])
                //打开相册
                if (anchors.size > 1) {
                    openAlbum(9 - anchors.size + 1, 1)
                }else{
                    openAlbum(9 - anchors.size + 1, 0)
                }
            }

        }

    }

    /**
     * Loads a local path into the tile with 8dp rounded corners.
     */
    private fun loadImg(img: ImageView, path: String) {
        BelvetiaImageLoaderUtils.loadRoundIcon(img, path, BelvetiaArmsUtils.dp2px(8f))
    }

    /**
     * Called from initView, so the media picker opens as soon as the screen is shown.
     */
    private fun checkCameraPermission_wz() {
        openAlbum(0, 0)
    }

    fun initView() {
        showSendDynamicTipThenHide()
        checkCameraPermission_wz()
        findViewById<ImageView>(R.id.sendvideo_play).setOnClickListener { view ->
            playVideo()

        }
        //点击返回
        findViewById<ImageView>(R.id.send_back).setOnClickListener { view ->
            DialogHelper().showCloseDialog(this, "确认取消发布?", "取消", "确认", object : BelvetiaLiveRoomListener{
                override fun openLiveRed() {

                }

                override fun exitLiveRoom() {
                    finish()
                }
            })
        }

        //点击上传
        findViewById<TextView>(R.id.send_btn).setOnClickListener { view ->
            findViewById<TextView>(R.id.send_btn).isEnabled = false
            // An anchors size of 1 or less means only the placeholder is there, so there is
            // nothing to send.
            if (videopath == "" && anchors.size <= 1) {
                findViewById<TextView>(R.id.send_btn).isEnabled = true
                showToast(this,this, "请上传图片/视频")
            } else if (videopath != "") {
                sendtype = 2
                compressorVideo(videopath)
            } else {
                if (imglist.size > 0) {
                    BelvetiaUploadDialog.handle(this) //普通动态与文字动态点击上传后显示的加载框
                    // The text, topics, IP flag, city, comment type and friend ids are read at the
                    // moment of sending.
                    uploadManager.uploadDynamicImg(imglist, findViewById<EditText>(R.id.send_edtext).text.toString(), select_topiclist, send_ip,send_city,comment_type,select_firendlist) { code, msg ->
                        runOnUiThread { //保证ui操作在主线程执行
                            BelvetiaUploadDialog.stop(this)
                            findViewById<TextView>(R.id.send_btn).isEnabled = true
                        }
                        // Success here is code 200, while the presenter's publish result uses code
                        // 0.
                        if (code == 200) {
                            doSuccess()
                        } else {
                            BelvetiaSettingUtil.dealWithError(code, code, this, msg) //处理请求错误码
                        }
                    }
                }

            }


        }

        // Removing the video clears videopath and brings the image grid back.
        findViewById<ImageView>(R.id.send_imgx2).setOnClickListener { view ->
            videopath = ""
            findViewById<RelativeLayout>(R.id.send_re_video).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.send_list).setVisibility(View.VISIBLE)
            if (videopath == "" && imglist.size == 0) {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
            } else {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
            }
        }

        // Tapping an image opens a full-screen preview of imglist.
        madapter2.setOnItemClickListener { _, _, position ->
            Log.e("sendimg_log", "item点击")
            var position = position
            // In UI12, UI13 and UI14, step back one to skip the leading add tile before opening the
            // preview.
            if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14){
                position = position - 1
            }
            // Skips taps on the placeholder, which maps to -1 in UI12–14, and on the trailing
            // "add" tile, which lies past the end of imglist in the other UIs.
            if (position >= 0 && position < imglist.size) {
                openPhoto(imglist, position)
            }
        }
        // The topic dialog needs the topic list from configData, so it stays closed until the
        // config has loaded.
        findViewById<LinearLayout>(R.id.send_item_lin1).setOnClickListener { view ->
            if(configData != null && configData?.topicList != null){
                DialogHelper().showSendTopicDialog(this, configData!!.topicList, object : BelvetiaMsgCallback2{
                    override fun onUpdate(select_topic: MutableList<Number>?) {
                        if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12&& BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13&& BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI14) {
                            findViewById<TextView>(R.id.send_item_text1).setText("")
                        }
                        // The dialog's selection replaces the current topic ids. The non-null
                        // assertion expects the dialog never to pass null.
                        select_topiclist = select_topic!!
                        //数量
                        var num = 0
                        for(i in 0 until configData!!.topicList.size){
                            select_topic.forEach {
                                if(configData!!.topicList[i].id == it.toLong()){
                                    num = num + 1
                                    configData!!.topicList[i].selected = true
                                    if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12&& BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13&& BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI14) {
                                        findViewById<TextView>(R.id.send_item_text1).setText(if(num == 2)findViewById<TextView>(R.id.send_item_text1).text.toString()+"、"+configData!!.topicList[i].title else configData!!.topicList[i].title)
                                    }else{
                                        val topic_content_txt = findViewById<TextView>(AppUtils.getViewId("send_topic_txt"))
                                        topic_content_txt.setText(if(num == 2)topic_content_txt.text.toString()+ " #"+configData!!.topicList[i].title else  "#"+configData!!.topicList[i].title )

                                    }

                                }
                            }

                        }
                        // Colours the row by whether any topic is left. An empty selection
                        // restores the placeholder prompt and the default colour.
                        if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13&& BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI14) {
                            if (select_topic.size > 0) {
                                findViewById<TextView>(R.id.send_item_text1).setTextColor(getColor(R.color.main_color))
                                findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.lljytcbl_send_img_red1)
                            } else {
                                findViewById<TextView>(R.id.send_item_text1).setTextColor(getColor(R.color.main_color_default2))
                                findViewById<TextView>(R.id.send_item_text1).setText("添加话题")
                                findViewById<ImageView>(R.id.send_img1).setImageResource(R.mipmap.lljytcbl_send_img1)
                            }
                        }else {
                            val topic_content_txt = findViewById<TextView>(AppUtils.getViewId("send_topic_txt"))
                            if (!select_topic.isEmpty()) {
                                topic_content_txt.setTextColor(if(BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI12 )getColor(R.color.main_color)else getColor(
                                    R.color.main_color2))
                            } else {
                                topic_content_txt.setText("选择话题会获得更多曝光哦")
                                topic_content_txt.setTextColor(getColor(R.color.main_color_default))
                            }
                        }

                    }

                })
            }
        }
        // In UI5 the location row starts highlighted, matching the initial locationFlag of true.
        if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5){
            findViewById<TextView>(R.id.send_item_text2).textColor = Color.parseColor("#FFFF096C")
            findViewById<ImageView>(R.id.send_img2).setImageResource(R.mipmap.lljytcbl_eview_send_img2_check)
        }
        // Each tap flips locationFlag and send_ip together and swaps the switch image. UI5 also
        // recolours its label and icon.
        findViewById<ImageView>(R.id.send_location_switch).setOnClickListener { view ->
            if (locationFlag) {
                locationFlag = false
                send_ip = 0
                findViewById<ImageView>(R.id.send_location_switch).setImageResource(R.mipmap.lljytcbl_setting_close)
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5){
                    findViewById<TextView>(R.id.send_item_text2).textColor = Color.parseColor("#FF4A4A4D")
                    findViewById<ImageView>(R.id.send_img2).setImageResource(R.mipmap.lljytcbl_eview_send_img2)
                }
            } else {
                locationFlag = true
                send_ip = 1
                findViewById<ImageView>(R.id.send_location_switch).setImageResource(R.mipmap.lljytcbl_setting_open)
                if(BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5){
                    findViewById<TextView>(R.id.send_item_text2).textColor = Color.parseColor("#FFFF096C")
                    findViewById<ImageView>(R.id.send_img2).setImageResource(R.mipmap.lljytcbl_eview_send_img2_check)
                }

            }

        }

        // The current comment_type is passed in so the dialog opens on the choice already made.
        findViewById<LinearLayout>(R.id.send_item_lin3).setOnClickListener { view ->
            DialogHelper().showSendCommentDialog(this,comment_type) { type ->
                comment_type = type
                if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI14) {
                    findViewById<TextView>(R.id.send_item_text3).setText(if (type == 1) "私密评论" else "公开评论")
                }else{
                    findViewById<ImageView>(AppUtils.getViewId("send_remarks_img")).setImageResource(if(type == 1)AppUtils.getImageId("lljytcbl_send_remarks_private_ic")else R.mipmap.lljytcbl_send_img3)
                }
            }
        }

        // Builds the remind list from the config's remindList and the currently chosen ids, then
        // opens the remind screen. Its answer comes back in onActivityResult.
        findViewById<LinearLayout>(R.id.send_item_lin4).setOnClickListener { view ->
            if(configData != null){
                val list:MutableList<sendRemind> = uploadManager.getResultList(configData?.remindList,select_firendlist)
                BelvetiaMFGT.gotoSendRemindAt(this,list)
            }
        }
        // Opens the posting-rules web page only when the config supplies a ruleUrl.
        findViewById<LinearLayout>(R.id.send_item_lin5).setOnClickListener { view ->
            if(configData != null){
                if(configData?.ruleUrl != null) {
                    AppUtils.jumpToMyWebPage(this,configData?.ruleUrl,"发帖规范",false)
                }
            }
        }

    }

    /**
     * When the app comes back without the iswindow flag and a call is pending in iscall, the call
     * screen is started. The isanswer branch does nothing.
     */
    override fun onRestart() {
        super.onRestart()
        if(!CacheData.iswindow){
            if(CacheData.iscall){
                val intent = Intent(this, CallActivity::class.java)
                startActivity(intent)
            }else if(CacheData.isanswer){
                //接电话
            }

        }
    }

    /*
   图片相册
    */
    private fun openAlbum(selectnum: Int, type: Int) {
        //相册
        if (TextUtils.isEmpty(videopath)) {
            // With no video and no images, the picker's media list is reset so the next pick
            // starts fresh.
            if (imglist.size == 0) {
                uploadMediaManager.resetMediaList()
            }
        } else {
            if (imglist.size == 0 && TextUtils.isEmpty(videopath)) {
                uploadMediaManager.resetMediaList()
            }
        }
        // The manager reports the picked local paths and whether they are a video. The send button
        // background is then refreshed for the new state.
        uploadMediaManager.getMediaLocalPath { list ->
            if (uploadMediaManager.isVideo()) {
                loadVideo(list)
            } else {
                loadImage(list)
            }

            if (videopath == "" && imglist.size == 0) {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
            } else {
                findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
            }
        }


    }

    /**
     * 加载图片
     */
    private fun loadImage(imageList: List<String>) {
        // The incoming list replaces what was shown. The placeholder is removed, both lists are
        // cleared, then imglist and anchors are rebuilt from imageList.
        findViewById<RelativeLayout>(R.id.send_re_video).setVisibility(View.GONE)
        findViewById<RecyclerView>(R.id.send_list).setVisibility(View.VISIBLE)
        removeAnchorSize()
        imglist.clear()
        anchors.clear()
        // index follows the forEach position. The contains check drops repeated paths from imglist
        // only, while anchors receives imageList as given: [a, a, b] gives imglist [a, b] and
        // anchors [a, a, b, "add"] in UI5.
        var index = -1
        if (imglist != null) {
            imageList.forEach { media ->
                index++
                if (!imglist.contains(imageList[index])) imglist.add(imageList[index])
            }
            // The placeholder goes last in most UIs and first in UI12–14, which is the order that
            // the adapter and removeAnchorSize rely on.
            if(BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI14) {
                anchors.addAll(imageList)
                anchors.add("add")
            }else{
                anchors.add("add")
                anchors.addAll(imageList)
            }
            madapter2.notifyDataSetChanged()
        }

    }

    /**
     * 加载视频
     */
    private fun loadVideo(videoList: List<String>) {
        // Only the first path is used. The grid is hidden and the video preview is shown instead.
        findViewById<RelativeLayout>(R.id.send_re_video).setVisibility(View.VISIBLE)
        findViewById<RecyclerView>(R.id.send_list).setVisibility(View.GONE)
        videopath = videoList[0]
        loadImg(findViewById<ImageView>(R.id.item_sendvideo), videopath)
        //获取视频缩略图
        val cacheBitmap = BelvetiaVideoUtil.getVideoThumbnail(videopath)
        // If no thumbnail can be made, videopath_img keeps its earlier value.
        if (cacheBitmap != null) {
            videopath_img = BelvetiaVideoUtil.saveVideoThumbnail(this, "1011", cacheBitmap)
        }


    }

    /**
     * 播放视频(暂时无意义)
     */
    private fun playVideo() {

    }


    /**
     * Refreshes the send button background on each return to the screen, for example after the
     * picker or the remind screen.
     */
    override fun onResume() {
        super.onResume()
        if (videopath == "" && imglist.size == 0) {
            findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_unpress)
        } else {
            findViewById<TextView>(R.id.send_btn).setBackgroundResource(R.drawable.lljytcbl_bg_send_press)
        }
    }

    /**
     * Request code 20002 with result code 20001 marks the remind screen's answer. The extra is
     * cast without a type check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //@好友页面返回选中的好友
        if (requestCode == 20002 && resultCode == 20001 && data != null) {
            val remindList = data.extras?.getSerializable("remind_list") as MutableList<sendRemind>
            val remindIdList = uploadManager.getRemindIdList(remindList)
            // Cleared first, so an empty answer leaves no friends chosen.
            select_firendlist.clear()
            if (remindIdList.size > 0) {
                select_firendlist = remindIdList
            }
            updateRemindView(remindList)
        }
    }

    /**
     * 打开大图浏览
     * @param dataList 地址集合
     * @param position :当前位置
     */
    private fun openPhoto(dataList: List<String>, position: Int) {
        // Opens the picture selector's preview at the given index.
        BelvetiaPictureSelectorUtils.openPhoto(dataList, position, BelvetiaOnExternalPreviewEventListenerImp())
    }


    /**
     * 压缩视频
     * @param videoPath : 上传视频的路径：
     */
    private fun compressorVideo(videoPath: String) {

        // The compressed file always goes to the same name in the "video" cache directory, so each
        // send overwrites the previous output.
        val outPutPath = BelvetiaVideoUtil.getPublicDiskCacheDir(this,
            "video") + File.separator + "daltavia_sendvideo.mp4"
        //原视频
        Log.i("compressVideo", "未压缩前大小 = " + videoPath)
        Log.i("compressVideo", "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, 3))
        // Progress is only logged. onStart shows the dialog, and success or failure moves the flow
        // on.
        BelvetiaVideoCompress.compressVideoLow(videoPath, outPutPath, object :BelvetiaVideoCompress.CompressListener{
            override fun onStart() {
                BelvetiaUploadDialog.handle(this@BelvetiaSendActivity) //普通动态与文字动态点击上传后显示的加载框
            }

            override fun onSuccess() {
                //压缩成功
                if(FileUtil.getFileOrFilesSize(outPutPath, 3) > 0) {
                    BelvetiaUploadUtils.upload("dynamic/video/", System.currentTimeMillis().toString() + ".mp4",
                        outPutPath, 2, this@BelvetiaSendActivity, this@BelvetiaSendActivity, CacheData.mUserId)
                }else{
                    findViewById<TextView>(R.id.send_btn).isEnabled = true
                    showToast(this@BelvetiaSendActivity,this@BelvetiaSendActivity, "发布失败,请重新发布")
                    BelvetiaUploadDialog.stop(this@BelvetiaSendActivity)
                }
                Log.i("压缩进度", "onSuccess()")
                Log.i("compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(outPutPath, 3) + " " + outPutPath)


            }

            // Compression failure re-enables the button and closes the dialog without showing a
            // message.
            override fun onFail() {
                findViewById<TextView>(R.id.send_btn).isEnabled = true
                BelvetiaUploadDialog.stop(this@BelvetiaSendActivity)


            }

            override fun onProgress(percent: Float) {

                Log.i("压缩进度", "percent = $percent")
            }

        })

    }


    /**
     * Runs after the video file is uploaded. If a thumbnail exists, it is uploaded as type 1, its
     * size is read back and then the post is published. Otherwise the post is published at once
     * with no cover.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        //视频上传之后（发布动态）


        //上传视频封面，拿到封面地址

        if(videopath_img != null && videopath_img != ""){
            BelvetiaUploadUtils.upload("dynamic/video/" , System.currentTimeMillis().toString() + "_thumbnail.jpg",
                videopath_img,
                1,
                object :BelvetiaUploadListener{
                    override fun uploadFail(errMsg: String) {
                        this@BelvetiaSendActivity.uploadFail(errMsg)
                    }

                    override fun uploadSuccess(fileName2: String, fileType: Int) {
                        // Remote objects are keyed as dynamic/video/{userId}_{fileName}, and this
                        // URL follows the same pattern under mOssPath.
                        val path =
                            CacheData.mOssPath + "dynamic/video/${CacheData.mUserId}_$fileName2"
                        var img_width = 0;
                        var img_height = 0;
                        val options: BitmapFactory.Options = BitmapFactory.Options()
                        // With inJustDecodeBounds, decodeStream only fills outWidth and outHeight
                        // and allocates no pixels. The image is fetched over the network on
                        // whatever thread delivered this callback.
                        options.inJustDecodeBounds = true


                        //向对应地址发送请求，获得对应图片
                        try {
                            val url = URL(path)
                            val con = url.content as InputStream
                            val bitmap = con.use { BitmapFactory.decodeStream(it, null, options) }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }


                        // 比如：size = {width=640, height=480}
                        val height = options.outHeight
                        val width = options.outWidth
                        img_width = width
                        img_height = height

                        // Type 3 publishes a video post with the video key, the cover key, an
                        // empty third path and the cover's width and height.
                        mPresenter.publishDynamic(
                            publishDynamicRequest(
                                CacheData.mUserId,
                                3,
                                findViewById<EditText>(R.id.send_edtext).text.toString(),
                                "dynamic/video/${CacheData.mUserId}_$fileName",
                                "dynamic/video/${CacheData.mUserId}_$fileName2",
                                "",
                                img_width,
                                img_height,
                                select_topiclist,
                                send_ip,
                                send_city,
                                comment_type,
                                select_firendlist
                            )
                        )

                    }

                    override fun uploadProgress(progress: Long, total: Long) {
                    }

                },this,CacheData.mUserId)
        }else{
            // Without a thumbnail, the cover key is empty and the size is 0x0.
            mPresenter.publishDynamic(
                publishDynamicRequest(
                    CacheData.mUserId,
                    3,
                    findViewById<EditText>(R.id.send_edtext).text.toString(),
                    "dynamic/video/${CacheData.mUserId}_$fileName",
                    "",
                    "",
                    0,
                    0,
                    select_topiclist,
                    send_ip,
                    send_city,
                    comment_type,
                    select_firendlist
                )
            )
        }

    }

    /**
     * Also reached when the thumbnail upload fails, through the inner listener.
     */
    override fun uploadFail(errMsg: String) {
        //视频上传失败

        findViewById<TextView>(R.id.send_btn).isEnabled = true
        showToast(this,this,"上传失败")
        BelvetiaUploadDialog.stop(this)

    }

    /**
     * The presenter's reply: code 0 shows the server message and closes the screen, and any other
     * code goes to the shared error handler.
     */
    override fun publishDynamicSuccess(publishDynamicRequest: refreshHello) {
        //发布动态成功之后
        findViewById<TextView>(R.id.send_btn).isEnabled = true
        BelvetiaUploadDialog.stop(this)
        if (publishDynamicRequest.code == 0) {
            showToast(this,this,publishDynamicRequest.msg)
            doSuccess()

        } else {
            BelvetiaSettingUtil.dealWithError(publishDynamicRequest.code, publishDynamicRequest.code, this, publishDynamicRequest.msg) //处理请求错误码
        }

    }

    /**
     * Returns result code 101 with sendtype, which is 0 for image posts and 2 for video posts.
     */
    private fun doSuccess() {
        val intent = Intent()
        intent.putExtra("sendtype", sendtype)
        setResult(101, intent)
        finish()
    }

    /*
    请求错误
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        // A presenter request error shows its message and undoes the sending state.
        showToast(this,this,msg)
        BelvetiaUploadDialog.stop(this)
        findViewById<TextView>(R.id.send_btn).isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Losing the network closes the upload dialog, but the button state is left as it is.
     */
    override fun onNetChange(isAvailable: Boolean) {
        super.onNetChange(isAvailable)
        if (!isAvailable) {
            showToast(this,this,"网络开小差了o(╥﹏╥)o请检查您的网络设置~")
            BelvetiaUploadDialog.stop(this)
        }
    }

    /**
     * 移除anchors中的添加按钮占位
     */
    private fun removeAnchorSize() {
        // Removes the placeholder by position: the first entry in UI12–14 and the last one
        // otherwise. An empty list is left untouched.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
            if (anchors.size > 0) {
                anchors.removeAt(0)

            }

        }else {
            if (anchors.size > 0) {
                anchors.removeAt(anchors.size - 1)

            }

        }

    }
    /**
     * Created on first use, which is the config request in initData.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(
            ApiService::class.java)
    }


    /**
     * Shows up to three friend avatars with a corner value of 6. Four or more friends show the
     * first three. A null or empty list hides the avatars and resets the colours.
     */
    private fun updateRemindView(reminds: MutableList<sendRemind>?) {
        if (reminds != null && reminds.size > 0) {
            findViewById<ImageView>(R.id.send_img4).setImageResource(R.mipmap.lljytcbl_send_img_red4)
            findViewById<TextView>(R.id.topic_details_text5).setTextColor(getColor(R.color.main_color))
            if (reminds.size == 1) {
                findViewById<ImageView>(R.id.send_aite_img1).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.send_aite_img2).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.send_aite_img3).setVisibility(View.GONE)
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img1),
                    reminds[0].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)

            } else if (reminds.size == 2) {
                findViewById<ImageView>(R.id.send_aite_img1).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.send_aite_img2).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.send_aite_img3).setVisibility(View.GONE)

                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img1),
                    reminds[0].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img2),
                    reminds[1].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)
            } else {
                findViewById<ImageView>(R.id.send_aite_img1).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.send_aite_img2).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.send_aite_img3).setVisibility(View.VISIBLE)
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img1),
                    reminds[0].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img2),
                    reminds[1].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.send_aite_img3),
                    reminds[2].avatar,
                    BelvetiaGlideEnum.ALL,
                    6)

            }

        } else {
            findViewById<ImageView>(R.id.send_aite_img1).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.send_aite_img2).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.send_aite_img3).setVisibility(View.GONE)
            findViewById<TextView>(R.id.topic_details_text5).setTextColor(getColor(R.color.main_color_default2))
            findViewById<ImageView>(R.id.send_img4).setImageResource(R.mipmap.lljytcbl_send_img4)
        }
    }

    private var intentFilter: IntentFilter? = IntentFilter()
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * 显示发布动态提示，5秒后隐藏
     */
    private fun showSendDynamicTipThenHide() {
        // The tip appears only in UI12–14. Its view id is found by name, and 0 means the layout
        // has no such view. It is hidden again after 5000 ms through the shared handler.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
            val id = AppUtils.getViewId("send_dynamic_tip_fl")
            if(id ==0) return
            val view = findViewById<View>(id)
            view.setVisibility(View.VISIBLE)
            BelvetiaZyBaseAgent.HANDLER.postDelayed({
                view.setVisibility(View.GONE)
            }, 5000)
        }
    }
}
