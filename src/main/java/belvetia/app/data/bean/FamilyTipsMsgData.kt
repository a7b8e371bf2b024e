package belvetia.app.data.bean

data class FamilyTipsMsgData(
    var body: Any? = null
)
