/*
 * Applies an already blurred bitmap to the view, then sets and shows a mask colour over it. It
 * touches the view, so SetBlurBackgroundTask posts it through doOnUiThread.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.graphics.Bitmap

import belvetia.common.base.view.BelvetiaGaoSiImageView

import com.jaltavel.mjy.R

internal class SetBlurBackgroundOnUi(
        val avatarGaoSiBg : BelvetiaGaoSiImageView,
        val bitmap: Bitmap,
        val activity: Activity
):()->Unit {
    override fun invoke() {
        avatarGaoSiBg.setImageBitmap(bitmap)
        avatarGaoSiBg.setMaskColor(activity.getColor(R.color.color_CC27211B))
        avatarGaoSiBg.showMask()
    }
}
