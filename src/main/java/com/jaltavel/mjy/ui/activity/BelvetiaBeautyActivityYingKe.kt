/*
 * Shows a TRTCCloud camera preview and lets the user tune twelve beauty values with one SeekBar,
 * sending each change to BelvetiaBeautyHelper. Tapping one of twelve tabs sets `type`. That value
 * picks which CacheData field the SeekBar shows and which effect its progress feeds. beauty()
 * stores the progress in CacheData and calls beautyWhite, smooth or reshape. Each of those builds
 * a JSON parameter string and queues it onto the helper's render thread. A frame listener on
 * TRTCCloud sends each camera texture through the helper; it creates the helper's GL resources on
 * the first frame, or after a height change, and pushes all twelve stored values at that point.
 * recycle() detaches the listener, releases the helper, stops the preview and finishes; a Beauty
 * event resets all twelve values to fixed defaults.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.widget.SeekBar
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.fish.beauty.helper.BelvetiaBeautyHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.app.common.base.IView
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.lljytcbl_dialog_live_beauty2_yingke.*
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Holds the selected parameter type and the frame-listener state (onepd, textureheight) that the
 * preview callbacks read and write across frames.
 */
class BelvetiaBeautyActivityYingKe : BaseActivity(), IView {

    /**
     * Only delegates. The helper, frame listener and preview are released in recycle(), which runs
     * from the back button and the title-bar back view.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs the default back handling first, then recycle() to detach the frame listener, release
     * the helper and stop the preview.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        recycle()
    }

    /**
     * The listener is detached with a null callback before the helper is halted and its resources
     * recycled, so no later frame is handed to a helper that is being torn down. The fields are
     * then put back to their declared starting values, the preview is stopped and the activity
     * finishes.
     */
    private fun recycle() {
        BelvetiaLogUtil.logLogic(TAG, "美颜设置销毁")
        mLivePusher?.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            null
        )
        // These are the same values the fields are declared with (0, 1 and 1256).
        textureOutputID = 0
        type = 1
        textureheight = 1256
        // Both helper stop calls sit in one try, so an exception from either still lets
        // recycleRes, the preview stop and finish run below. If yingkeHalt throws, yingKeInterrupt
        // is skipped.
        try {
            beautyHelper.yingkeHalt()
            beautyHelper.yingKeInterrupt()
        }catch (e:Exception){
            e.printStackTrace()
        }

        beautyHelper.recycleRes()


        // The reference is cleared after stopping. A later initTRTCCloud call would fetch
        // TRTCCloud.sharedInstance again instead of reusing a stale field.
        if (mLivePusher != null) {
            mLivePusher!!.stopLocalPreview()
            mLivePusher = null
        }
        finish()
    }

    /**
     * The TRTCCloud shared instance. It is null until initView or initTRTCCloud sets it, and null
     * again after recycle().
     */
    private var mLivePusher: TRTCCloud? = null
    private var textureOutputID = 0
    private val TAG = "BeautyActivity_"
    /**
     * When true, the next processed frame must create the helper's GL resources and push all
     * stored values. It starts true, is set true again by onGLContextCreated and by a frame-height
     * change, and is cleared once the resources exist.
     */
    var onepd = true
    /**
     * The selected tab, 1 to 12. It decides which CacheData field the SeekBar shows and which
     * effect beauty() updates. Only this class can assign it.
     */
    var type = 1
        private set
    /**
     * Frame height the GL resources were created for, compared against each incoming frame. The
     * starting 1256 is overwritten on the first frame, because onepd starts true and that branch
     * stores the real height before the comparison runs.
     */
    var textureheight = 1256
    private val beautyHelper = BelvetiaBeautyHelper()

    /**
     * Created on first use; both beauty_cz buttons share this one instance.
     */
    private val mDialogHelper: DialogHelper by lazy {
        DialogHelper()
    }
    override fun attachLayoutRes(): Int = R.layout.lljytcbl_dialog_live_beauty2_yingke
    /**
     * JSON keys for reshape(index). The tab types map to these indices out of order: types 3..12
     * use indices 0, 1, 5, 7, 2, 3, 4, 6, 8, 9. For example, type 6 uses index 7,
     * "reshape_facenarrow". beauty(), Beauty_cz and the first-frame setup all repeat this same
     * mapping, so any change must be made in all three places.
     */
    private var reshape = arrayOf(
        "reshape_facethin", "reshape_eyeenlarge", "reshape_forehead",
        "reshape_nosethin", "reshape_mouth", "reshape_facelittle",
        "reshape_chin", "reshape_facenarrow", "reshape_cheek",
        "reshape_jaw"
    )

    override fun start() {}
    /**
     * Order of setup: get the TRTCCloud instance, start the helper, wire the tabs and the SeekBar,
     * register the frame listener, then start the preview. The listener is in place before the
     * preview starts.
     */
    override fun initView() {
        // The title-bar back action goes through recycle() as well, so it releases the same
        // resources as the hardware back button.
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycle()
        }


        // Reuses an existing instance; otherwise fetches the process-wide TRTCCloud shared
        // instance.
        if (mLivePusher == null) mLivePusher = TRTCCloud.sharedInstance(this)

        //美艳添加
        beautyHelper.yingKeStart()


        // Both reset buttons only open the dialog. The new values themselves are applied in
        // Beauty_cz when a Beauty event arrives.
        beauty_cz1.setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)

        }

        beauty_cz2.setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)
        }

        // Matches the default type 1. The SeekBar listener is attached further down, so this call
        // does not trigger beauty().
        white_rosy_process.setProgress(CacheData.beauty1)


        // Each tab handler sets type first, then moves the SeekBar to that type's stored value. If
        // the progress changes and the listener fires, beauty() writes to the newly selected
        // parameter, not the old one. Each handler then redraws all twelve icons and labels: only
        // its own icon uses the "2" resource variant and only its own label uses the highlight
        // color.
        lin_mb.setOnClickListener {
            type = 1
            white_rosy_process.setProgress(CacheData.beauty1)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb2)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)

            // #5B1EFF marks the selected tab's label; every other label is set back to white.
            beauty_text1.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))


        }
        // Type 2 shows CacheData.beauty2, and SeekBar changes drive smooth().
        lin_mp.setOnClickListener {
            type = 2
            white_rosy_process.setProgress(CacheData.beauty2)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp2)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))

        }
        // Type 3 shows CacheData.beauty3 and drives reshape index 0, "reshape_facethin".
        lin_sl.setOnClickListener {
            type = 3
            white_rosy_process.setProgress(CacheData.beauty3)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl2)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 4 shows CacheData.beauty4 and drives reshape index 1, "reshape_eyeenlarge".
        lin_dy.setOnClickListener {
            type = 4
            white_rosy_process.setProgress(CacheData.beauty4)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy2)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))

        }
        // Type 5 shows CacheData.beauty5 and drives reshape index 5, "reshape_facelittle".
        lin_xl.setOnClickListener {
            type = 5
            white_rosy_process.setProgress(CacheData.beauty5)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl2)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 6 shows CacheData.beauty6 and drives reshape index 7, "reshape_facenarrow".
        lin_zl.setOnClickListener {
            type = 6
            white_rosy_process.setProgress(CacheData.beauty6)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl2)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 7 shows CacheData.beauty7 and drives reshape index 2, "reshape_forehead".
        lin_et.setOnClickListener {
            type = 7
            white_rosy_process.setProgress(CacheData.beauty7)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et2)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 8 shows CacheData.beauty8 and drives reshape index 3, "reshape_nosethin".
        lin_sb.setOnClickListener {
            type = 8
            white_rosy_process.setProgress(CacheData.beauty8)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb2)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 9 shows CacheData.beauty9 and drives reshape index 4, "reshape_mouth".
        lin_zx.setOnClickListener {
            type = 9
            white_rosy_process.setProgress(CacheData.beauty9)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx2)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 10 shows CacheData.beauty10 and drives reshape index 6, "reshape_chin".
        lin_xb.setOnClickListener {
            type = 10
            white_rosy_process.setProgress(CacheData.beauty10)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb2)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Type 11 shows CacheData.beauty11 and drives reshape index 8, "reshape_cheek".
        lin_seg.setOnClickListener {
            type = 11
            white_rosy_process.setProgress(CacheData.beauty11)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg2)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Type 12 shows CacheData.beauty12 and drives reshape index 9, "reshape_jaw".
        lin_sxeg.setOnClickListener {
            type = 12
            white_rosy_process.setProgress(CacheData.beauty12)
            re_bg1.setImageResource(R.mipmap.lljytcbl_beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.lljytcbl_beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.lljytcbl_beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.lljytcbl_beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.lljytcbl_beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.lljytcbl_beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.lljytcbl_beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.lljytcbl_beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.lljytcbl_beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.lljytcbl_beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.lljytcbl_beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.lljytcbl_beauty_ic_sxeg2)
            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#5B1EFF"))
        }


        // fromUser is ignored, so programmatic setProgress calls from the tabs and from Beauty_cz
        // also reach beauty() whenever the value actually changes.
        white_rosy_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each step of a drag stores and applies a value at once; nothing is batched until
                // the touch ends.
                beauty(type, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        // Asks TRTC for frames as 2D GL textures, so onProcessVideoFrame works on texture ids
        // rather than pixel buffers.
        mLivePusher?.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            object : TRTCCloudListener.TRTCVideoFrameListener {
                // A new GL context has none of the helper's resources yet, so the next frame must
                // create them.
                override fun onGLContextCreated() {
                    onepd = true
                }


                // The first frame is the camera input and the second is the output. The processed
                // texture id is written into the output frame, and 0 is returned on every path.
                override fun onProcessVideoFrame(
                    trtcVideoFrame: TRTCCloudDef.TRTCVideoFrame,
                    trtcVideoFrame1: TRTCCloudDef.TRTCVideoFrame
                ): Int {

                    // Creates the helper's GL resources at the frame's real size and records the
                    // height used. It then queues all twelve stored values, each scaled by 0.01,
                    // so the effect matches CacheData from the first processed frame.
                    if (onepd) {
                        textureheight = trtcVideoFrame.height
                        beautyHelper.yingKeCreateGLResource(
                            this@BelvetiaBeautyActivityYingKe,
                            trtcVideoFrame.width,
                            textureheight
                        )
                        onepd = false


                        //美艳参数设置 begin
                        beautyWhite(true, CacheData.beauty1 * 0.01)  //美白
                        smooth(true, CacheData.beauty2 * 0.01)  //磨皮
                        // Same type-to-index mapping as beauty(). For example, CacheData.beauty3 =
                        // 45 becomes 0.45 for "reshape_facethin", and CacheData.beauty6 = 12
                        // becomes 0.12 for index 7.
                        reshape(true, 0, CacheData.beauty3 * 0.01)
                        reshape(true, 1, CacheData.beauty4 * 0.01)
                        reshape(true, 5, CacheData.beauty5 * 0.01)
                        reshape(true, 7, CacheData.beauty6 * 0.01)
                        reshape(true, 2, CacheData.beauty7 * 0.01)
                        reshape(true, 3, CacheData.beauty8 * 0.01)
                        reshape(true, 4, CacheData.beauty9 * 0.01)
                        reshape(true, 6, CacheData.beauty10 * 0.01)
                        reshape(true, 8, CacheData.beauty11 * 0.01)
                        reshape(true, 9, CacheData.beauty12 * 0.01)

                    }

                    // frame size changed: drop the GL resources and rebuild them on the next frame
                    if (textureheight > 0 && trtcVideoFrame.height != textureheight) {
                        beautyHelper.yingKeDestroyGLResource()
                        onepd = true

                        // The frame is returned without processing. Trace: resources built at
                        // height 1280, then a 720 frame arrives. The resources are destroyed,
                        // onepd becomes true and this frame returns here. On the next 720 frame
                        // they are rebuilt at 720, textureheight becomes 720, the check passes and
                        // processing resumes.
                        return 0
                    }

                    // The source texture id, the frame size and the constant 90 go to the helper.
                    // Its returned texture id replaces the output frame's texture.
                    trtcVideoFrame1.texture.textureId = beautyHelper.yingkeProcessTexture1(
                        trtcVideoFrame.width,
                        trtcVideoFrame.height,
                        trtcVideoFrame.texture.textureId,
                        90
                    )

                    return 0
                }


                // Releases the helper's GL resources with the context. onepd is not set here;
                // onGLContextCreated sets it for the next context.
                override fun onGLContextDestory() {

                    beautyHelper.yingKeDestroyGLResource()

                }

            }
        )

        // The preview starts only after the frame listener is registered.
        initTRTCCloud()


    }


    /**
     * Every parameter update goes through here, so helper calls run on the helper's render thread
     * rather than on the calling thread.
     */
    fun runOnRenderThread(run: Runnable) {

        beautyHelper.yingKeRunOnRenderThread(run)
    }


    /**
     * Builds a JSON object holding the resource and temp paths plus one key, reshape[index], set
     * to num, or to the integer 0 when enable is false. For example, index 0 with 0.45 sets
     * "reshape_facethin" to 0.45. The string is applied through the helper with code 4003. An
     * index outside 0..9 throws ArrayIndexOutOfBoundsException, which the JSONException catch
     * below does not handle.
     */
    fun reshape(enable: Boolean, index: Int, num: Double) {

        // Both path keys point to the same "handdetect" folder under the app's external files
        // directory.
        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect"

        val jsonObj = JSONObject()
        try {
            jsonObj.put("resource_path", resourcePath)
            jsonObj.put("temp_path", resourcePath)

            jsonObj.put(reshape[index], if (enable) num else 0)
            // The string is built on the calling thread; the queued Runnable captures only this
            // finished string.
            val strParam = jsonObj.toString()


            runOnRenderThread(Runnable {

                beautyHelper.yingkeApplyParams(4003, true, strParam)
            })

        } catch (e: JSONException) {
            // JSONObject.put throws JSONException for a NaN or infinite double, so nothing is
            // queued in that case.
            e.printStackTrace()
        }
    }

    //美白
    fun beautyWhite(enable: Boolean, num: Double) {

        // Same flow as reshape(), but the single value key is "beauty_white", driven by type 1 and
        // CacheData.beauty1.
        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect"

        val jsonObj = JSONObject()
        try {
            jsonObj.put("resource_path", resourcePath)
            jsonObj.put("temp_path", resourcePath)

            // When enable is false an integer 0 is stored instead of num.
            jsonObj.put("beauty_white", if (enable) num else 0)
            val strParam = jsonObj.toString()


            // Uses the same helper code 4003 as reshape() and smooth(); the value key alone tells
            // the effects apart.
            runOnRenderThread(Runnable {

                beautyHelper.yingkeApplyParams(4003, true, strParam)
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //磨皮
    fun smooth(enable: Boolean, num: Double) {


        // Same flow as reshape(), but the single value key is "beauty_smooth", driven by type 2
        // and CacheData.beauty2.
        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect"

        val jsonObj = JSONObject()
        try {
            jsonObj.put("resource_path", resourcePath)
            jsonObj.put("temp_path", resourcePath)

            // When enable is false an integer 0 is stored instead of num.
            jsonObj.put("beauty_smooth", if (enable) num else 0)
            val strParam = jsonObj.toString()


            runOnRenderThread(Runnable {

                beautyHelper.yingkeApplyParams(4003, true, strParam)
            })

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Handles a Beauty event on the main thread: sets all twelve stored values to fixed defaults,
     * applies each one, then moves the SeekBar to the default of the selected type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {

        // Fixed defaults. Types 11 and 12 reset to 0, so those effects end up at 0.0.
        CacheData.beauty1 = 60
        CacheData.beauty2 = 80
        CacheData.beauty3 = 45
        CacheData.beauty4 = 40
        CacheData.beauty5 = 34
        CacheData.beauty6 = 12
        CacheData.beauty7 = 60
        CacheData.beauty8 = 30
        CacheData.beauty9 = 60
        CacheData.beauty10 = 60
        CacheData.beauty11 = 0
        CacheData.beauty12 = 0

        // The values are applied directly, without going through the SeekBar. Only the selected
        // type's value is also reflected in the UI below.
        beautyWhite(true, CacheData.beauty1 * 0.01)  //美白
        smooth(true, CacheData.beauty2 * 0.01)  //磨皮


        reshape(true, 0, CacheData.beauty3 * 0.01)
        reshape(true, 1, CacheData.beauty4 * 0.01)
        reshape(true, 5, CacheData.beauty5 * 0.01)
        reshape(true, 7, CacheData.beauty6 * 0.01)
        reshape(true, 2, CacheData.beauty7 * 0.01)
        reshape(true, 3, CacheData.beauty8 * 0.01)
        reshape(true, 4, CacheData.beauty9 * 0.01)
        reshape(true, 6, CacheData.beauty10 * 0.01)
        reshape(true, 8, CacheData.beauty11 * 0.01)
        reshape(true, 9, CacheData.beauty12 * 0.01)

        // If the progress changes, the SeekBar listener calls beauty(), which stores and applies
        // the same default again. For example, with type 6 at 50, setProgress(12) stores 12 and
        // queues 0.12 for "reshape_facenarrow" a second time.
        when (type) {
            1 -> white_rosy_process.setProgress(CacheData.beauty1)
            2 -> white_rosy_process.setProgress(CacheData.beauty2)
            3 -> white_rosy_process.setProgress(CacheData.beauty3)
            4 -> white_rosy_process.setProgress(CacheData.beauty4)
            5 -> white_rosy_process.setProgress(CacheData.beauty5)
            6 -> white_rosy_process.setProgress(CacheData.beauty6)
            7 -> white_rosy_process.setProgress(CacheData.beauty7)
            8 -> white_rosy_process.setProgress(CacheData.beauty8)
            9 -> white_rosy_process.setProgress(CacheData.beauty9)
            10 -> white_rosy_process.setProgress(CacheData.beauty10)
            11 -> white_rosy_process.setProgress(CacheData.beauty11)
            12 -> white_rosy_process.setProgress(CacheData.beauty12)
        }


    }

    /**
     * Stores the progress in the CacheData field for the type, then applies progress × 0.01 to the
     * matching effect. For example, type 4 with progress 40 stores beauty4 = 40 and queues 0.4 for
     * reshape index 1. A type outside 1..12 matches no branch, and nothing is stored or applied.
     */
    fun beauty(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                beautyWhite(true, process * 0.01)
            }
            2 -> {
                CacheData.beauty2 = process
                smooth(true, process * 0.01)
            }
            3 -> {
                CacheData.beauty3 = process
                reshape(true, 0, process * 0.01)
            }
            4 -> {
                CacheData.beauty4 = process
                reshape(true, 1, process * 0.01)
            }
            5 -> {
                CacheData.beauty5 = process
                reshape(true, 5, process * 0.01)
            }
            6 -> {
                CacheData.beauty6 = process
                reshape(true, 7, process * 0.01)
            }
            7 -> {
                CacheData.beauty7 = process
                reshape(true, 2, process * 0.01)
            }
            8 -> {
                CacheData.beauty8 = process
                reshape(true, 3, process * 0.01)
            }
            9 -> {
                CacheData.beauty9 = process
                reshape(true, 4, process * 0.01)
            }
            10 -> {
                CacheData.beauty10 = process
                reshape(true, 6, process * 0.01)
            }
            11 -> {
                CacheData.beauty11 = process
                reshape(true, 8, process * 0.01)
            }
            12 -> {
                CacheData.beauty12 = process
                reshape(true, 9, process * 0.01)
            }

        }
    }


    /**
     * Starts the local preview again each time the activity comes to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initTRTCCloud()
    }

    /**
     * Gets the shared instance again if recycle() cleared it, then starts the front-camera preview
     * into pusher_tx_cloud_view.
     */
    private fun initTRTCCloud() {
        if (mLivePusher != null) {
            mLivePusher?.startLocalPreview(true, pusher_tx_cloud_view)
        } else {
            mLivePusher = TRTCCloud.sharedInstance(this)
            mLivePusher?.startLocalPreview(true, pusher_tx_cloud_view)
        }
    }

    /**
     * Receives every String posted to EventBus on the main thread and acts only on
     * "postBeautyOpenPreview".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        if (!event.equals("postBeautyOpenPreview")) {
            return
        }
        // Restarts the preview after 1000 ms. isFinishing is checked when the delay ends, so
        // closing the activity during the wait does not start the preview again.
        BelvetiaZyBaseAgent.HANDLER.postDelayed({ if (!isFinishing) initTRTCCloud() }, 1000)
    }

    /**
     * No data loading is needed; stored values come from CacheData when the views are set up.
     */
    override fun initData() {}
}
