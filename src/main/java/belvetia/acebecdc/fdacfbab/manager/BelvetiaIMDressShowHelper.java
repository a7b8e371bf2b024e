/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package belvetia.acebecdc.fdacfbab.manager;

public class BelvetiaIMDressShowHelper {
}
