/*
 * Data for the family guide: a guide image, a rank link, whether the user has already joined a
 * family, and two recommended-family fields. Each field is read through its own getter and
 * returned as stored, so unset fields come back as null or false.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyGuideRepo implements Serializable {
    private RecommendJoinFamilyInfo recommendFamily;
    private String rankUrl;
    private boolean c;
    private String guideImg;
    /**
     * This is a separate field from recommendFamily, and each of the two has its own getter.
     */
    private RecommendJoinFamilyInfo recommendJoinFamilyInfo;
    private boolean joinedFamily;

    public String getGuideImg() { return guideImg; }
    public RecommendJoinFamilyInfo getRecommendJoinFamilyInfo() { return recommendJoinFamilyInfo; }
    public boolean getJoinedFamily() { return joinedFamily; }
    public String getRankUrl() { return rankUrl; }
    public boolean getC() { return c; }
    public RecommendJoinFamilyInfo getRecommendFamily() { return recommendFamily; }
}
