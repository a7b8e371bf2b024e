/*
 * Requests Android runtime permissions through PermissionX and reports the outcome to a
 * CallbackInt, with 1 for granted and 0 for refused. The public request overloads drop permissions
 * already held and answer 1 at once if none remain. Otherwise they note whether the first missing
 * one wants a rationale and hand off to requestPermission. That method starts the PermissionX
 * request and, next to the system prompt, shows an explanation dialog whose text comes from
 * getPermissionContent. The request callback and showContent share the dialog and isNotAsk fields,
 * so a denial that leads to the settings alert also stops a late explanation dialog from
 * appearing.
 */
package talnobex.belvetia.base.common.utils

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.base.common.R
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.app.core.dialog.BelvetiaCustomDialog

import com.permissionx.guolindev.PermissionX
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import com.permissionx.guolindev.callback.RequestCallback

class BelvetiaPermissionHelper {

    /**
     * Holds the single explanation dialog. Every path that closes it also sets it to null, so the
     * next request starts without a dialog.
     */
    private var dialog: BelvetiaCustomDialog? = null
    private val tag = "PermissionHelper_"
    /**
     * The request callback sets this when it sends the user to the settings alert. showContent
     * checks it, so a delayed explanation dialog is not shown after that.
     */
    private var isNotAsk = false
    private val phone = Manifest.permission.READ_PHONE_STATE
    private val camera = Manifest.permission.CAMERA
    private val audio = Manifest.permission.RECORD_AUDIO
    private val storage1 = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val storage2 = Manifest.permission.READ_EXTERNAL_STORAGE
    private val location1 = Manifest.permission.ACCESS_FINE_LOCATION
    private val location2 = Manifest.permission.ACCESS_COARSE_LOCATION

    /**
     * 申请权限
     *
     * @param context 上下文
     * @param ci        回调
     * @param permissions 权限
     */
    fun request(context: FragmentActivity, ci: CallbackInt?, vararg permissions: String) {
        request(context, "", ci, *permissions)
    }

    /**
     * Only the first still-missing permission decides hasRefuse, yet the full permissions array is
     * what gets requested, including permissions already granted. An empty content selects the
     * built-in text from getPermissionContent.
     */
    fun request(context: FragmentActivity, content: String, ci: CallbackInt?, vararg permissions: String) {
        val list = ArrayList<String>()
        permissions.forEach {
            if (!BelvetiaPermissionAgent.hasPermission(it)) {
                list.add(it)
            }
        }

        if (list.size == 0) {
            ci?.onBack(1)
            return
        }
        // 是否已经拒绝过
        val hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(context, list[0])
        requestPermission(null, context, ci, content, hasRefuse, *permissions)
    }

    fun request(fragment: Fragment, ci: CallbackInt?, vararg permissions: String) {
        val list = ArrayList<String>()
        permissions.forEach {
            if (!BelvetiaPermissionAgent.hasPermission(it)) {
                list.add(it)
            }
        }

        if (list.size == 0) {
            ci?.onBack(1)
            return
        }
        // 是否已经拒绝过
        val activity = fragment.activity
        // If the fragment is not attached to an activity, nothing is requested and ci is never
        // called.
        activity?.also {
            val hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(it, list[0])
            requestPermission(fragment, it, ci, "", hasRefuse, *permissions)
        }
    }

    /**
     * 申请
     *
     * @param activity 上下文
     * @param ci 回调
     * @param permissions 权限
     * @param hasRefuse 是否已经拒绝过
     */
    private fun requestPermission(
        fragment: Fragment?,
        activity: FragmentActivity,
        ci: CallbackInt?,
        content: String,
        hasRefuse: Boolean,
        vararg permissions: String
    ) {
        // Reset for each request, so an earlier denial does not suppress this request's
        // explanation dialog.
        isNotAsk = false
        if (dialog != null) {
            dialog?.dismiss()
            dialog?.closeDialog()
            dialog = null
        }
        val callback =
            RequestCallback { allGranted, grantedList, deniedList ->
                dialog?.dismiss()
                dialog?.closeDialog()
                dialog = null
                if (allGranted) {
                    ci?.onBack(1)
                    return@RequestCallback
                }
                val isTrue = ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedList[0])
                // This is true only when neither the first missing permission before the request
                // nor the first denied one afterwards asked for a rationale. For example,
                // hasRefuse false plus a false rationale gives isNoShow true: the settings alert
                // opens and ci gets no callback. Every other combination answers 0.
                val isNoShow = !isTrue && !hasRefuse
                if (isNoShow) {
                    isNotAsk = true
                    var list = permissions.toList()
                    showCustomPermission(activity, list)
                } else {
                    ci?.onBack(0)
                }
            }

        // If the request cannot be started, ci gets 0 and the method returns before any
        // explanation dialog is posted.
        try {
            if (fragment != null){
                PermissionX.init(fragment).permissions(*permissions).request(callback)
            }else{
                PermissionX.init(activity).permissions(*permissions).request(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ci?.onBack(0)
            return
        }

        // After an earlier refusal the explanation shows at once. Otherwise it is posted to
        // BelvetiaZyBaseAgent.HANDLER 200 ms later, and by then isNotAsk or a finished page can
        // cancel it.
        if (hasRefuse) {
            showContent(activity, content, *permissions)
        } else {
            BelvetiaZyBaseAgent.HANDLER.postDelayed({ showContent(activity, content, *permissions)
            }, 200)
        }
    }

    private fun showContent(
        activity: FragmentActivity,
        content: String,
        vararg permissions: String
    ) {
        if (AppUtils.isPageFinish(activity)) return
        if (isNotAsk) {
            return
        }
        try {
            dialog =
                BelvetiaCustomDialog(activity, R.layout.lljytcbl_permission_remind_view, R.style.TransparentDialogTheme)
            dialog?.cancelable()
            val contentTV = dialog?.getView(R.id.permissionContentTv) as TextView?
            if (TextUtils.isEmpty(content)) {
                contentTV?.text = getPermissionContent(*permissions)
            } else {
                contentTV?.text = content
            }
            // Tapping the container only closes the explanation; the permission request keeps
            // running.
            dialog?.findViewById<View>(R.id.permissionContainer)?.setOnClickListener { v ->
                dialog?.dismiss()
                dialog?.closeDialog()
                dialog = null
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds an alert that cannot be cancelled. Its positive button opens this app's system
     * details settings through a package: URI, where permissions can be granted by hand; its
     * negative button only dismisses.
     */
    private fun showCustomPermission(activity: FragmentActivity?, list: List<String>) {
        if (activity == null) {
            return
        }
        val massage = getMassage(list)
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(massage)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(
            "去开启"
        ) { dialog, which ->
            try {
                dialog?.dismiss();
                val packageURI = Uri.parse("package:" + activity.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        alertDialog.setNegativeButton(
            "取消"
        ) { dialog, which ->
            if (dialog != null) {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        try {
            val dialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks one text by fixed priority: location first, then camera (split by microphone and
     * storage), then microphone (split by storage), then storage. For example, [CAMERA,
     * RECORD_AUDIO] with no storage returns the video-call text that names microphone and camera.
     */
    private fun getPermissionContent(vararg permissions: String): String {
        val list = permissions.toList()
        if (list.contains(location1) || list.contains(location2)) {
            return "为了向您推荐附近您可能感兴趣的内容(包括但不限于用户、动态等)或让附近的用户发现您。需获取位置权限，不授权将影响以上部分功能的使用"
        }
        if (list.contains(camera)) {
            if (list.contains(audio)) {
                if (list.contains(storage1) || list.contains(storage2)) {
                    return "为了正常使用视频通话功能，需要获取您的麦克风、存储权限及相机权限"
                } else {
                    return "为了正常使用视频通话功能，需要获取您的麦克风权限及相机权限。"
                }
            } else {
                if (list.contains(storage1) || list.contains(storage2)) {
                    return "为了使用相机拍摄照片或视频，需要获取您的相机、存储权限"
                } else {
                    return "为了使用相机拍摄照片或视频，需要获取您的相机权限。"
                }
            }

        }

        if (list.contains(audio)) {
            if (list.contains(storage1) || list.contains(storage2)) {
                return "为了使用语音消息、音视频通话功能、拍摄视频录制语音、录制语音签名等功能，需要获取您的麦克风、存储权限。"
            } else {
                return "为了使用语音消息、音视频通话功能、拍摄视频录制语音、录制语音签名等功能，需要获取您的麦克风权限。"
            }

        }

        if (list.contains(storage1) || list.contains(storage2)) {
            return "为了上传手机的图片或视频，以及保存你在平台中的图像、音视频等内容，需要获取您的存储权限。"
        }
        // An empty result leaves the explanation text blank, for example when only
        // READ_PHONE_STATE is requested.
        return ""
    }

    /**
     * Adds a label for each requested group in the fixed order phone, camera, microphone,
     * location, storage, joined by 、 whatever the list order. Each location or storage pair adds
     * its label once. For example, [RECORD_AUDIO, CAMERA] yields 相机、麦克风 inside the closing
     * sentence.
     */
    private fun getMassage(list: List<String>): String {
        var s = ""
        if (list.contains(phone)) {
            s += "电话"
        }
        if (list.contains(camera)) {
            s += if (TextUtils.isEmpty(s)) {
                "相机"
            } else {
                "、相机"
            }
        }
        if (list.contains(audio)) {
            s += if (TextUtils.isEmpty(s)) {
                "麦克风"
            } else {
                "、麦克风"
            }
        }

        if (list.contains(location1) || list.contains(location2)) {
            s += if (TextUtils.isEmpty(s)) {
                "地理位置"
            } else {
                "、地理位置"
            }
        }

        if (list.contains(storage1) || list.contains(storage2)) {
            s += if (TextUtils.isEmpty(s)) {
                "存储"
            } else {
                "、存储"
            }
        }
        return "使用此功能，需要开启$s" + "权限，请先开启"

    }

}
