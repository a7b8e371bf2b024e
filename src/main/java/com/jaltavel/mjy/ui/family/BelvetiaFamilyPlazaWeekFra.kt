/*
 * Family plaza page fixed to tab 3, with a line count of 1 and the shared list layout.
 */
package com.jaltavel.mjy.ui.family

import com.jaltavel.mjy.R

class BelvetiaFamilyPlazaWeekFra(source: String = "",currentPage:String = "") : BelvetiaFamilyPlazaFraBase(3,source,currentPage) {


    init {
        setLineCount(1)
        setLayoutId(R.layout.lljytcbl_item_family_plaza_list)
    }
}
