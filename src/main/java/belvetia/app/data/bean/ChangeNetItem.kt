package belvetia.app.data.bean

/**
 * 可切换的线路节点（线路配置JSON，Gson解析）：名称、域名、协议头、合法IP，
 * 以及本地算出的完整域名、是否可用、是否选中。
 */
data class ChangeNetItem(
    val name: String,
    val domain: String,
    val https_protocol_header: String,
    val legal_ip: List<String>,
    var formalDomain: String,
    var isUseful: Boolean,
    var isCheck: Boolean
)
