/*
 * Declares an empty singleton object that holds no members.
 */
package talnobex.belvetia.module.common.utils

object BelvetiaNameUtils
