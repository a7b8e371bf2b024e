/*
 * Declares an empty abstract class with no fields or methods.
 */
package talnobex.com.zysj.mjy.imlib.base;

public abstract class BelvetiaCallModelTwo {
}
