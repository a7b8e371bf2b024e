package belvetia.app.data.bean;

import java.io.Serializable;

/**
 * Jump target of a tip (second form, nothing read from it on the client yet): page, url and target.
 */
public class JumpInfo2 implements Serializable {
    private int page;
    private String url;
    private long targetId;

    public int getPage() { return page; }
    public String getUrl() { return url; }
    public long getTargetId() { return targetId; }
}
