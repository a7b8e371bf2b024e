/*
 * Builds a per-user, per-tab storage key, e.g. user 42 and tab 1 give "42_fate_list_key_1".
 */
package talnobex.belvetia.module.fate.constant

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

object BelvetiaFateMMKVConstant {
    fun getFateListKey(tabFocusPos: Int): String{
        return BelvetiaAppAccountHelper.userId.toString()+"_fate_list_key_"+tabFocusPos
    }
}
