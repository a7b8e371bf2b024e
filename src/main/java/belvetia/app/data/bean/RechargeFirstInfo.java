/*
 * Serializable pair of a questionRemind string and the list lines of RechargeFirstLineInfo, both
 * read-only and null until filled.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class RechargeFirstInfo implements Serializable {
    private String questionRemind;
    private List<RechargeFirstLineInfo> lines;

    public String getQuestionRemind() { return questionRemind; }
    public List<RechargeFirstLineInfo> getLines() { return lines; }
}
