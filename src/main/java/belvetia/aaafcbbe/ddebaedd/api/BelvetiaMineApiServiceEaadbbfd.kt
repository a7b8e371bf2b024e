package belvetia.aaafcbbe.ddebaedd.api

import belvetia.aaafcbbe.ddebaedd.bean.BelvetiaFamilyHomeBeanDeadfccd
import belvetia.aaafcbbe.ddebaedd.repository.request.BelvetiaFamilyHomeReqDeaccace
import belvetia.bcadeaat.cffbbcfb.response.BelvetiaBaseResponseBeebcfad

import retrofit2.http.Body
import retrofit2.http.POST

internal interface BelvetiaMineApiServiceEaadbbfd {

    /**
     * Both the response wrapper and its payload are nullable, so callers must handle either one
     * being absent.
     */
    @POST("group/familyHomePage")
    suspend fun requestFamilyHomePage(@Body params: BelvetiaFamilyHomeReqDeaccace)
            : BelvetiaBaseResponseBeebcfad<BelvetiaFamilyHomeBeanDeadfccd?>?
}
