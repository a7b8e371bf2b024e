package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class IntimacyInfo implements Serializable {
    private String intimacy;
    private String threshold;
    private String content1;
    private String content1Icon;
    private String content2;

    public String getIntimacy() { return intimacy; }
    public String getThreshold() { return threshold; }
    public String getContent1() { return content1; }
    public String getContent1Icon() { return content1Icon; }
    public String getContent2() { return content2; }
}
