package belvetia.app.data.bean;

public class FunQuestionInfo {
    private String a;

    public FunQuestionInfo() {
    }

    public FunQuestionInfo(String a) {
        this.a = a;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
