package belvetia.module.core.bean;


import java.io.Serializable;
import java.util.List;

public class myVideoCoverList implements Serializable {
    private String b;
    private String a;
    private String msg;
    private List<Object> demoList;

    public String getB() { return b; }
    public String getA() { return a; }
    public String getMsg() { return msg; }
    public List<Object> getDemoList() { return demoList; }
}
