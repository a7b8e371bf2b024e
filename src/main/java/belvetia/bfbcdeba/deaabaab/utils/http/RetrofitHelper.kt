/*
 * Builds one Retrofit instance and one API service lazily and keeps them until reset() discards
 * both. Every read or rebuild of the two fields happens under the RetrofitHelper class lock.
 * service() rebuilds through getApiService(), which calls getRetrofit(), which creates a fresh
 * OkHttp client with interceptors, a disk cache and timeouts. The base URL is read from
 * BelvetiaCacheData3.requestDomain only at build time, so a domain change takes effect only after
 * reset().
 */
package belvetia.bfbcdeba.deaabaab.utils.http

import android.util.Log

import belvetia.app.client.utils.http.api.BelvetiaApiServiceNew
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaCacheInterceptorDabcuizt
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaHeaderInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaRequestEncryptInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaResponseDecryptInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaSaveCookieInterceptor

import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import okhttp3.Cache
import okhttp3.OkHttpClient

import java.io.File
import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * 功能：网络请求的Retrofit管理类
 */

object RetrofitHelper {


    val VERIFY_HOST_NAME_ARRAY = arrayOf<String>()

    private var apiService: BelvetiaApiServiceNew?=null
    private var retrofit: Retrofit?=null


    fun service(): BelvetiaApiServiceNew {
        synchronized(RetrofitHelper::class.java) {
            // If either field is null, both are cleared and rebuilt together, so the service
            // always belongs to the current Retrofit instance.
            return if (apiService == null || retrofit == null) {
                retrofit = null
                apiService = null
                val api = getApiService(BelvetiaApiServiceNew::class.java)
                apiService = api
                api
            } else {
                apiService!!
            }
        }
    }


    /**
     * Each call creates a new service proxy; only service() keeps one in apiService.
     */
    fun <S> getApiService(serviceClass:Class<S>):S{
        val retrofit1 = getRetrofit()
        return  retrofit1!!.create(serviceClass)
    }


    /**
     * Runs under the lock. The next service() call builds against whatever getRequestDomain()
     * returns then. Also clears Constants.SERVER_INFO.
     */
    fun reset() {
        synchronized(RetrofitHelper::class.java) {
            apiService = null
            retrofit = null
            Constants.SERVER_INFO=""
        }
    }


    /**
     * 创建Retrofit
     */
    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            // This takes the same lock that service() already holds, which works because JVM
            // monitors are reentrant.
            synchronized(RetrofitHelper::class.java) {
                if (retrofit == null) {
                    if(BelvetiaConfigValue.openLog()){
                        Log.d("BelvetiaRetrofitManager","getRetrofit， requestDomain:"+BelvetiaCacheData3.requestDomain)
                    }
                    // Retrofit rejects a base URL that does not end in '/', so requestDomain must
                    // end with one.
                    retrofit = Retrofit.Builder()
                        .baseUrl(BelvetiaCacheData3.requestDomain)
                        .client(getOkHttpClient())
                        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()

                }
            }

        }

        return retrofit

    }



    /**
     * 创建OkHttpClient
     */
    private fun getOkHttpClient(): OkHttpClient {
        val mOkHttpClientBuilder = OkHttpClient().newBuilder()
        // The size is 1024 × 1024 × 50 = 52,428,800 bytes, stored under the app's cacheDir/cache.
        val cache = Cache(
            File(BelvetiaKBaseAgent.context.cacheDir,"cache"),  //缓存目录
            1024L * 1024 * 50 //缓存大小为50M
        )
        // Application interceptors see requests in the order added and responses in reverse.
        // Headers are therefore set before encryption, and BelvetiaCacheInterceptorDabcuizt
        // handles a response before cookie saving and decryption do.
        mOkHttpClientBuilder.addInterceptor(BelvetiaHeaderInterceptor()) //请求头信息
            .addInterceptor(BelvetiaRequestEncryptInterceptor())//加密拦截器
            .addInterceptor(BelvetiaResponseDecryptInterceptor())//解密拦截器
            .addInterceptor(BelvetiaSaveCookieInterceptor())//保存Cookie
            .addInterceptor(BelvetiaCacheInterceptorDabcuizt())
            .cache(cache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        return mOkHttpClientBuilder.build()

    }



}
