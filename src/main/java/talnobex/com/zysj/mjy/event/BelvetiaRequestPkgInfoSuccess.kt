/*
 * Declares a class with no constructor parameters, properties or body.
 */
package talnobex.com.zysj.mjy.event

class BelvetiaRequestPkgInfoSuccess
