package belvetia.app.common.bean;


import java.io.Serializable;
import java.util.List;

public class refreshHello implements Serializable {
    private List<Object> myVideoCoverList;
    private String refreshHello;
    private String startmatch;
    private String startmatchRequest;
    private String uploadVideoCoverRequest;
    private int code;
    private String msgCode;
    private String msg;
    private String data;
    private String b;
    private String a;
    private List<Object> demoList;

    public List<Object> getMyVideoCoverList() { return myVideoCoverList; }
    public String getRefreshHello() { return refreshHello; }
    public String getStartmatch() { return startmatch; }
    public String getStartmatchRequest() { return startmatchRequest; }
    public String getUploadVideoCoverRequest() { return uploadVideoCoverRequest; }
    public int getCode() { return code; }
    public String getMsgCode() { return msgCode; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
    public String getB() { return b; }
    public String getA() { return a; }
    public List<Object> getDemoList() { return demoList; }
}
