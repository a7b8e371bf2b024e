package belvetia.bfbcdeba.deaabaab.utils.http

/**
 * 具体功能描述：请求插口实现类
 */
interface BelvetiaHttpRequestImpl {

}
