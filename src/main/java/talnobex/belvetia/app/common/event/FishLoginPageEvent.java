/*
 * Java event class with no fields or methods, so it carries nothing but its type.
 */
package talnobex.belvetia.app.common.event;

public class FishLoginPageEvent {
}
