/*
 * Declares an empty marker interface for the account service.
 */
package talnobex.belvetia.user.account.router.service

interface BelvetiaIAccountService
