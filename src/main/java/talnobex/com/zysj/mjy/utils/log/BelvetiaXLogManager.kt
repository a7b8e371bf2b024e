/*
 * Writes app logs through Tencent Mars Xlog and uploads a chosen day's log file. initXLog opens
 * the appender under the log directory, but only when BelvetiaConfigValue.useTencentXLog is set.
 * loadLogFileUpload turns a days-back index into a yyyyMMdd name and finds a matching file in that
 * directory. uploadLogFile then sends that file from a new thread, with the top Activity as the
 * upload context.
 */
package talnobex.com.zysj.mjy.utils.log

import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.belvetia.base.core.extras.doOnNewThread
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Description:腾讯Xlog日志,单例管理类
 */
object BelvetiaXLogManager {
    /**
     * If external storage is unavailable this is empty, so logPath becomes "/zyxd/log" and
     * cachePath becomes "/xlog".
     */
    private val logRootPath: String  by lazy {
        BelvetiaZyBaseAgent.getApplication().getExternalFilesDir(null)?.absolutePath ?: ""
    }
    /**
     * Set when the object is first used, so the lazy root is resolved at that point rather than on
     * first log.
     */
    private val logPath: String = "$logRootPath/zyxd/log"
    private val cachePath: String = "$logRootPath/xlog"
    /**
     * Handed to Xlog.open as its public-key argument.
     */
    private val pubKey = "4663a5e7073807bbb90a447e3d59d642140f3fdc33f42078ba72462b8c2227b0"
    private val logDateFormat by lazy {
        SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE)
    }

    /**
     * 初始化日志
     */
    fun initXLog() {
        // When disabled, no Xlog appender is installed, but closeXLog still calls appenderClose.
        if (!BelvetiaConfigValue.useTencentXLog) return
        //设置Xlog为日志实现
        Log.setLogImp(Xlog())
        //初始化XlogSDK配置
        Xlog.open(true, 2, 0, cachePath,
                logPath, "zyxd", pubKey)
        //实时logcat输出日志
        Log.setConsoleLogOpen(true)
    }


    /**
     * 上传指定日志文件内容
     * @param index Int 要上传的文件是 减几天
     */
    fun loadLogFileUpload(index: Int, uploadTrue: Boolean) {
        // Both branches upload the same way; uploadTrue only decides whether
        // CacheData.reportLogData is cleared first.
        if (uploadTrue) {
            if (CacheData.reportLogData) {
                CacheData.reportLogData = false
            }
            loadLogFile(index)
        } else {
            loadLogFile(index)
        }
    }

    /**
     * 上传指定日志文件内容
     * @param index Int 要上传的文件是 减几天
     */
    private fun loadLogFile(index: Int) {
        val path = File(logPath)
        if (path.isDirectory && path.exists()) {
            val calendar = Calendar.getInstance()
            //获取往昔的时间
            calendar.add(Calendar.DATE, -index)
            val dateLocal = calendar.timeInMillis
            val logFileName = AppUtils.millis2String(dateLocal, logDateFormat)
            path.listFiles()?.let { files ->
                files.forEach { file ->
                    if (file.name.contains(logFileName)) {//寻找指定创建时间的文件
                        uploadLogFile(file)
                        // Non-local return from the inline forEach, so only the first match in
                        // listFiles order is uploaded.
                        return
                    }
                }
            }
        }
    }


    private fun uploadLogFile(file: File) {
        doOnNewThread {
            try {

                // With no top Activity, or one that is finishing, nothing is uploaded and nothing
                // is logged.
                ActivityUtils.getTopActivity()?.let {
                    if (!AppUtils.isPageFinish(it)) {
                        val nowString = AppUtils.getNowString(logDateFormat)
                        // Uses today's date, not the log file's date, so older logs are filed
                        // under the upload day.
                        val destPath = "client/log/$nowString/${CacheData.mUserId}/"
                        val uploadListener = object : BelvetiaUploadListener {
                            override fun uploadProgress(currentSize: Long, totalSize: Long) {}
                            override fun uploadSuccess(fileName: String, upType: Int) {
                                //服务器上地址
                                val logUrl = DataUtil.getSourceDomain(it) + destPath + CacheData.mUserId + "_" + fileName
                                BelvetiaLogUtil.d("BelvetiaXLogManager", "上传成功fileName：$fileName  logUrl：$logUrl")
                            }

                            override fun uploadFail(errMsg: String) {
                                BelvetiaLogUtil.w("BelvetiaXLogManager", "上传日志文件失败：${file.name} errMsg：$errMsg")
                            }
                        }
                        BelvetiaLogUtil.e("BelvetiaXLogManager", "开始上传日志文件：${file.name}")
                        //上传日志文件
                        BelvetiaUploadUtils.upload(destPath, file.name, file.absolutePath, 3, uploadListener, it, CacheData.mUserId)
                    }
                }
            } catch (e: Exception) {
                // Covers only setup and the upload call; callback code runs outside this try.
                BelvetiaLogUtil.e("BelvetiaXLogManager", "上传日志发生异常：${file.name} Exception：${e.message}")
                e.printStackTrace()
            }
        }
    }


    /**
     * 关闭日志
     */
    fun closeXLog() {
        // Called whether or not initXLog opened the appender.
        Log.appenderClose()
    }
}
