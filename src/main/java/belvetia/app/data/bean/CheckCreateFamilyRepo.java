/*
 * Serializable wrapper exposing one list of RecommendFamilyInfo through getD, with no setter.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CheckCreateFamilyRepo implements Serializable {
    private List<RecommendFamilyInfo> d;

    public List<RecommendFamilyInfo> getD() { return d; }
}
