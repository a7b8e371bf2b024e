package belvetia.app.base.bean

import com.squareup.moshi.Json

/**
 * 接口返回数据结构
 * @param msg 接口返回信息
 * @param code 接口返回码
 * @param data 接口返回数据
 * @param tipsMsg 提示信息
 * @param msgCode 附加码
 */
data class BelvetiaHttpResult<T>(
    @Json(name = "data") var data: T,
    @Json(name = "code") var code: Int,
    @Json(name = "msg") var msg: String,
    @Json(name = "tipsMsg") var tipsMsg: String?,
    @Json(name = "msgCode") var msgCode: Int
) {
    override fun toString(): String =
        "BelvetiaHttpResultAffcbbec(data=$data, code=$code, msg=$msg, tipsMsg=$tipsMsg, msgCode=$msgCode)"
}
