/*
 * Six float-screen types; the value 0–5 is not kept as a property, though each equals its ordinal.
 */
package talnobex.belvetia.app.common.em

/**
 * 飘屏类型
 */
enum class BelvetiaFloatScreenTypeEnum  constructor(value: Int) {
    /**
     * 未知
     */
    UNKNOWN(0),
    /**
     * 通用广播
     */
    ALL(1),
    C2C(2),
    FAMILY(3),
    LIVE(4),

    VOICE_ROOM(5)

}
