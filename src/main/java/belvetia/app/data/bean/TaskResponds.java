package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * core/taskPageInfo: a vip, b sign-in info, c daily tasks, d svip, e real-time tasks, f newcomer video gift pack,
 * g comeback gift to show, h/i comeback gift title and content.
 */
public class TaskResponds implements Serializable {
    private boolean a;
    private SignInfo b;
    private TaskList c;
    private boolean d;
    private TaskList e;
    private VideoGiftPackInfo f;
    private boolean g;
    private String h;
    private String i;

    public SignInfo getB() { return b; }
    public TaskList getC() { return c; }
    public TaskList getE() { return e; }

    public boolean isVip() { return a; }
    public boolean isSvip() { return d; }
    public SignInfo getSignInfo() { return b; }
    public VideoGiftPackInfo getVideoGiftPackInfo() { return f; }
    public boolean getReComeback() { return g; }
    public String getReComebackData() { return h; }
    public String getReComebackConfig() { return i; }

    /** A group of tasks: b the tasks. */
    public static class TaskList implements Serializable {
        private List<TaskInfo> b;

        public List<TaskInfo> getB() { return b; }
    }
}
