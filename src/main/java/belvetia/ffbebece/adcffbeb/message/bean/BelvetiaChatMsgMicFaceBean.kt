package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 麦位表情
 */
data class BelvetiaChatMsgMicFaceBean(
    val type: Int,//1=默认表情 2=个性麦位表情
    val showFormat: String,
    val defaultShowURL: String, //表情数据包文件地址
    val extraShowData: List<String>
)
