/*
 * Finds local paths for the video and the cover snapshot of an IM video message, and downloads
 * them when they are missing. Each path joins a base directory, a fixed subfolder, the current
 * user id and the element's UUID, with the UUID added right after the user id and no separator.
 * getVideoPath returns a path only if the file already exists; otherwise it starts a download and
 * returns an empty string. A finished video download posts EventIMVideo on the default EventBus.
 * Cover downloads start from downImVideoInfo and report completion through the optional callback
 * field.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.helper

import android.text.TextUtils
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMVideoElem
import belvetia.bfbcdeba.deaabaab.callback.Callback
import talnobex.belvetia.app.common.event.EventIMVideo
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import org.greenrobot.eventbus.EventBus
import java.io.File

class BelvetiaIMVideoMsgHelper {

    var callback: Callback? = null

    fun getVideoCoverPath(message: V2TIMMessage): String {
        // A non-video message gives an empty string, the same result as a missing file.
        if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return ""
        }
        val videoElem = message.videoElem
        val videoCoverPath: String = videoCoverBasePath + videoElem.snapshotUUID
        val file = File(videoCoverPath)
        return if (file.exists()) {
            videoCoverPath
        } else {
            ""
        }
    }

    fun getVideoPath(message: V2TIMMessage): String {
        if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return ""
        }
        val videoElem = message.videoElem
        val videoPath: String = videoBasePath + videoElem.videoUUID
        val file = File(videoPath)
        if (file.exists()) {
            return videoPath
        }
        // A missing video starts a download here, so the caller gets an empty string now and an
        // EventIMVideo post later on success.
        downImVideo(message)
        return ""
    }

    fun downImVideoInfo(message: V2TIMMessage) {
        // With no base path, no cover is fetched.
        if (TextUtils.isEmpty(AppUtils.getBasePath())) {
            return
        }
        val videoElem = message.videoElem ?: return
        downImVideoCover(videoElem)
    }

    private val videoBasePath: String
        get() {
            val basePath: String = AppUtils.getBasePath()
            if (TextUtils.isEmpty(basePath)) {
                return ""
            }
            // Rebuilt on every access, so a change of base path or user id applies from the next
            // call.
            return basePath + "/im/" + "imVideoFileName" + "/" + CacheData.mUserId
        }

    private val videoCoverBasePath: String
        get() {
            val basePath: String = AppUtils.getBasePath()
            if (TextUtils.isEmpty(basePath)) {
                return ""
            }
            return basePath + "/im/" + "imVideoCoverFileName" + "/" + CacheData.mUserId
        }

    fun downImVideo(message: V2TIMMessage) {
        val videoElem = message.videoElem ?: return
        val videoPath: String = videoBasePath + videoElem.videoUUID
        val file = File(videoPath)
        if (file.exists()) {
            return
        }
        // Progress and errors have no effect. Only success posts the event, and it carries the
        // original message.
        videoElem.downloadVideo(
            videoPath,
            object : V2TIMDownloadCallback {
                override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {}
                override fun onError(code: Int, desc: String) {}
                override fun onSuccess() {
                    EventBus.getDefault().post(EventIMVideo(message))
                }
            })
    }

    private fun downImVideoCover(elem: V2TIMVideoElem) {
        val videoCoverPath: String =
            videoCoverBasePath + elem.snapshotUUID
        val file = File(videoCoverPath)
        if (file.exists()) {
            return
        }
        elem.downloadSnapshot(
            videoCoverPath,
            object : V2TIMDownloadCallback {
                override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {}
                override fun onError(code: Int, desc: String) {}
                override fun onSuccess() {
                    // The callback is read when the download finishes, so whichever callback is
                    // set at that moment runs.
                    if (callback != null) {
                        callback!!.callback()
                    }
                }
            })
    }

}
