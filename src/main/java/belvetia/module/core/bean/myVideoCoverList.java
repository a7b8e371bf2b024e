/*
 * Serializable holder of a response: the strings b and msg, a list of myVideoCoverListdate entries
 * in a, and a list of strings. Each field has a getter and none has a setter.
 */
package belvetia.module.core.bean;


import java.io.Serializable;
import java.util.List;

public class myVideoCoverList implements Serializable {
    private String b;
    private List<belvetia.lib.shared.bean.myVideoCoverListdate> a;
    private String msg;
    private List<String> demoList;

    public String getB() { return b; }
    public List<belvetia.lib.shared.bean.myVideoCoverListdate> getA() { return a; }
    public String getMsg() { return msg; }
    public List<String> getDemoList() { return demoList; }
}
