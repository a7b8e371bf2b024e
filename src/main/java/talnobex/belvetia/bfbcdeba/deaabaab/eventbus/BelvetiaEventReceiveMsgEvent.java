/*
 * Abstract event base with no members, so it cannot be instantiated directly.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

public abstract class BelvetiaEventReceiveMsgEvent {
}
