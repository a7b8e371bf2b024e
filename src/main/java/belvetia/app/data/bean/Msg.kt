package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * IM call-page message envelope: type is the kind (1 text, 3 gift), data the message itself. The names are the JSON
 * keys its readers take ("type", "data": AppUtil.parseGift, BelvetiaIMNChatAdapterLoadHelper.loadGift).
 */
data class Msg(
    @Json(name = "type") var type: Int,
    @Json(name = "data") var data: Any?
)
