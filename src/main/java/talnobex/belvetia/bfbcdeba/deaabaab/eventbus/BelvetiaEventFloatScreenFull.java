package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

/**
 * 横屏用的
 */

public class BelvetiaEventFloatScreenFull {
}
