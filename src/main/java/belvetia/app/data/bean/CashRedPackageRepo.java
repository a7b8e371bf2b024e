package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class CashRedPackageRepo implements Serializable {
    private String rewardAmount;
    private String title;
    private boolean isLogin;
    private boolean isWxBound;
    private long packageId;
    private boolean a;

    public String getRewardAmount() { return rewardAmount; }
    public String getTitle() { return title; }
    public boolean isLogin() { return isLogin; }
    public boolean isWxBound() { return isWxBound; }
    public long getPackageId() { return packageId; }
    public boolean getA() { return a; }
}
