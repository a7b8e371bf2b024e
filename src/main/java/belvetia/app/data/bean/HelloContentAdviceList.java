package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HelloContentAdviceList implements Serializable {
    private List<Object> contentList;

    public List<Object> getContentList() { return contentList; }
}
