/*
 * Downloads one URL over HttpURLConnection into a file in a target directory on an IO coroutine,
 * reporting start, per-chunk progress and an end cause to a DownloadListener. Builder collects the
 * url, directory, filename, listener and timeouts, and build or enqueue creates the task, with
 * enqueue also calling start. start launches download in the task's own scope, and its catch
 * blocks delete the partial file and report CANCELED or ERROR. cancel stops both the job and the
 * scope, so later launches in that scope do not run their body.
 */
package belvetia.app.base.web.game

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载任务
 *
 * @param url 下载地址url
 * @param targetDir 下载目录
 * @param filename 文件名
 * @param listener 下载监听
 * @param connectTimeout 连接超时时间
 * @param readTimeout 读取超时时间
 */
class BelvetiaDownloadTask private constructor(
    private val url: String,
    private val targetDir: File,
    private val filename: String,
    private val listener: DownloadListener,
    private val connectTimeout: Int = 15000,
    private val readTimeout: Int = 15000,
) {
    private companion object {
        private const val TAG = "offline===>BelvetiaDownloadTask"
    }

    // 用于协程作用域管理
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 下载任务的Job
    private var downloadJob: Job? = null

    // 最终保存路径
    private val targetFile: File
        get() = File(targetDir, filename)

    /**
     * 执行下载
     */
    fun start() {
        // Kept so cancel can reach this job; calling start again overwrites the reference while
        // the earlier job keeps running in the same scope.
        downloadJob = scope.launch {
            try {
                download()
            } catch (e: CancellationException) {
                // 处理取消操作
                if (targetFile.exists()) targetFile.delete() // 删除已经下的
                listener.taskEnd(this@BelvetiaDownloadTask, BelvetiaEndCause.CANCELED, null)
                // Rethrowing keeps the coroutine in the cancelled state instead of letting it
                // complete normally.
                throw e // 重新抛出以保持取消传播
            } catch (e: Exception) {
                log("download error: ${e.message}", false)
                if (targetFile.exists()) targetFile.delete() // 删除已经下的
                listener.taskEnd(this@BelvetiaDownloadTask, BelvetiaEndCause.ERROR, e)
            }
        }
    }

    /**
     * 取消下载
     */
    fun cancel() {
        downloadJob?.cancel()
        scope.cancel()
    }

    /**
     * 下载文件
     */
    private suspend fun download() = withContext(Dispatchers.IO) {
        // Fires before any directory or network work, so listeners see taskStart even when the
        // download then fails.
        listener.taskStart(this@BelvetiaDownloadTask)
        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        var output: FileOutputStream? = null

        try {
            // 确保目录存在
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            // 删除已存在的文件
            if (targetFile.exists()) {
                // The old file is removed first so a failed attempt never leaves an earlier file
                // under this name.
                targetFile.delete()
            }
            val urlObj = URL(url)
            connection = urlObj.openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.connect()
            // Throws CancellationException once the job is cancelled, which start's first catch
            // turns into a CANCELED ending.
            ensureActive() // 检查是否已取消
            // Any status other than 200, such as 206 or 404, ends as ERROR with a null exception
            // and returns normally, so start's catch blocks do not run and no file has been
            // created yet.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                log("download failed, responseCode: ${connection.responseCode}", false)
                listener.taskEnd(this@BelvetiaDownloadTask, BelvetiaEndCause.ERROR, null)
                return@withContext
            }
            input = connection.inputStream
            output = FileOutputStream(targetFile)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } != -1) {
                ensureActive() // 检查是否已取消
                output.write(buffer, 0, bytesRead)
                // Passes 0 and the size of this chunk, for example 8192 for a full buffer, not a
                // running total, so listeners must sum the values themselves.
                listener.fetchProgress(this@BelvetiaDownloadTask, 0, bytesRead.toLong())
            }
            ensureActive() // 最后一次检查取消
            output.flush()
            log("download success: ${targetFile.absolutePath}")
            listener.taskEnd(this@BelvetiaDownloadTask, BelvetiaEndCause.COMPLETED, null)
        } finally {
            try {
                output?.close()
            } catch (e: Exception) {
            }
            try {
                input?.close()
            } catch (e: Exception) {
            }
            connection?.disconnect()
        }
    }

    // 构建类
    class Builder(private val url: String, private val targetDir: File) {
        private var listener: DownloadListener? = null
        private var connectTimeout = 15000
        private var readTimeout = 15000
        /**
         * The empty default makes build throw unless setFilename supplies a non-blank name.
         */
        private var filename: String = ""

        fun setFilename(filename: String): Builder {
            this.filename = filename
            return this
        }

        fun setListener(listener: DownloadListener): Builder {
            this.listener = listener
            return this
        }

        fun setConnectTimeout(timeout: Int): Builder {
            this.connectTimeout = timeout
            return this
        }

        fun setReadTimeout(timeout: Int): Builder {
            this.readTimeout = timeout
            return this
        }

        fun build(): BelvetiaDownloadTask {
            if (filename.isBlank()) throw IllegalArgumentException("filename must not be blank")
            // Throws IllegalArgumentException when no listener was set, so the later listener!!
            // cannot fail.
            requireNotNull(listener) { "listener must not be null" }
            return BelvetiaDownloadTask(
                url = url,
                targetDir = targetDir,
                filename = filename,
                listener = listener!!,
                connectTimeout = connectTimeout,
                readTimeout = readTimeout
            )
        }

        /**
         * Replaces any listener set earlier, then builds and starts the task at once.
         */
        fun enqueue(listener: DownloadListener): BelvetiaDownloadTask {
            this.listener = listener
            val task = build()
            task.start()
            return task
        }
    }

    /**
     * Printing to the debug or error log depends on isOpenLog, but reportLog is called for every
     * message regardless of that flag.
     */
    fun log(msg: String, isDebug: Boolean = true) {
        if (BelvetiaConfigValue.isOpenLog) {
            if (isDebug) BelvetiaLogUtil.d(TAG, msg)
            else BelvetiaLogUtil.e(TAG, msg)
        }
        BelvetiaLogUtil.reportLog(TAG, msg)
    }

}
