/*
 * Declares an empty abstract class with no members, state or behavior.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

abstract class BelvetiaSystemServiceUtilsExternalSyntheticApiModelOutline0
