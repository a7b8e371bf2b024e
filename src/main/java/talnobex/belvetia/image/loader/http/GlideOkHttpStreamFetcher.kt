/*
 * Connects Glide's data-fetch contract to an asynchronous OkHttp call. loadData builds and
 * enqueues the request, and OkHttp's callbacks then hand Glide either a length-checked stream or
 * an error. Glide calls cleanup to close the stream and body, and may call cancel to abort the
 * call.
 */
package talnobex.belvetia.image.loader.http

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

/**
 * Fetches a [GlideUrl] as a stream with the given OkHttp [Call.Factory], sending the url's headers.
 */
class GlideOkHttpStreamFetcher(private val client: Call.Factory, private val url: GlideUrl) :
    DataFetcher<InputStream>, Callback {

    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    /**
     * Volatile because cancel may run on a different thread from the one that set the call in
     * loadData.
     */
    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val builder = Request.Builder().url(url.toStringUrl())
        for ((key, value) in url.headers) {
            builder.addHeader(key, value)
        }
        // Stored before enqueue, so a fast response cannot reach onResponse while callback is
        // still null.
        this.callback = callback
        call = client.newCall(builder.build()).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody = response.body()
        val body = responseBody
        // Any non-2xx status, such as 404, or a missing body fails with an HttpException carrying
        // the status message and code.
        if (response.isSuccessful && body != null) {
            // Wrapping with the declared length turns a body that ends early into a read error; an
            // unknown length of -1 skips that check.
            stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength())
            callback?.onDataReady(stream)
        } else {
            callback?.onLoadFailed(HttpException(response.message(), response.code()))
        }
    }

    override fun cleanup() {
        try {
            // Close errors are swallowed, so the response body below is still closed.
            stream?.close()
        } catch (e: IOException) {
            // Ignored
        }
        responseBody?.close()
        // Clearing the callback keeps a late OkHttp callback from reaching Glide after cleanup.
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * REMOTE tells Glide the bytes came from the network.
     */
    override fun getDataSource(): DataSource = DataSource.REMOTE
}
