/*
 * Builds one Retrofit instance and its BelvetiaApiServiceNew proxy on first use, then keeps both
 * for later calls. service() holds the object's class lock and builds the pair whenever either one
 * is missing. getRetrofit() takes the base URL from BelvetiaCacheData3.changeNetDomain, or a fixed
 * default, and connects the OkHttp client that getOkHttpClient() sets up. reset() drops both
 * cached objects and clears Constants.SERVER_INFO, so the next service() call rebuilds them with
 * whatever domain is stored at that point.
 */
package belvetia.bfbcdeba.deaabaab.utils.http

import android.text.TextUtils

import belvetia.app.client.utils.http.api.BelvetiaApiServiceNew
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaCacheInterceptorDabcuizt
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaHeaderInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaRequestEncryptCheckIosInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaResponseDecryptInterceptor
import belvetia.bfbcdeba.deaabaab.utils.http.interceptor.BelvetiaSaveCookieInterceptor

import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import okhttp3.Cache
import okhttp3.OkHttpClient

import java.io.File
import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object  BelvetiaRetrofitHelperCheckIos {

    val VERIFY_HOST_NAME_ARRAY: Array<String> = arrayOf()
    private var apiService: BelvetiaApiServiceNew?=null
    private var retrofit: Retrofit?=null


     fun service(): BelvetiaApiServiceNew {
         synchronized(BelvetiaRetrofitHelperCheckIos::class.java) {
             return if (apiService == null || retrofit == null) {
                 // Retrofit is cleared too, even when only apiService was missing, because
                 // getRetrofit() builds only when retrofit is null; without this, a new proxy
                 // would reuse a client made for an older domain.
                 retrofit = null
                 apiService = null
                 val api = getRetrofit()!!.create(BelvetiaApiServiceNew::class.java)
                 apiService = api
                 api
             } else {
                 apiService!!
             }
         }
    }


    /**
     * The objects are not rebuilt here; the next service() call rebuilds them.
     */
    fun reset() {
        apiService = null
        retrofit = null
        Constants.SERVER_INFO=""
    }


    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            synchronized(BelvetiaRetrofitHelperCheckIos::class.java) {
                // This is checked again inside the lock so that two threads arriving together
                // build only one instance. The lock is reentrant, so entering it from service(),
                // which already holds it, does not block.
                if (retrofit == null) {
                    if(BelvetiaConfigValue.openLog()){
                        BelvetiaLogUtil.d("xx","重置网络请求")

                    }
                    // A null or empty domain falls back to the default URL. Otherwise the stored
                    // value is used exactly as it is, and Retrofit rejects a base URL whose path
                    // does not end in '/'.
                    var changeNetDomain = BelvetiaCacheData3.changeNetDomain
                    var netUrl =
                        if (TextUtils.isEmpty(changeNetDomain) || changeNetDomain ==null ) {
                        "https://backend.example/"
                    } else {
                        changeNetDomain!!
                    }
                    retrofit = Retrofit.Builder()
                        .baseUrl(netUrl)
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
     * This runs once per Retrofit build, so each rebuild after reset() creates a new client and a
     * new Cache object over the same cache directory.
     */
    private fun getOkHttpClient(): OkHttpClient {
        val mOkHttpClientBuilder = OkHttpClient().newBuilder()
        val cache = Cache(
            File(BelvetiaKBaseAgent.context.cacheDir,"cache"),  //缓存目录
            1024L * 1024 * 50 //缓存大小为50M
        )
        // Requests pass through these interceptors from top to bottom and responses come back from
        // bottom to top. The encryptor therefore sees the headers already added, and the decryptor
        // sees the response after the cookie and cache interceptors have handled it.
        mOkHttpClientBuilder.addInterceptor(BelvetiaHeaderInterceptor()) //请求头信息
            .addInterceptor(BelvetiaRequestEncryptCheckIosInterceptor())//加密拦截器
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
