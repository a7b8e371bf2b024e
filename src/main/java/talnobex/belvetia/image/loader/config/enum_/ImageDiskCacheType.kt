/*
 * Names five image disk-cache modes, each holding a private integer code from 1 to 5.
 */
package talnobex.belvetia.image.loader.config.enum_

enum class ImageDiskCacheType(private val strategy: Int) {

    // 不缓存
    NONE(1),

    // 自动缓存
    AUTOMATIC(2),

    RESOURCE(3),

    DATA(4),

    ALL(5)


}
