/*
 * Handler that passes each non-null message to an IHandler held only through a weak reference, so
 * it does not keep that receiver alive; once the receiver is collected, messages are dropped.
 */
package talnobex.com.zysj.mjy.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BelvetiaWeakHandler extends Handler {
    private final WeakReference mRef;

    public BelvetiaWeakHandler(IHandler handler) {
        mRef = new WeakReference(handler);
    }

    @Override
    public void handleMessage(Message message) {
        IHandler handler = (IHandler)mRef.get();
        if (handler != null && message != null) {
            handler.handleMsg(message);
        }
    }

    public interface IHandler {
        void handleMsg(Message message);
    }
}
