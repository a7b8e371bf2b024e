package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.switchConfigRes;

/**
 * Delivers a single switchConfigRes result in one call.
 */
public interface BelvetiaCallbackConfigBdbdbbfa {
    void callback(switchConfigRes switchConfigRes);
}
