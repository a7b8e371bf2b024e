package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * The AI reply suggestions of a token (a).
 */
public class AiBreakWordsList implements Serializable {
    private List<AiBreakWordsBean> a;

    public List<AiBreakWordsBean> getA() { return a; }
}
