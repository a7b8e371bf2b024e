package talnobex.belvetia.base.common.utils

import com.google.gson.Gson

/**
 * One shared Gson instance.
 */
object BelvetiaGsonHelper {
    @JvmStatic
    val gson: Gson = Gson()
}
