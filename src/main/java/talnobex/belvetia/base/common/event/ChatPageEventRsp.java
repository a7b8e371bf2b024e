/*
 * A mutable result holder with plain getters and setters. data and msg start as null, and code and
 * flag start as 0.
 */
package talnobex.belvetia.base.common.event;

/**
 * 首页事件处理后回给聊天页的结果。
 */
public class ChatPageEventRsp {
    private Object data;
    private String msg;
    private int code;
    /**
     * Zero when unset, so a receiver cannot tell an unset flag from a flag set to 0.
     */
    private int flag;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
