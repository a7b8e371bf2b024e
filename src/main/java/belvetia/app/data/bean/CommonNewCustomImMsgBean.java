package belvetia.app.data.bean;

import java.io.Serializable;

/**
 * A custom IM message: its type and its body (the message's own bean).
 */
public class CommonNewCustomImMsgBean<T> implements Serializable {
    private String type;
    private T body;

    public String getType() { return type; }
    public T getBody() { return body; }
}
