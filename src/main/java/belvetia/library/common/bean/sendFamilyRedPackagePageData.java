/*
 * Serializable page data that is read only through getters: goldCoin, the minimum and maximum red
 * packet number and amount, maxContentLength and a recruit config. The int limits default to 0
 * when they are absent.
 */
package belvetia.library.common.bean;


import java.io.Serializable;
import java.util.List;

public class sendFamilyRedPackagePageData implements Serializable {
    /**
     * A boxed Long, so it may be null and callers must check before unboxing.
     */
    private Long goldCoin;
    private int luckTipsNum;
    private int minRedNum;
    private int maxRedNum;
    private int minRedAmount;
    private int maxRedAmount;
    private int maxContentLength;
    private belvetia.app.data.bean.FamilyRecruitRedPackageConfigBean recruitConfig;

    public int getLuckTipsNum() { return luckTipsNum; }
    public int getMinRedNum() { return minRedNum; }
    public int getMaxRedNum() { return maxRedNum; }
    public int getMinRedAmount() { return minRedAmount; }
    public int getMaxRedAmount() { return maxRedAmount; }
    public int getMaxContentLength() { return maxContentLength; }
    public belvetia.app.data.bean.FamilyRecruitRedPackageConfigBean getRecruitConfig() { return recruitConfig; }
    public Long getGoldCoin() { return goldCoin; }
}
