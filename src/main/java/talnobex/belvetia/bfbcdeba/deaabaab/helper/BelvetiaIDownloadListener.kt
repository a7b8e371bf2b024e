/*
 * Download callback: implementers must handle success with the file, and failure does nothing by
 * default.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.helper

import java.io.File

interface BelvetiaIDownloadListener {

    fun onDownloadSuccess(downloadFile: File)

    fun onDownloadFail() {}
}
