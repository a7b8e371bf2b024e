package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat;

import android.content.Context;

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

/**
 * The chat kit's service entry: gives the chat message beans the application context.
 */
public class BelvetiaTUIChatService {

    public static Context getAppContext() {
        return BelvetiaKBaseAgent.Companion.getContext();
    }
}
