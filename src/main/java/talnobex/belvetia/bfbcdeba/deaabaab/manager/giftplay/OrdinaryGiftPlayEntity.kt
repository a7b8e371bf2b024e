package talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay

/**
 * 普通礼物特效：url 为 .mp4 或 .svga 地址。
 */
data class OrdinaryGiftPlayEntity(val url: String?)
