/*
 * Holds one nullable maleId string, which stays null unless set.
 */
package belvetia.base.common.bean

data class c2cmsgData2(
    var maleId: String? = null
)
