/*
 * Family plaza page fixed to tab 1, with a line count of 1 and the shared list layout.
 */
package com.jaltavel.mjy.ui.family

import com.jaltavel.mjy.R

/**
 * 推荐
 */
class BelvetiaFamilyPlazaRecommendFra(source: String = "",currentPage:String = "") : BelvetiaFamilyPlazaFraBase(1,source,currentPage) {



    init {
        setLineCount(1)
        setLayoutId(R.layout.lljytcbl_item_family_plaza_list)
    }
}
