package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepositoryAfeffbad

/**
 * Created lazily, so no instance exists until first use.
 */
private val commonRepository: BelvetiaCommonRepositoryAfeffbad by lazy {
    BelvetiaCommonRepositoryAfeffbad()
}
