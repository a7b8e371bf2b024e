/*
 * Downloads a splash-screen advertisement image in the background. The intent supplies an image
 * URL and an expiry string. BelvetiaImageCacheUtils resolves the URL to a cached file, and
 * saveFile copies that file to a fixed path on external storage. Only after the copy returns are
 * the URL and expiry stored in CacheData.
 */
package com.jaltavel.mjy.service

import android.app.IntentService
import android.content.Intent
import android.os.Environment
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.common.base.utils.BelvetiaImageCacheUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import java.io.File

/**
 * 开屏广告下载服务
 */
class BelvetiaAdvertiseService : IntentService("advertiseservice") {

    private val TAG = "闪屏广告图下载："

    override fun onHandleIntent(intent: Intent?) {
        //获取有效期时间
        val advExceptionTime = intent?.getStringExtra("advExceptionTime")
        //图片下载路径
        val advUrl = intent?.getStringExtra("advUrl")
        // Both extras are required. If either is missing or blank, nothing is copied and CacheData
        // keeps its previous values.
        if (advUrl.isNullOrBlank() || advExceptionTime.isNullOrBlank()) {
            return
        }
        try {
            val imageFile: File = BelvetiaImageCacheUtils.getCacheFileTo4x(BelvetiaZyBaseAgent.getApplication(), advUrl)

            saveFile(imageFile)
            // This runs only after saveFile returns, so an exception earlier leaves the old URL
            // and expiry in CacheData.
            CacheData.advertiseExpirationTime = advExceptionTime //设置有效期
            CacheData.advertisePictureUrl = advUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存指定的文件
     */
    fun saveFile(file: File) {
        val sd = Environment.getExternalStorageDirectory()
        val daltavia = File(sd, "daltavia_splash")  //父文件对象
        if (!daltavia.exists())  //如果文件夹不存在
            daltavia.mkdirs()  //创建文件夹
        // Every download is written to the same path, daltavia_splash/advertise.jpg, under the
        // external storage root.
        val targetFile = File(daltavia, "advertise.jpg") //最终保存的文件

        AppUtil.copyFileToTargetFile(file, targetFile)
    }
}
