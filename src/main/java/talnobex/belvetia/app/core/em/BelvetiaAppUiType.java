/*
 * Flat list of UI variant constants. Declaration order, not the numbers in the names, fixes their
 * ordinals, so UI14 comes after UI15.
 */
package talnobex.belvetia.app.core.em;

public enum BelvetiaAppUiType {

    UI1,UI2,UI3,UI4,UI5,UI6,UI9,UI10,UI11,UI12,UI13,UI15,UI14,UI16,UI17,UI18;
}
