package belvetia.app.data.bean

data class HelloCfgDTO(
    var content: String? = null,
    var isChecked: Boolean = false
)
