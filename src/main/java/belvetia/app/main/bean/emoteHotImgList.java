package belvetia.app.main.bean;


import java.io.Serializable;
import java.util.List;

public class emoteHotImgList implements Serializable {
    private List<Object> list;

    public List<Object> getList() { return list; }
}
