/*
 * Builds one Retrofit per instance for baseUrl, on an OkHttp client made from the subclass's
 * config and interceptors, and creates API service implementations from it.
 */
package belvetia.bcadeaat.cffbbcfb.core

import talnobex.belvetia.network.http.helper.BelvetiaHttpClientHelper
import talnobex.belvetia.network.http.helper.RetrofitHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Retrofit 客户端抽象类(支持扩展)
 */
abstract class BelvetiaAbsRetrofitClient(val baseUrl: String) {

    /**
     * This is set in the base constructor, so getHttpConfig and getInterceptorList run before
     * subclass fields are set and must not read them.
     */
    protected val mRetrofit: Retrofit =
        RetrofitHelper().provideRetrofit(baseUrl, provideHttpClient())

    private fun provideHttpClient(): OkHttpClient {
        return BelvetiaHttpClientHelper().provideOkHttpClient(
            getHttpConfig(),
            getInterceptorList()
        )
    }


    /**
     * 获取Http的自定义配置
     */
    protected abstract fun getHttpConfig(): BelvetiaHttpConfig

    /**
     * 获取需要统一配置的拦截器
     */
    protected abstract fun getInterceptorList(): MutableList<Interceptor>


    open fun <ApiService : Any> getApiService(service: Class<ApiService>): ApiService {
        return mRetrofit.create(service)
    }

}
