/*
 * Serializable set of web page addresses, one String per feature page, such as help center,
 * income, invite, logout, pay record, intimacy and dress pages. There are getters only; a page
 * whose field was not filled yields null, so callers must check before loading it.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class HtmlInfo implements Serializable {
    private String loveShackIndex;
    private String helpCenter;
    private String videoConver;
    private String incomeUrl;
    private String inviteH5;
    private String superUserV2;
    private String logoutH5;
    private String payRecord;
    private String firstPayGoodsUrl;
    private String itemPackageUrl;
    private String intimacyH5;
    private String dressOfMy;

    public String getLoveShackIndex() { return loveShackIndex; }
    public String getHelpCenter() { return helpCenter; }
    public String getVideoConver() { return videoConver; }
    public String getIncomeUrl() { return incomeUrl; }
    public String getInviteH5() { return inviteH5; }
    public String getSuperUserV2() { return superUserV2; }
    public String getLogoutH5() { return logoutH5; }
    public String getPayRecord() { return payRecord; }
    public String getFirstPayGoodsUrl() { return firstPayGoodsUrl; }
    public String getItemPackageUrl() { return itemPackageUrl; }
    public String getIntimacyH5() { return intimacyH5; }
    public String getDressOfMy() { return dressOfMy; }
}
