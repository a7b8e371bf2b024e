/*
 * Overrides only the parent's switch, so its base-server check is skipped for every request.
 */
package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

/**
 * 审核检测服务用的请求加密拦截器：不校验基准地址，任何主机的请求都加密。
 */
class BelvetiaRequestEncryptCheckIosInterceptor : BelvetiaRequestEncryptInterceptor() {
    override fun isCheckIOS(): Boolean {
        return true
    }
}
