/*
 * Builds a Retrofit instance for a base URL over a supplied OkHttpClient. Bodies are converted
 * with the shared singleton Gson, and service methods may return RxJava2 types.
 */
package talnobex.belvetia.network.http.helper

import com.hjq.gson.factory.GsonFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper {

    /**
     * Retrofit rejects a baseUrl whose path does not end in "/".
     */
    fun provideRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }
}
