/*
 * Picks a local avatar image, uploads it, then saves the resulting URL to the user's profile. The
 * path goes createTask → icon picker callback → uploadToOss → listener success →
 * doUploadSuccessLogic. Each step re-reads the top activity and stops if it has finished.
 */
package talnobex.com.zysj.mjy.utils

import androidx.appcompat.app.AppCompatActivity
import com.jaltavel.mjy.manager.BelvetiaEditInfoManager
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaUploadIconHelper {

    fun createTask(){
        val topActivity = ActivityUtils.topActivity
        if (AppUtils.isPageFinish(topActivity)) return
        // A null path from the picker is treated as cancellation, so nothing is uploaded.
        BelvetiaUploadIconManager().getIconLocalPath(topActivity) { avatarLocalPath ->
            if (avatarLocalPath != null) uploadToOss(avatarLocalPath)
        }
    }

    private fun uploadToOss(path: String){
        val uploadListener = object : BelvetiaUploadListener{
            override fun uploadSuccess(fileName: String, index: Int) {
                doUploadSuccessLogic(fileName)
            }

            override fun uploadFail(errMsg: String) {
                // Failures only show the message. Nothing is retried and the profile is left
                // unchanged.
                ToastUtil.showToast(errMsg)
            }

            // Progress is ignored, so no progress is shown during upload.
            override fun uploadProgress(currentSize: Long, totalSize: Long) {

            }

        }
        val topActivity = ActivityUtils.topActivity
        if (AppUtils.isPageFinish(topActivity)) return
        if (topActivity is AppCompatActivity){
            // The object name is the current millisecond time plus ".png" under "img/". Uploading
            // only proceeds for AppCompatActivity hosts.
            BelvetiaUploadUtils.upload("img/",System.currentTimeMillis().toString() + ".png",path,1,uploadListener,topActivity, AppUtils.getUserId())
        }
    }

    private fun doUploadSuccessLogic(fileName: String?){
        val topActivity = ActivityUtils.topActivity
        if (AppUtils.isPageFinish(topActivity)) return
        // The stored URL is the source domain, then "img/", the user id, an underscore and the
        // returned file name. For example, user 42 and file "123.png" give domain +
        // "img/42_123.png".
        val imagePath =
            DataUtil.getSourceDomain(BelvetiaKBaseAgent.context) + "img/" + AppUtils.getUserId() + "_" + fileName
        BelvetiaEditInfoManager.updateInfo(topActivity, "c", imagePath, -1) {
            // The cache, icon and toast update only inside this callback, after the profile update
            // call completes, so local state does not move ahead of that call.
            CacheData.mAvatar = imagePath
            CacheData.mAvatarReview = imagePath
            AppUtils.resetUserIcon()
            DataUtil.cacheIcon(imagePath)
            ToastUtil.showToast("上传头像成功")
        }
    }
}
