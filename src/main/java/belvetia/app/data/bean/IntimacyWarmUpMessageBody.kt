/*
 * Holds two nullable, mutable lists, one of UserDTO and one of HelloCfgDTO, both null by default.
 */
package belvetia.app.data.bean

data class IntimacyWarmUpMessageBody(
    var userList: MutableList<UserDTO>? = null,
    var helloCfgList: MutableList<HelloCfgDTO>? = null
)
