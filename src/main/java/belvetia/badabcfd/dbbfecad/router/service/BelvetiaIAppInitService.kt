/*
 * Contract returning a location key and whether live is open.
 */
package belvetia.badabcfd.dbbfecad.router.service

interface BelvetiaIAppInitService {
    fun getLocationKey(): String
    fun isOpenLive(): Boolean
}
