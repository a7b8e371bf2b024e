package belvetia.bcadeaat.cffbbcfb.core

/**
 * 简单的Http配置
 *
 * @param connectTimeout 连接超时时间
 * @param readTimeout    读取超时时间
 * @param writeTimeout   写入超时时间
 * @param cacheSize      缓存大小
 */
class BelvetiaHttpConfig(
    val connectTimeout: Long = 30,
    val readTimeout: Long = 30,
    val writeTimeout: Long = 30,
    val cacheSize: Long = 50
)
