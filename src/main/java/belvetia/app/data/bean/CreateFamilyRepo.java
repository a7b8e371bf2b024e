/*
 * Serializable result exposing one familyId string through a getter, with no setter.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CreateFamilyRepo implements Serializable {
    private String familyId;

    public String getFamilyId() { return familyId; }
}
