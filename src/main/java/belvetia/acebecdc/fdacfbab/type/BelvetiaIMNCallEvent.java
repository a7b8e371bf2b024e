/*
 * Integer codes 0 to 6 for call events; BelvetiaIMNNotify compares a call bean's event type only
 * with CALL, CANCEL and OUT_TIME.
 */
package belvetia.acebecdc.fdacfbab.type;

import androidx.annotation.Keep;

/**
 * 通话相关状态
 */
@Keep
public class BelvetiaIMNCallEvent {
    public static final int CALL = 0;
    public static final int RECEIVE = 1;
    public static final int CANCEL = 2;
    public static final int OUT_TIME = 3;
    public static final int HANGUP = 4;
    public static final int REFUSE = 5;
    public static final int BUSY = 6;
}
