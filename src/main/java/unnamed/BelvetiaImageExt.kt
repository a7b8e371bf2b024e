/*
 * Saves a bitmap as a JPEG into the shared Pictures collection through MediaStore. A row is
 * inserted first, and the image bytes are then written to the Uri that insert returns. A failed
 * insert gives null. A failed write deletes the row again, so no empty entry is left behind.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

/**
 * 把图片存进系统相册（MediaStore 的 Pictures 目录）。
 */
object BelvetiaImageExt {

    /** 以 JPEG 存入相册，成功返回新图片的 Uri，失败返回 null。 */
    fun saveToAlbum(bitmap: Bitmap, context: Context, fileName: String, quality: Int = 75): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("no stream")
            // Quality is clamped to 0..100, so a value of 150 is written as 100.
            out.use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality.coerceIn(0, 100), it) }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }
}
