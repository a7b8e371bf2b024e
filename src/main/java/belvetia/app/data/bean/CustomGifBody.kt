/*
 * Wrapper holding one nullable CustomGifdata under the key body, null by default.
 */
package belvetia.app.data.bean

data class CustomGifBody(
    var body: CustomGifdata? = null
)
