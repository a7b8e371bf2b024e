/*
 * Event carrying an integer error code and a non-null error message.
 */
package talnobex.belvetia.app.common.event

class BelvetiaNetWorkErrorEve(val code: Int, val errorMsg: String)
