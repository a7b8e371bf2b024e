/*
 * Serializable list of suggested greeting texts; contentList stays null unless it was filled.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HelloContentAdviceList implements Serializable {
    private List<String> contentList;

    public List<String> getContentList() { return contentList; }
}
