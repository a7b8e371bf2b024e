package belvetia.app.base.web.game

/**
 * 离线包信息
 * name 文件名
 * path 文件目录
 * url 文件下载地址
 * md5 文件md5
 * size 文件大小
 */
data class BelvetiaBundleInfo(
    val name: String,
    val path: String,
    val url: String,
    val md5: String,
    val size: String,
)
