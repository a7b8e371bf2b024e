/*
 * Runs a camera preview through the shared TRTCCloud instance, lets the user capture one still
 * frame, and returns the saved image path to the caller. initData obtains the instance and
 * initView starts the preview, so initData has to run first or the safe call skips the preview.
 * The cancel button's text holds the state: "取消" while previewing and "重拍" after a capture.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Bitmap
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.trtc.TRTCCloud
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import kotlinx.android.synthetic.main.lljytcbl_activity_custom_camera.*

class BelvetiaCustomCameraActivity: BaseActivity(){

    private var mPusher: TRTCCloud? = null
    private var bitmap:Bitmap? = null

    override fun initData() {
        AppUtils.setTransBg(this)
        if (mPusher == null){
            mPusher = TRTCCloud.sharedInstance(this)
        }
    }

    override fun initView() {

        mPusher?.startLocalPreview(true,custom_video)

        camera_cancel.setOnClickListener {
            // When the text is "取消", the screen closes without a result; otherwise it hides the
            // captured image and restores the preview controls.
            if (camera_cancel.text == "取消") finish() else {
                custom_video.visibility = View.VISIBLE
                custom_img.visibility = View.GONE
                camera_cancel.text = "取消"
                camera_take.visibility = View.VISIBLE
                camera_sure.visibility = View.GONE
                camera_text.visibility = View.VISIBLE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        /** 拍照 **/
        camera_take.setOnClickListener {
            // The frame arrives in a callback, and a null bitmap leaves the screen in preview
            // mode.
            mPusher?.snapshotVideo(null,0) { bmp ->
                if (bmp != null){
                    bitmap = bmp
                    custom_video.visibility = View.GONE
                    custom_img.visibility = View.VISIBLE
                    custom_img.setImageBitmap(bmp)
                    camera_cancel.text = "重拍"
                    camera_take.visibility = View.GONE
                    camera_sure.visibility = View.VISIBLE
                    camera_text.visibility = View.GONE
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        camera_sure.setOnClickListener {
            // With no captured bitmap, the confirm tap is only tracked. Otherwise the image is
            // written under a name made unique by the current milliseconds, and the returned file
            // goes back as the "path" extra of this activity's own intent.
            bitmap?.let { img->
                val file = BelvetiaVideoUtil.saveVideoThumbnail(this,"YD_custom"+System.currentTimeMillis(),img)
                intent.putExtra("path", file)
                setResult(RESULT_OK, intent)
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the preview and drops both references, so the next initData fetches the instance
        // again.
        mPusher?.apply {
            stopLocalPreview()
            mPusher = null
        }
        bitmap = null
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_custom_camera
    }

}
