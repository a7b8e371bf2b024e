package talnobex.belvetia.core.common.event;

import talnobex.belvetia.app.common.event.BelvetiaPageEventType;

/**
 * Result of a request made for the video / profile pages, posted back to them with its event type.
 */
public class BelvetiaVideoPageEventRsp {
    private BelvetiaPageEventType eventType;
    private int flag;
    private int code;
    private String msg;
    private Object data;

    public BelvetiaPageEventType getEventType() { return eventType; }
    public void setEventType(BelvetiaPageEventType eventType) { this.eventType = eventType; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
