package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class FamilyGuideRepo implements Serializable {
    private String guideImg;
    private String recommendJoinFamilyInfo;
    private boolean joinedFamily;

    public String getGuideImg() { return guideImg; }
    public String getRecommendJoinFamilyInfo() { return recommendJoinFamilyInfo; }
    public boolean getJoinedFamily() { return joinedFamily; }
}
