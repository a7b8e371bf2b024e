/*
 * Empty abstract base type with no members; it can only be subclassed, never instantiated
 * directly.
 */
package talnobex.belvetia.app.common.event;

public abstract class PageEvent {
}
