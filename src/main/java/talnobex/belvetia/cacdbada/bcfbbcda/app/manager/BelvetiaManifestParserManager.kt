/*
 * Collects configuration modules declared in the app manifest's application meta-data by
 * instantiating them through reflection. Each meta-data key whose string value is exactly
 * "ConfigModule" is treated as a class name, loaded, and built with its no-arg constructor. The
 * list follows the iteration order of the meta-data keySet. A missing package, a missing class, or
 * a class that cannot be built or does not implement BelvetiaIConfigModule ends in a
 * RuntimeException rather than a partial list.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.app.manager

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIConfigModule

/**
 * app配置解析
 */
object BelvetiaManifestParserManager {

    // 获取meta-data数据
    fun parseMetaData(application: Application): List<BelvetiaIConfigModule> {
        val list = mutableListOf<BelvetiaIConfigModule>()
        try {
            // API 33 and above use the ApplicationInfoFlags overload, which takes the flag as a
            // long; older levels use the int flag overload.
            val appInfo: ApplicationInfo = if (Build.VERSION.SDK_INT >= 33) {
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.GET_META_DATA
                )
            }
            // With no meta-data at all, the empty list is returned.
            if (appInfo.metaData != null) {
                // 获取值为ConfigModule的类名
                for (key in appInfo.metaData.keySet()) {
                    // Bundle.getString returns null for entries that are not strings, so those
                    // keys never match and are skipped.
                    if ("ConfigModule" == appInfo.metaData.getString(key)) {
                        list.add(parseModule(key))
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Unable to find metadata to parse BelvetiaIConfigModule", e)
        }
        return list
    }

    /**
     * Throws RuntimeException if the class is missing, cannot be built through a no-arg
     * constructor, or does not implement BelvetiaIConfigModule.
     */
    private fun parseModule(className: String): BelvetiaIConfigModule {
        val clazz: Class<*>
        try {
            clazz = Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Unable to find BelvetiaIConfigModule implementation", e)
        }

        return try {
            // Class.newInstance needs an accessible no-arg constructor; the instance check that
            // follows turns a wrong type into a RuntimeException.
            val obj = clazz.newInstance()
            if (obj !is BelvetiaIConfigModule) {
                throw RuntimeException("Expected instanceof BelvetiaIConfigModule, but found: $obj")
            }
            obj
        } catch (e: InstantiationException) {
            throw RuntimeException("Unable to instantiate BelvetiaIConfigModule implementation", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Unable to instantiate BelvetiaIConfigModule implementation", e)
        }
    }
}
