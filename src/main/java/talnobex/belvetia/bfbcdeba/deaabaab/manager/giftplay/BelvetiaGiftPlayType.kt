/*
 * Wraps each queued gift request as one of two sealed cases, so consumers can match them
 * exhaustively.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay

/**
 * 礼物播放队列里的一项：普通全屏特效，或飞向消息位置的平移动画。
 */
sealed class BelvetiaGiftPlayType {
    class Ordinary(val entity: OrdinaryGiftPlayEntity) : BelvetiaGiftPlayType()
    class TranslationAnimate(val entity: TranslationAnimateEntity) : BelvetiaGiftPlayType()
}
