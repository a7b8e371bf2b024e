/*
 * Persists the license config as Gson JSON under a package-specific MMKV key and reads it back as
 * a bean.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.helper

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaVolcEngineLicenseConfigBean

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.ecadccfc.ffefffbb.mmkv.BelvetiaAppConfigMMKVConstant

object BelvetiaGlobalVolcLicenseHelper {

    /**
     * 设置LicenseConfig
     */
    fun setLicenseConfig(licenseConfig: BelvetiaVolcEngineLicenseConfigBean?) {
        var json: String? = null
        licenseConfig?.let {
            json = GsonFactory.getSingletonGson().toJson(licenseConfig)
        }
        // Null is stored as an empty string, which getLicenseConfig treats as nothing cached and
        // turns into null.
        BelvetiaMMKVUtils.putString(BelvetiaAppConfigMMKVConstant.getKEY_VOLIC_LICENSE_CACHE(), json ?: "")
    }

    fun getLicenseConfig(): BelvetiaVolcEngineLicenseConfigBean? {
        val licenseFromCache = BelvetiaMMKVUtils.getString(BelvetiaAppConfigMMKVConstant.getKEY_VOLIC_LICENSE_CACHE(), "")
        var localConfigModel: BelvetiaVolcEngineLicenseConfigBean? = null
        // Parse errors are swallowed, so malformed JSON also yields null.
        try {
            if (licenseFromCache.isNotEmpty()) {
                val type = object : TypeToken<BelvetiaVolcEngineLicenseConfigBean>() {}.type
                localConfigModel = GsonFactory.getSingletonGson().fromJson<BelvetiaVolcEngineLicenseConfigBean>(licenseFromCache, type)
            }
        } catch (e: Exception) {
        }
        return localConfigModel
    }
}
