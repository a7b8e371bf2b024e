package belvetia.app.data.bean

/**
 * One choosable price (currentFlag 1 marks the one in use); text is its label, if the server gives one.
 */
data class PriceData(
    var price: Int = 0,
    var currentFlag: Int = 0,
    var text: String? = null
)
