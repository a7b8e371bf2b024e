/*
 * Serializable wrapper exposing one list of ChatUpUser through getA, with no setter.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class ChatUpUserList implements Serializable {
    private List<ChatUpUser> a;

    public List<ChatUpUser> getA() { return a; }
}
