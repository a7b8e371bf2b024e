package talnobex.belvetia.befbcdca.dcacdcec.router.service

import talnobex.belvetia.cbdbaacf.aedddede.router.service.BelvetiaIAccountServiceBfaaecaf

/**
 * Overrides nothing, so this compiles only if the interface has no abstract members.
 */
class BelvetiaAccountServiceImplFbddbafa : BelvetiaIAccountServiceBfaaecaf {

}
