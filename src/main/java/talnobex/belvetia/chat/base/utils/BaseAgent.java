package talnobex.belvetia.chat.base.utils;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * The same cached application, activity and main-thread handler as BelvetiaZyBaseAgent.
 */
public abstract class BaseAgent extends BelvetiaZyBaseAgent {
}
