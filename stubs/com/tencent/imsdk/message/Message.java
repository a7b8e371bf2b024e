// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal message (elements + timestamp in seconds).
package com.tencent.imsdk.message;

import java.util.List;

public class Message {
    private final List<MessageBaseElement> elements;
    private final long timestamp;

    public Message(List<MessageBaseElement> elements, long timestamp) {
        this.elements = elements;
        this.timestamp = timestamp;
    }

    public List<MessageBaseElement> getMessageBaseElements() {
        return elements;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
