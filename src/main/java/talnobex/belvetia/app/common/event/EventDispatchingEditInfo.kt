/*
 * Pairs an EditUserDetailInfo with a PersonaRespond so both travel together as one immutable
 * value.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.EditUserDetailInfo
import belvetia.app.data.bean.PersonaRespond

data class EventDispatchingEditInfo(
    val editInfo: EditUserDetailInfo,
    val personaInfo: PersonaRespond
)
