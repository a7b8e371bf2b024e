/*
 * Single-method callback that receives a PersonaRespond through onCallBack.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.PersonaRespond;

public interface BelvetiaCallBackPersonaRes {
    void onCallBack(PersonaRespond personaRespondse);
}
