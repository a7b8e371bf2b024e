/*
 * Holds one static boolean flag shared app-wide; abstract, so never instantiated.
 */
package talnobex.belvetia.chat.app.utils;

public abstract class BelvetiaConstantsIMBadcbdad {
    /**
     * Starts false; any code may set or read it.
     */
    public static boolean hasAIBreakMsg;
}
