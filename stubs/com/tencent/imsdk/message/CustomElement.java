// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal custom (bytes) element.
package com.tencent.imsdk.message;

public class CustomElement extends MessageBaseElement {
    private final byte[] data;

    public CustomElement(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
