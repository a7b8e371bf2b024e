/*
 * Event wrapping one c2cmsgData2 value, exposed read-only as data.
 */
package talnobex.belvetia.app.common.event

import belvetia.base.common.bean.c2cmsgData2

class BelvetiaTaskC2CEve(val data: c2cmsgData2)
