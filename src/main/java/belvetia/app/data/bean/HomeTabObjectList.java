/*
 * Serializable container of four separate HomeTabObject lists (tabs, d, familyTabs, list) and a
 * boolean f; it has getters only, and any list not filled stays null.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HomeTabObjectList implements Serializable {
    private List<HomeTabObject> tabs;
    private List<HomeTabObject> d;
    private List<HomeTabObject> familyTabs;
    private List<HomeTabObject> list;
    private boolean f;

    public List<HomeTabObject> getList() { return list; }
    public boolean getF() { return f; }
    public List<HomeTabObject> getFamilyTabs() { return familyTabs; }
    public List<HomeTabObject> getTabs() { return tabs; }
    public List<HomeTabObject> getD() { return d; }
}
