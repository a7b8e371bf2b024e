package belvetia.app.core.web.game

import android.content.Context
import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.base.web.game.BelvetiaZipUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import java.io.File

/** Stores the md5 of the main bundle now in place. */
internal fun BelvetiaOfflineH5Manager.saveMainBundleInfo(bundle: BelvetiaBundleInfo) {
    BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, bundle.md5)
    log("保存主包信息: ${bundle.name}, md5=${bundle.md5}")
}

/** The directory downloaded bundle zips are kept in. */
internal fun BelvetiaOfflineH5Manager.getStringTempDir(context: Context): String = context.cacheDir.absolutePath

/** Deletes the ".bak" leftovers of the given bundles under mainResPath. */
internal fun BelvetiaOfflineH5Manager.cleanupBakFiles(mainResPath: String, bundles: List<BelvetiaBundleInfo>) {
    for (bundle in bundles) {
        val bak = File(mainResPath, "${bundle.name}.bak")
        if (bak.exists()) {
            BelvetiaZipUtil.deleteDir(bak)
            log("删除备份: ${bak.absolutePath}")
        }
    }
}

/** The locally recorded sub bundles, by name. */
internal val BelvetiaOfflineH5Manager.localBundlesInfo: MutableMap<String, BelvetiaBundleInfo>
    get() = getLocalBundlesInfo()
