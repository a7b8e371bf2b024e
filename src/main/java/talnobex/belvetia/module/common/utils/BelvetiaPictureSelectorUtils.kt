/*
 * Builds picture selector flows: a full-screen preview of path strings, and gallery selection
 * models set up with the Glide image engine, a compression engine and an optional crop engine.
 * Selected results are turned back into one path per media item by taking the first non-empty of
 * several path fields.
 */
package talnobex.belvetia.module.common.utils

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment

import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.media.image.utils.BelvetiaGlideEngine
import talnobex.belvetia.badabcfd.dbbfecad.utils.BelvetiaImageFileCompressEngine
import talnobex.belvetia.badabcfd.dbbfecad.utils.BelvetiaImageFileCropEngine
import talnobex.belvetia.pictureselector.selector.core.basic.BelvetiaPictureSelectionModel
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia
import talnobex.belvetia.pictureselector.selector.core.interfaces.OnExternalPreviewEventListener

object BelvetiaPictureSelectorUtils {

    @JvmStatic
    fun openPhoto(data: List<String>?, position: Int, listener: OnExternalPreviewEventListener? = null) {
        if (data == null) return
        val list = ArrayList<LocalMedia>()
        for (s in data) {
            val media = LocalMedia()
            media.path = s
            list.add(media)
        }

        try {
            // The safe calls make a null top activity end the chain without a preview, and any
            // exception thrown while opening is printed and swallowed.
            PictureSelector.create(ActivityUtils.getTopActivity())
                ?.openPreview()
                ?.setExternalPreviewEventListener(listener)
                ?.setImageEngine(BelvetiaGlideEngine.createGlideEngine())
                ?.startActivityPreview(position, false, list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic @JvmOverloads
    fun openGallery(
        context: Context,
        mimeType: Int = BelvetiaSelectMimeType.ofImage(),
        crop: Boolean = false,
        isCamera: Boolean = false
    ): BelvetiaPictureSelectionModel {
        val selectionModel = PictureSelector.create(context)
            .openGallery(mimeType)
            .setImageEngine(BelvetiaGlideEngine.createGlideEngine())
            .setCompressEngine(BelvetiaImageFileCompressEngine())
        if (crop) {
            selectionModel.setCropEngine(BelvetiaImageFileCropEngine())
        }
        selectionModel.isDisplayCamera(isCamera)
        return selectionModel
    }

    /**
     * Same as the Context version but without the camera flag, so isDisplayCamera keeps whatever
     * the selection model sets by itself.
     */
    @JvmStatic
    fun openGallery(
        fragment: Fragment,
        mimeType: Int = BelvetiaSelectMimeType.ofImage(),
        crop: Boolean = false
    ): BelvetiaPictureSelectionModel {
        val selectionModel = PictureSelector.create(fragment)
            .openGallery(mimeType)
            .setImageEngine(BelvetiaGlideEngine.createGlideEngine())
            .setCompressEngine(BelvetiaImageFileCompressEngine())
        if (crop) {
            selectionModel.setCropEngine(BelvetiaImageFileCropEngine())
        }
        return selectionModel
    }

    @JvmStatic
    fun getPhotoLocalPath(result: List<LocalMedia?>?): List<String>? {
        if (result == null || result.size == 0) return null
        val list = ArrayList<String>()
        for (media in result) {
            if (media == null) continue
            when {
                !TextUtils.isEmpty(media.realPath) -> list.add(media.realPath)
                !TextUtils.isEmpty(media.compressPath) -> list.add(media.compressPath)
                !TextUtils.isEmpty(media.path) -> list.add(media.path)
                !TextUtils.isEmpty(media.cutPath) -> list.add(media.cutPath)
                !TextUtils.isEmpty(media.availablePath) -> list.add(media.availablePath)
            }
        }
        return list
    }
}
