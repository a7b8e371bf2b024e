/*
 * Closed set of UI events, with a single case that carries no data.
 */
package belvetia.dddebfed.babcdcdf.bean

sealed interface HomeMessageUiEvent {

    object StartVipMemberCenterActivity : HomeMessageUiEvent
}
