/*
 * Wraps a single Tencent IM V2TIMMessage in a mutable holder with a getter and setter; it is null
 * until set.
 */
package talnobex.belvetia.app.common.event;

import com.tencent.imsdk.v2.V2TIMMessage;

public class BelvetiaIMessageEvent {

    private V2TIMMessage message;

    public V2TIMMessage getMessage() {
        return message;
    }

    public void setMessage(V2TIMMessage message) {
        this.message = message;
    }
}
