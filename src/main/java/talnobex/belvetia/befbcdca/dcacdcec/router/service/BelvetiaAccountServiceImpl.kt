/*
 * Implements the account service interface without adding or overriding any members.
 */
package talnobex.belvetia.befbcdca.dcacdcec.router.service

import talnobex.belvetia.user.account.router.service.BelvetiaIAccountService

class BelvetiaAccountServiceImpl : BelvetiaIAccountService {

}
