package belvetia.acebecdc.fdacfbab.callback;

import belvetia.common.base.bean.impageinfo;

/**
 * Delivers the chat peer's user info (null when it could not be had).
 */
public interface BelvetiaIMUserInfoCallback {
    void onCallback(impageinfo userInfo);
}
