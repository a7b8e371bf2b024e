/*
 * Serializable intimacy snapshot: the current intimacy and a threshold, both longs, plus two texts
 * and an icon for content1, exposed through getters only.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class IntimacyInfo implements Serializable {
    private long intimacy;
    private long threshold;
    private String content1;
    private String content1Icon;
    private String content2;

    public long getIntimacy() { return intimacy; }
    public long getThreshold() { return threshold; }
    public String getContent1() { return content1; }
    public String getContent1Icon() { return content1Icon; }
    public String getContent2() { return content2; }
}
