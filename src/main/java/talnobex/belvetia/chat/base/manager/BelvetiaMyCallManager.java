/*
 * Offers a static stopRing method whose empty body has no effect.
 */
package talnobex.belvetia.chat.base.manager;

public abstract class BelvetiaMyCallManager {


    public static void stopRing() {
    }
}
