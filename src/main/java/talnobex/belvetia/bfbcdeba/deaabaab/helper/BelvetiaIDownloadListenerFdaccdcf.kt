package talnobex.belvetia.bfbcdeba.deaabaab.helper

import java.io.File

interface BelvetiaIDownloadListenerFdaccdcf {

    fun onDownloadSuccess(downloadFile: File)

    /**
     * Empty by default, so implementers only need to handle success.
     */
    fun onDownloadFail() {}
}
