/*
 * Reads an install time and a track id from the app market's content provider on Huawei or Honor
 * devices, chosen by a substring of the channel name. Both readers query a fixed content URI,
 * passing the package name as the only selection argument, and read fixed column positions from
 * the first row. Each returns Pair(installTime, subPackage) and falls back to empty strings when
 * the provider is absent, returns too few columns, or throws. The cursor is closed in a finally
 * block on every path.
 */
package com.jaltavel.mjy.manager

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

object BelvetiaHuaweiHonorTrackIdManager {

    private const val TAG = "BelvetiaHuaweiHonorTrackIdManager"

    /**
     * first = install time
     * second = sub package
     */
    fun getSubPackageParams(channel: String, packageName: String): Pair<String, String> {
        // The check is case-sensitive and huawei is tested first, so a channel containing both
        // words goes to the Huawei reader; any other channel gets two empty strings.
        return if (channel.contains("huawei")) {
            getHuaweiTrackId(packageName)
        } else if (channel.contains("honor")) {
            getHonorTrackId(packageName)
        } else {
            Pair("", "")
        }
    }

    private fun getHuaweiTrackId(packageName: String): Pair<String, String> {
        BelvetiaLogUtil.d(TAG, "getTrackId = pkgName = $packageName")

        var subPackage = ""
        var installTime = ""

        val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        val resolver: ContentResolver = BelvetiaArmsUtils.getContext().contentResolver
        var cursor: Cursor? = null

        try {

            // A null projection returns all columns, and the package name is passed only as
            // selectionArgs with a null selection.
            cursor = resolver.query(uri, null, null, arrayOf(packageName), null)

            if (cursor == null) {
                BelvetiaLogUtil.e(TAG, "AppGallery not support cursor == null")
                return Pair(installTime, subPackage)
            }

            // The result of moveToFirst is not checked; on an empty cursor getString throws, and
            // the catch returns whatever was set before the throw.
            cursor.moveToFirst()

            BelvetiaLogUtil.d(TAG, "getHuaweiTrackId packageName= $packageName")

            // Column 4 is read below, so at least five columns are needed; four or fewer return
            // empty strings.
            if (cursor.columnCount <= 4) {
                BelvetiaLogUtil.e(TAG, "AppGallery not support")
                return Pair(installTime, subPackage)
            }

            // Column 2 holds the first download time and column 4 the track id.
            val firstDownTime: String = cursor.getString(2)
            installTime = firstDownTime

            val trackId: String = cursor.getString(4)
            subPackage = trackId

            BelvetiaLogUtil.d(TAG, "getHuaweiTrackId trackId= $subPackage "
                    + " installedTime= $installTime ")

        } catch (e: Exception) {
            BelvetiaLogUtil.e(TAG, "AppGallery Exception = $e")
        } finally {
            // Closing in finally also covers the early returns inside the try.
            cursor?.close()
        }

        // If getString fails after installTime is set, the pair can hold an install time with an
        // empty sub package.
        return Pair(installTime, subPackage)
    }

    private fun getHonorTrackId(packageName: String): Pair<String, String> {

        BelvetiaLogUtil.d(TAG, "getTrackId = pkgName = $packageName")

        var subPackage = ""

        var installTime = ""

        // Honor uses a different authority and path from Huawei, and a different column layout.
        val uri: Uri = Uri.parse("content://com.hihonor.appmarket.commondata/item/wisepackage")
        val resolver: ContentResolver = BelvetiaArmsUtils.getContext().contentResolver

        var cursor: Cursor? = null

        try {

            cursor = resolver.query(uri, null, null, arrayOf(packageName), null)

            if (cursor == null) {
                BelvetiaLogUtil.e(TAG, "AppGallery not support cursor == null")
                return Pair(installTime, subPackage)
            }

            cursor.moveToFirst()

            BelvetiaLogUtil.d(TAG, "getHonorTrackId packageName= $packageName")

            // Honor reads columns 2 and 3, so at least four columns are needed.
            if (cursor.columnCount <= 3) {
                BelvetiaLogUtil.e(TAG, "AppGallery not support")
                return Pair(installTime, subPackage)
            }

            val firstDownTime: String = cursor.getString(2)
            installTime = firstDownTime

            val trackId: String = cursor.getString(3)
            subPackage = trackId

            BelvetiaLogUtil.d(TAG, "getHonorTrackId trackId= $subPackage "
                    + " installedTime= $installTime ")

        } catch (e: Exception) {
            BelvetiaLogUtil.e(TAG, "AppGallery Exception = $e")
        } finally {
            cursor?.close()
        }

        // Empty strings remain for any value not reached before a failure, as in the Huawei
        // reader.
        return Pair(installTime, subPackage)
    }

}
