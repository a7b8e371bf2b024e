package talnobex.belvetia.app.common.event

/**
 * Whether the current user belongs to a family.
 */
data class FamilyUserFamilyEvent(val isJoined: Boolean)
