package talnobex.belvetia.common.lib.event;

/**
 * Result of a chat-page request posted to the home page: flag says which request, code/msg the answer, data its payload.
 */
public class BelvetiaChatPageEventRes {
    private int flag;
    private int code;
    private String msg;
    private Object data;
    private String source;

    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}
