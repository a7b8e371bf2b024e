/*
 * Manages a user's greeting entries: it fetches, adds, edits and deletes them through
 * RequestManager, records a voice clip and prepares it for playback, uploads a voice or image file
 * and then registers it as a new entry, and toggles an empty or error placeholder in the hosting
 * activity. Network failures go to showError, and add, edit and delete successes go to
 * addHelloSuccess; both close the UploadDialog that the upload methods open. The recorder and
 * player are created together in initMediaManager, and recording calls do nothing until it has
 * run; releasePlayer nulls both. The filePath field ties recording to upload: startRecord sets it,
 * stopRecord plays from it, and uploadVoice uploads whatever it holds.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.UserId
import belvetia.base.common.bean.addHelloContentRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.base.common.bean.editHelloContentRequest

import talnobex.com.zysj.mjy.callback.MsgCallback
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil as UmTrackUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener as UploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils as UploadUtils
import com.jaltavel.mjy.manager.BelvetiaUploadDialog as UploadDialog
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.base.manager.BelvetiaImageBitmapUtil as ImageBitmapUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil as NetWorkUtil

import java.io.File

class EditHelloManager {

    private val TAG = "EditHelloManager_"

    /**
     * Created in initMediaManager, loaded with the recording in stopRecord, and set back to null
     * by releasePlayer.
     */
    var mMediaPlayer: MediaPlayer? = null
        private set
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Empty until startRecord runs; uploadVoice uploads whatever path it holds at that moment.
     */
    private var filePath = ""
    /**
     * True only between a successful start and the next stop, so a second startRecord is ignored
     * and stopRecord never stops an idle recorder.
     */
    var isRecording = false
        private set

    //获取我的打招呼内容
    fun myHelloContentListV3(mActivity: Activity?, requestBack: RequestBack) {
        // With no cached user id (zero or negative) no request is sent and requestBack is never
        // called, neither success nor fail.
        if(CacheData.mUserId <= 0){
            return
        }
        val body = UserId(CacheData.mUserId)
        RequestManager.myHelloContentListV3(body, object : RequestBack() {
            override fun onSuccess(result: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(result, msg, code, extra)
                requestBack.onSuccess(result, msg, code, extra)
            }

            override fun onFail(msg: String?, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                // On failure the upload dialog is closed and requestBack is notified.
                showError(mActivity, code, msg)
                requestBack.onFail(msg, code, extra)
            }
        })
    }

    //添加
    fun addHelloContent(mActivity: Activity?, request: addHelloContentRequest, back: MsgCallback?) {
        // A null activity returns before any request, so back is never called.
        if(mActivity == null){
            return
        }
        RequestManager.addHelloContent(request, object : RequestBack() {
            override fun onSuccess(result: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(result, msg, code, extra)
                // Add, edit and delete share one success path: toast the server message, close the
                // dialog, then signal 1. Back is not called on failure.
                addHelloSuccess(mActivity, msg)
                back?.onUpdate(1)
            }

            override fun onFail(msg: String?, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                showError(mActivity, code, msg)
            }
        })
    }

    //编辑
    fun editHelloContent(mActivity: Activity?, request: editHelloContentRequest, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        RequestManager.editHelloContent(request, object : RequestBack() {
            override fun onSuccess(result: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(result, msg, code, extra)
                addHelloSuccess(mActivity, msg)
                back?.onUpdate(1)
            }

            override fun onFail(msg: String?, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                showError(mActivity, code, msg)
            }
        })
    }

    //删除
    fun delHelloContent(mActivity: Activity?, request: delHelloContentRequest, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        RequestManager.delHelloContent(request, object : RequestBack() {
            override fun onSuccess(result: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(result, msg, code, extra)
                addHelloSuccess(mActivity, msg)
                back?.onUpdate(1)
            }

            override fun onFail(msg: String?, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                showError(mActivity, code, msg)
            }
        })
    }

    /**
     * Code and msg are ignored here; only the dialog is closed.
     */
    fun showError(mActivity: Activity?, code: Int, msg: String?) {
        if(mActivity == null){
            return
        }
        UploadDialog.stop(mActivity)
    }

    fun addHelloSuccess(mActivity: Activity?, msg: String?) {
        if(mActivity == null){
            return
        }
        // A null or empty server message shows no toast, but the dialog is still closed.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
        UploadDialog.stop(mActivity)
    }


    fun initMediaManager(mActivity: Activity?) {
        try {
            // MediaRecorder needs the source set before the output format and the format before
            // the encoder. The output file is set later, in startRecord. If a call here throws,
            // the exception is only printed and the player may be left null.
            mMediaRecorder = MediaRecorder()
            mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)//麦克风
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//输出格式 MPEG_4
            mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码 AAC
            mMediaPlayer = MediaPlayer()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun startRecord(mActivity: Activity?) {
        if(mActivity == null){
            return
        }
        // The path is assigned before the isRecording check, so it is rebuilt even while
        // recording. The fixed file name means each recording overwrites the last one, and the !!
        // throws if getExternalFilesDir returns null.
        filePath =
            mActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + File.separator + "daltavia_sound.m4a"
        if (isRecording) {
            return
        }
        mMediaRecorder?.setOutputFile(filePath)
        // If prepare or start throws, the exception is printed and isRecording stays false.
        try {
            mMediaRecorder?.prepare()
            mMediaRecorder?.start()
            isRecording = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun stopRecord(mActivity: Activity?, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        try {
            if (mMediaRecorder != null) {
                // When nothing is recording, the call does nothing and back is never called.
                if (isRecording) {
                    mMediaRecorder?.stop()
                    mMediaRecorder?.reset()
                    isRecording = false
                    // Without a player the recording is still stopped and kept on disk, just not
                    // loaded for playback.
                    if(mMediaPlayer == null){
                        return
                    }
                    //准备播放
                    mMediaPlayer?.setDataSource(filePath)
                    mMediaPlayer?.prepare()
                    mMediaPlayer?.setOnCompletionListener { back?.onUpdate(1) }//结束监听
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Afterwards both fields are null, so startRecord and stopRecord do nothing until
     * initMediaManager runs again.
     */
    fun releasePlayer() {
        // The player is released before the recorder. A failing stop on either one does not skip
        // the release calls.
        try {
            if (mMediaPlayer != null) {
                try { mMediaPlayer?.stop() } catch (e: Exception) { e.printStackTrace() }
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
            if (mMediaRecorder != null) {
                // MediaRecorder.stop throws when no recording is active; catching it here lets
                // release still run.
                try { mMediaRecorder?.stop() } catch (e: Exception) { e.printStackTrace() }
                mMediaRecorder?.release()
                mMediaRecorder = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun uploadVoice(mActivity: Activity?, playTime: Int, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        // The dialog opened here is closed by uploadFail, or on success by addHelloContent through
        // addHelloSuccess or showError.
        UploadDialog.upload(mActivity)
        // The name comes from the current time in milliseconds, for example 12345.mp3.
        val fileName = "${System.currentTimeMillis()}.mp3"
        val path = "client/hello/"
        UploadUtils.upload(path, fileName, filePath, 2, object : UploadListener {
            override fun uploadSuccess(fileName: String, type: Int) {

                UmTrackUtil.trackEvent(mActivity, "click_Save_InVoiceSalutationBox")

                val myUserId = CacheData.mUserId
                // The fileName passed into the callback shadows the local one. For user 42 and a
                // returned name of 12345.mp3, this gives client/hello/42_12345.mp3.
                val showPath = path + "$myUserId" + "_" + fileName
                // A voice entry uses content type 1, carries playTime as its duration, and sends
                // zero width and height.
                val body = addHelloContentRequest(myUserId, 1, showPath, playTime, 0, 0)
                addHelloContent(mActivity, body, back)
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil.showToast("上传失败，请稍后重试")
                UploadDialog.stop(mActivity)
            }

            // Progress is ignored, so the dialog shows no percentage.
            override fun uploadProgress(current: Long, target: Long) {

            }
        }, mActivity, CacheData.mUserId)
    }

    /**
     * The filePath parameter shadows the field, so a photo upload leaves the recorded clip's path
     * untouched.
     */
    fun uploadPhoto(mActivity: Activity?, filePath: String, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        UploadDialog.upload(mActivity)
        val fileName = "${System.currentTimeMillis()}.png"
        val path = "client/hello/"
        UploadUtils.upload(path, fileName, filePath, 1, object : UploadListener {
            override fun uploadSuccess(fileName: String, type: Int) {
                val myUserId = CacheData.mUserId
                val showPath = path + "$myUserId" + "_" + fileName
                // The size is read from the uploaded copy at mOssPath plus showPath. A null result
                // leaves width and height at 0, and the entry is sent as type 3 with zero
                // duration.
                val opts = ImageBitmapUtil.getOption(talnobex.com.zysj.mjy.data.CacheData.mOssPath + showPath)
                val width = opts?.outWidth ?: 0
                val height = opts?.outHeight ?: 0
                val body = addHelloContentRequest(myUserId, 3, showPath, 0, width, height)
                addHelloContent(mActivity, body, back)
            }

            override fun uploadFail(errMsg: String) {
                ToastUtil.showToast("上传失败，请稍后重试")
                UploadDialog.stop(mActivity)
            }

            override fun uploadProgress(current: Long, target: Long) {

            }
        }, mActivity, CacheData.mUserId)
    }

    /**
     * A code of 1 means the list loaded, and any other code means an error. Either way the
     * placeholder appears only for an empty list and hides for a non-empty one. A type of 0 picks
     * the text icon and tip, and any other type picks the voice ones.
     */
    fun showErrorView(mActivity: Activity?, code: Int, type: Int, list: List<*>, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        val resId = R.mipmap.lljytcbl_common_empty_hello_ic
        if (code == 1) {
            if (list.size <= 0) {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.nullBtn).visibility = View.GONE
                mActivity.findViewById<ImageView>(R.id.nullIcon).setImageResource(if (type == 0) resId else R.mipmap.lljytcbl_common_empty_voice_ic)
                mActivity.findViewById<TextView>(R.id.nullTip).text = AppUtils.getString(if (type == 0) R.string.edit_txt_null else R.string.edit_voice_null)
            } else {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            }
        } else {
            // On error the retry button is shown. Tapping it without a network shows a toast and
            // skips the callback; otherwise back gets 1 so the caller can reload.
            if (list.size <= 0) {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.nullBtn).visibility = View.VISIBLE
                mActivity.findViewById<ImageView>(R.id.nullIcon).setImageResource(if (type == 0) resId else R.mipmap.lljytcbl_common_empty_voice_ic)
                mActivity.findViewById<TextView>(R.id.nullTip).text = AppUtils.getString(R.string.error_null)
                mActivity.findViewById<TextView>(R.id.nullBtn).text = AppUtils.getString(R.string.error_btn)
                // Each call replaces the listener, so only the most recent back is invoked.
                mActivity.findViewById<TextView>(R.id.nullBtn).setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(mActivity)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        return@setOnClickListener
                    }
                    back?.onUpdate(1)
                }
            } else {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as showErrorView, but with the photo tip, and the icon is left as it is.
     */
    fun showErrorViewPhoto(mActivity: Activity?, code: Int, list: List<*>, back: MsgCallback?) {
        if(mActivity == null){
            return
        }
        if (code == 1) {
            if (list.size <= 0) {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.nullBtn).visibility = View.GONE
                mActivity.findViewById<TextView>(R.id.nullTip).text = AppUtils.getString(R.string.edit_photo_null)
            } else {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            }
        } else {
            if (list.size <= 0) {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.nullBtn).visibility = View.VISIBLE
                mActivity.findViewById<TextView>(R.id.nullTip).text = AppUtils.getString(R.string.error_null)
                mActivity.findViewById<TextView>(R.id.nullBtn).text = AppUtils.getString(R.string.error_btn)
                mActivity.findViewById<TextView>(R.id.nullBtn).setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(mActivity)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        return@setOnClickListener
                    }
                    back?.onUpdate(1)
                }
            } else {
                mActivity.findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
            }
        }
    }

}
