/*
 * Produces a blurred avatar background and hands it to the UI thread. With a non-empty URL it asks
 * the view for that image blurred at radius 20. If that throws, or there is no URL, it decodes the
 * defaultIcon raw resource and blurs it at 25. When no bitmap results, nothing is posted.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import belvetia.common.base.view.BelvetiaGaoSiImageView

import talnobex.belvetia.base.common.extras.doOnUiThread

internal class SetBlurBackgroundTask(
        val userIconUrl : String?,
        val avatarGaoSiBg : BelvetiaGaoSiImageView,
        val activity: Activity,
        val defaultIcon : Int,
) :()->Unit{
    override fun invoke() {
        var bitmap: Bitmap? = null
        if (!TextUtils.isEmpty(userIconUrl)) {
            try {
                bitmap = avatarGaoSiBg.getBitmap(userIconUrl!!, 20f)
            } catch (e: Exception) {
                val bitmapInLocal =
                        activity.resources?.openRawResource(defaultIcon)?.use {
                                BitmapFactory.decodeStream(it)
                        }
                if (bitmapInLocal != null)
                    bitmap = avatarGaoSiBg.setGaussblur(bitmapInLocal, 25f)
            }
        } else {
            val bitmapInLocal =
                    activity.resources?.openRawResource(defaultIcon)?.use { BitmapFactory.decodeStream(it) }
            if (bitmapInLocal != null)
                bitmap = avatarGaoSiBg.setGaussblur(bitmapInLocal, 25f)
        }
        // A null bitmap, from a failed decode or a null resources object, skips the UI update
        // entirely.
        bitmap?.let { doOnUiThread(SetBlurBackgroundOnUi(avatarGaoSiBg, it,activity)) }

    }

}
