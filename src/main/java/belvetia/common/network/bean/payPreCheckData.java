package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class payPreCheckData implements Serializable {
    private String title;
    private String content;
    private String extra;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getExtra() { return extra; }
}
