/*
 * Shared singleton that compresses pictures, counts per-file upload results, and sends one
 * combined image record through the presenter. The upload listener callbacks bump the success and
 * fail counters. Once their sum equals size, startUpload joins the uploaded names and calls
 * uploadImage. When the presenter answers uploadPicSuccess, each uploaded name is mapped back to
 * local paths through uploadPicMap. Those paths are put at the front of mImages, and the pending
 * names are cleared. Being an object, all this state is shared by every caller.
 */
package com.jaltavel.mjy.manager

import android.text.TextUtils

import com.jaltavel.mjy.mvp.presenter.BelvetiaPicPresenter

import belvetia.app.data.bean.UploadPersonImage
import belvetia.app.common.bean.refreshHello

import talnobex.com.zysj.mjy.callback.CallBackObj
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaPicContract
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.Preference
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import id.zelory.compressor.Compressor

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BelvetiaPicManager :BelvetiaUploadListener,BelvetiaPicContract.View{
    private var size = 0
    private var uploadSuccess = 0
    private var uploadFail = 0
    private var mUserId : Long = 0
    private var imageBaseUrl = ""
    private var mImages = mutableListOf<String>()
    private var mUploadImages = mutableListOf<String>()
    private var mOssPath by Preference("oss_path", "")
    private var mAvatar by Preference("user_avatar", "")
    private val uploadPicMap = hashMapOf<String, String>()
    /**
     * The presenter is built on first access through PresenterFactory and reused after that.
     */
    private val mPresenter: BelvetiaPicPresenter by lazy(PresenterFactory)
    fun updateIcon(url : String){
        mAvatar = url
    }
    /**
     * Runs in GlobalScope, so the callback is not on the caller's thread. It gets null for an
     * empty or missing path, the compressed File, or the original path if nothing was returned; it
     * also gets null if compression throws.
     */
    fun compressor(filePath : String, callback: CallBackObj) {
        GlobalScope.launch {
            if(TextUtils.isEmpty(filePath)){
                callback.back(null)
                return@launch
            }
            val file = File(filePath)
            if(!file.exists()){
                callback.back(null)
                return@launch
            }
            try {
                val context = BelvetiaKBaseAgent.context
                // A null context gives a null newFile, so the callback then gets the original path
                // string rather than a File.
                var newFile = context?.let { Compressor.compress(it,file) }
                if(newFile != null) callback.back(newFile)
                else callback.back(filePath)
            }catch (e : Exception){
                e.printStackTrace()
                callback.back(null)
            }
        }
    }
    override fun uploadProgress(progress: Long, targetLength: Long) {

    }

    override fun uploadSuccess(fileName: String, index: Int) {
        uploadSuccess += 1
        mUploadImages.add(fileName)
        // Equality, not greater-or-equal, is checked. For example, with size 3, two successes and
        // one failure give 2 + 1 == 3, which starts one upload carrying the two successful names.
        if (uploadSuccess + uploadFail == size){
            startUpload()
        }
    }

    override fun uploadFail(errMsg: String) {
        uploadFail += 1
        if (uploadSuccess + uploadFail == size){
            startUpload()
        }
    }
    private fun startUpload() {
        val sb = StringBuffer()
        // Returning on an empty list also keeps the substring below from taking length - 1 of an
        // empty buffer, which would be -1.
        if(mUploadImages.size <= 0) return
        for (i in mUploadImages) {
            sb.append(i).append("#")
        }
        // Drops the trailing separator, so ["a", "b"] becomes "a#b#" and then "a#b".
        val path: String = sb.toString().substring(0, sb.toString().length - 1)
        mPresenter.uploadImage(UploadPersonImage(mUserId, 0, path),0)
    }
    override fun uploadPicSuccess() {
        val images = mutableListOf<String>()
        for(img in mUploadImages){
            if(TextUtils.isEmpty(imageBaseUrl))
                // Computed only while empty, so just the first image sets it. It uses mOssPath
                // when set, otherwise the source domain, followed by "personal_img/", the user id
                // and "_". For example, user 7 gives "...personal_img/7_".
                if (TextUtils.isEmpty(mOssPath)) imageBaseUrl = DataUtil.getSourceDomain(BelvetiaZyBaseAgent.getApplication()).toString() + "personal_img/" + mUserId + "_" else imageBaseUrl = mOssPath.toString() + "personal_img/" + mUserId + "_"
            addLocalPath(img,images)
        }
        // Inserting at index 0 puts this batch ahead of older images while keeping its own order.
        mImages.addAll(0,images)
        mUploadImages.clear()
    }

    /**
     * Adds the key of every entry whose value occurs inside the uploaded name. One name can add
     * several keys, or none.
     */
    private fun addLocalPath(i: String, set: MutableList<String>) {
        uploadPicMap.entries
                .filter { entry -> i.contains(entry.value) }
                .forEach{ set.add(it.key) }
    }

    override fun deletePicSuccess(position : Int) {
        // removeAt throws if position is outside the current list bounds.
        mImages.removeAt(position)
    }
    override fun publishDynamicSuccess(publishDynamicRequest: refreshHello) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(code: Int, subCode: Int, msg: String) {

    }
}
