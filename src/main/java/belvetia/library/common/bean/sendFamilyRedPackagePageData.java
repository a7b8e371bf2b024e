package belvetia.library.common.bean;


import java.io.Serializable;
import java.util.List;

public class sendFamilyRedPackagePageData implements Serializable {
    private int luckTipsNum;
    private int minRedNum;
    private int maxRedNum;
    private String minRedAmount;
    private String maxRedAmount;
    private String maxContentLength;
    private String recruitConfig;

    public int getLuckTipsNum() { return luckTipsNum; }
    public int getMinRedNum() { return minRedNum; }
    public int getMaxRedNum() { return maxRedNum; }
    public String getMinRedAmount() { return minRedAmount; }
    public String getMaxRedAmount() { return maxRedAmount; }
    public String getMaxContentLength() { return maxContentLength; }
    public String getRecruitConfig() { return recruitConfig; }
}
