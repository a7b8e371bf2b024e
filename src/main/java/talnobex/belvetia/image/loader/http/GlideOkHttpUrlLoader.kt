/*
 * Plugs an OkHttp Call.Factory into Glide's model-loader pipeline for GlideUrl models.
 * Factory.build gives each new loader the same client, and buildLoadData pairs the URL with a
 * GlideOkHttpStreamFetcher that yields the InputStream.
 */
package talnobex.belvetia.image.loader.http

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

/**
 * Loads a [GlideUrl] using the given OkHttp [Call.Factory].
 */
class GlideOkHttpUrlLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {
    /**
     * The factory for [GlideOkHttpUrlLoader]s.
     */
    class Factory(private val client: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            // multiFactory is ignored, so every loader built here shares this factory's client.
            return GlideOkHttpUrlLoader(client)
        }

        override fun teardown() {
            // Nothing to release.
        }

        companion object

    }

    override fun buildLoadData(
            model: GlideUrl,
            width: Int,
            height: Int,
            options: Options
    ): LoadData<InputStream> {
        // The GlideUrl itself serves as the cache key, and width, height and options never reach
        // the fetcher.
        return LoadData(model, GlideOkHttpStreamFetcher(client, model))
    }

    override fun handles(url: GlideUrl): Boolean {
        // Accepts every GlideUrl without inspecting it.
        return true
    }
}
