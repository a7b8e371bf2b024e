/*
 * Listener receiving one FamilySettingRepo object through its single onBack method.
 */
package talnobex.com.zysj.mjy.callback;

import belvetia.app.data.bean.FamilySettingRepo;

public interface FamilySetInfoCallback {
    void onBack(FamilySettingRepo familySetInfo);
}
