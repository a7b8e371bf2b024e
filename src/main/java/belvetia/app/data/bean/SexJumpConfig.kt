package belvetia.app.data.bean

/**
 * Args of a per-sex family card: the page each sex opens.
 */
data class SexJumpConfig(
    var maleJumpConfig: JumpConfig = JumpConfig(),
    var femaleJumpConfig: JumpConfig = JumpConfig()
) {
    data class JumpConfig(
        var page: Int = 0,
        var url: String? = null
    )
}
