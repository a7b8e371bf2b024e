/*
 * Mutable bean with empty and full constructors, holding ints a and f, string g and flag l_Finish,
 * each with a getter and setter.
 */
package belvetia.app.data.bean;

/**
 * Red packet task of a chat: type (a), duration (f), tips (g) and whether it is finished.
 */
public class RedPkgTaskInfo {
    private int a;
    private int f;
    private String g;
    private boolean l_Finish;

    public RedPkgTaskInfo() {
    }

    public RedPkgTaskInfo(int a, int f, String g, boolean l_Finish) {
        this.a = a;
        this.f = f;
        this.g = g;
        this.l_Finish = l_Finish;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    /**
     * isL_Finish and getL_Finish both return l_Finish, and setL_Finish writes it, so either getter
     * sees the change. From Kotlin they read as isL_Finish and l_Finish.
     */
    public boolean isL_Finish() {
        return l_Finish;
    }

    public boolean getL_Finish() {
        return l_Finish;
    }

    public void setL_Finish(boolean l_Finish) {
        this.l_Finish = l_Finish;
    }
}
