/*
 * Wraps one string list that getA returns as is; it is null until filled.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class VoiceRecordRandomRepo implements Serializable {
    private List<String> a;

    public List<String> getA() { return a; }
}
