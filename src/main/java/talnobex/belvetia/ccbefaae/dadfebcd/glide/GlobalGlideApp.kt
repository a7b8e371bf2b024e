/*
 * Gives one place to reach Glide: with() and get() pass straight to Glide.with and Glide.get.
 */
package talnobex.belvetia.ccbefaae.dadfebcd.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * 应用内统一的 Glide 入口
 */
object GlobalGlideApp {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun get(context: Context): Glide = Glide.get(context)
}
