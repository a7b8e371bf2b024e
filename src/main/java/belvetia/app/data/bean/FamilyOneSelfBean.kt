package belvetia.app.data.bean

data class FamilyOneSelfBean(
    var signature: String? = null,
    var label1: String? = null,
    var label2: String? = null,
    var label3: String? = null
)
