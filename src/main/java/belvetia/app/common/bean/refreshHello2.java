package belvetia.app.common.bean;


import java.io.Serializable;
import java.util.List;

public class refreshHello2 implements Serializable {
    private List<Object> contentList;

    public List<Object> getContentList() { return contentList; }
}
