package belvetia.app.data.bean;

import java.util.List;

/**
 * Body of an IM card message: the card type (T_1 profile card, T_2 intimacy card), its three texts and the words to highlight in the first.
 */
public class IMCardData {
    private String imCardTypeEnum;
    private String s1;
    private String s2;
    private String s3;
    private List<String> highlight;

    public IMCardData() {
    }

    public IMCardData(String imCardTypeEnum, String s1, String s2, String s3, List<String> highlight) {
        this.imCardTypeEnum = imCardTypeEnum;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.highlight = highlight;
    }

    public String getImCardTypeEnum() {
        return imCardTypeEnum;
    }

    public void setImCardTypeEnum(String imCardTypeEnum) {
        this.imCardTypeEnum = imCardTypeEnum;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public List<String> getHighlight() {
        return highlight;
    }

    public void setHighlight(List<String> highlight) {
        this.highlight = highlight;
    }
}
