package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * 主要是电话
 */
public abstract class BelvetiaEventUpdatePhoneBt {
}
