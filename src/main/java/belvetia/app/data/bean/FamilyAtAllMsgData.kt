package belvetia.app.data.bean

data class FamilyAtAllMsgData(
    var body: String? = null
)
