/*
 * Holds one common repository, created lazily the first time it is read.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepository

private val commonRepository: BelvetiaCommonRepository by lazy {
    BelvetiaCommonRepository()
}
