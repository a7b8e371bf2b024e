/*
 * Fetches four pieces of app configuration for a user and hands each result to its own global
 * helper. initAppConfig fires the HTML, banner, switch and effect license requests as separate
 * coroutines in viewModelScope. They finish in no fixed order and are cancelled with the
 * ViewModel. All of them share one lazily created repository. The license request may also
 * download a license file, and it saves the config only once that download succeeds.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaBannerListBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaHtmlInfoBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaVolcEngineLicenseConfigBean
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaAppConfigReq
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaSwitchConfigReqAeadfedm
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaVolcEngineLicenseConfigReq
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalBannerHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalVolcLicenseHelper
import talnobex.belvetia.ecadccfc.ffefffbb.repository.BelvetiaAppConfigPinsRepository
import kotlinx.coroutines.launch
import java.io.File

class BelvetiaGlobalAppConfigViewModel : BelvetiaBaseViewModel() {

    /**
     * Built on the first request and then reused by every request method.
     */
    private val mRepository by lazy {

        BelvetiaAppConfigPinsRepository()
    }

    // 请求应用配置：网页、横幅、开关和特效授权
    fun initAppConfig(userId: Long) {
        requestUserHtmlConfig(userId)
        requestUserBannerConfig(userId)
        requestSwitchConfig(userId)
        requestVolcEngineLicenseConfig(userId)
    }

    /**
     * Fire-and-forget wrapper; callers that must wait until the switch config is applied use
     * requestSwitchConfigSuspend instead.
     */
    fun requestSwitchConfig(userId: Long) {
        viewModelScope.launch {
            requestSwitchConfigSuspend(userId)
        }
    }

    suspend fun requestSwitchConfigSuspend(userId: Long) {
        val req = BelvetiaSwitchConfigReqAeadfedm(
            userId,
            BelvetiaSystemUtilAeebcbcb.getAppVer(),
            BelvetiaConfigValue.developCode,
            BelvetiaConfigValue.CHANNEL
        )

        val result = mRepository.switchConfig(req)
        // A non-Success result, or a Success with null data, yields null, and that null is still
        // passed on to updateSwitchConfig.
        val switchConfig = (result as? BelvetiaHttpResult.Success)?.data as BelvetiaSwitchConfigBean?

        BelvetiaGlobalSwitchHelper.updateSwitchConfig(switchConfig)
    }

    fun requestUserHtmlConfig(userId: Long) {
        viewModelScope.launch {
            val req = BelvetiaAppConfigReq(userId, "")

            val result = mRepository.requestHtmlConfig(req)
            // Only a Success with non-null data changes anything; other results keep the helper,
            // the stored preference and the cache as they were.
            if (result is BelvetiaHttpResult.Success) {
                val htmlInfo = result.data as BelvetiaHtmlInfoBean?
                if (htmlInfo != null) {
                    BelvetiaGlobalHtmlHelper.updateHtmlInfo(htmlInfo)

                    // The same JSON is written both to preferences under KEY_HTML and to
                    // BelvetiaCacheData3.htmlInfoData.
                    SpUtils2.putString(BelvetiaSpKey.KEY_HTML, Gson().toJson(htmlInfo).toString())
                    talnobex.belvetia.chat.app.utils.BelvetiaCacheData3.htmlInfoData = Gson().toJson(htmlInfo)
                }
            } else if (result is BelvetiaHttpResult.Failure) {
            }
        }
    }

    fun requestUserBannerConfig(userId: Long) {
        viewModelScope.launch {
            val req = BelvetiaAppConfigReq(userId, BelvetiaConfigValue.PKG_NAME)

            val result = mRepository.requestBannerList(req)
            if (result is BelvetiaHttpResult.Success) {
                val bannerListBean = result.data as BelvetiaBannerListBean?
                val tipsMsg : String? = result.tipsMsg

                // Called for every Success, including one whose data is null; non-Success results
                // leave the banner helper untouched.
                BelvetiaGlobalBannerHelper.updateBannerInfo(bannerListBean)
            }
        }
    }


    fun requestVolcEngineLicenseConfig(userId: Long) {
        viewModelScope.launch {
            val req = BelvetiaVolcEngineLicenseConfigReq(
                userId,
                AppUtils.getAppPackageName()
            )

            val result = mRepository.getVolcEngineLicenseConfig(req)
            if (result is BelvetiaHttpResult.Success) {
                val licenseConfig = result.data as BelvetiaVolcEngineLicenseConfigBean

                val licensePath = licenseConfig?.license
                // A missing or empty license path ends the handling here, with no download and no
                // config change.
                if (!licensePath.isNullOrEmpty()) {
                    val tmpLicenseConfig = BelvetiaGlobalVolcLicenseHelper.getLicenseConfig()

                    // getCacheFile maps the license path to its local file under the
                    // effect_license helper, and the result may be null.
                    val downloadHelper =
                        BelvetiaVideoDownloadHelper("effect_license")
                    val localFile = downloadHelper.getCacheFile(licensePath)

                    // Downloads when either the saved config or the local file is missing. When
                    // both are present nothing is downloaded, and the saved config stays as it was
                    // even if the server returned a different one.
                    if (tmpLicenseConfig == null || localFile == null || !localFile.exists()) {
                        // 如果本地无文件，或者本地没有保存配置，立刻下载文件
                        downloadHelper.setOnDownloadListener(object :
                            BelvetiaIDownloadListener {

                            override fun onDownloadSuccess(path: File) {
                                // Within this class the new config is saved only here, after a
                                // successful download, so a download that never succeeds leaves
                                // the old config in place.
                                BelvetiaGlobalVolcLicenseHelper.setLicenseConfig(licenseConfig)
                            }
                        })

                        downloadHelper.addTask(licensePath)
                    }
                }
            } else if (result is BelvetiaHttpResult.Failure) {
            }
        }
    }
}
