/*
 * Wraps an OkHttp response body so that each read reports the running byte total for one url to an
 * optional listener. contentType and contentLength come straight from the wrapped body. source()
 * builds one buffered, counting source on its first call and returns that same source afterwards.
 */
package talnobex.belvetia.image.glide.progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * Wraps a response body and reports to [listener] how many bytes of [url] have been read so far.
 */
class BelvetiaProgressResponseBody(
    private val url: String,
    private val listener: InternalProgressListener?,
    private val responseBody: ResponseBody
) : ResponseBody() {

    interface InternalProgressListener {
        fun onProgress(url: String, bytesRead: Long, contentLength: Long)
    }

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource {
        // Caching keeps a single counter per body, so a new source on each call would not restart
        // the total at zero.
        return bufferedSource ?: Okio.buffer(source(responseBody.source())).also { bufferedSource = it }
    }

    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // At end of stream read returns -1, which is not added, but the listener is still
            // called once more with the final total.
            if (bytesRead != -1L) totalBytesRead += bytesRead
            listener?.onProgress(url, totalBytesRead, contentLength())
            return bytesRead
        }
    }
}
