/*
 * Declares an empty abstract class with no members, state or behavior.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.app.manager

abstract class BelvetiaManifestParserManagerExternalSyntheticApiModelOutline1
