package belvetia.app.base.web.game

/**
 * @des 实体类
 */
data class BelvetiaOfflineInfoEntity(
    val version: String? = null,
    val build: Long? = null,
    val bundles: List<BelvetiaBundleInfo>? = null,
    //单包
    val name: String? = null,
    val content: String? = null,
    val fullUrl: String? = null,
    val h5Url: String? = null,
    val md5: String? = null,
    val zip: String? = null
)
