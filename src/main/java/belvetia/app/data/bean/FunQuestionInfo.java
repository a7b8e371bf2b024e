/*
 * A mutable holder of one flag, set either through the constructor or through setA; the
 * no-argument constructor leaves it false.
 */
package belvetia.app.data.bean;

public class FunQuestionInfo {
    private boolean a;

    public FunQuestionInfo() {
    }

    public FunQuestionInfo(boolean a) {
        this.a = a;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }
}
