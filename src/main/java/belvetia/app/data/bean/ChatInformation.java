package belvetia.app.data.bean;

import java.util.List;

/**
 * Dynamics, pictures and videos shown on the chat page's user card: a the dynamics, b the covers (pictures), c the album.
 */
public class ChatInformation {
    private List<ChatInformationDynamic> a;
    private List<String> b;
    private List<String> c;

    public ChatInformation() {
    }

    public ChatInformation(List<ChatInformationDynamic> a, List<String> b, List<String> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public List<ChatInformationDynamic> getA() {
        return a;
    }

    public void setA(List<ChatInformationDynamic> a) {
        this.a = a;
    }

    public List<String> getB() {
        return b;
    }

    public void setB(List<String> b) {
        this.b = b;
    }

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }
}
