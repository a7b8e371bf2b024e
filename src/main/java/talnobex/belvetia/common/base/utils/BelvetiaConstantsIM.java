package talnobex.belvetia.common.base.utils;

/**
 * IM state shared by the chat page's parts.
 */
public class BelvetiaConstantsIM {
    /** An AI ice-breaker card is in the open chat's message list. */
    public static boolean hasAIBreakMsg = false;
}
