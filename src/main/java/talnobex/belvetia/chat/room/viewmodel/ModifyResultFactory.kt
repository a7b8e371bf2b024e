/*
 * Lambda that builds a new BelvetiaMutableResult<Any> on every call. Nothing is cached, so callers
 * never share an instance.
 */
package talnobex.belvetia.chat.room.viewmodel

import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult

val ModifyResultFactory = {
    BelvetiaMutableResult<Any>()
}
