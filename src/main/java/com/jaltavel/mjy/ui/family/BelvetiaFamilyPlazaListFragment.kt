/*
 * Family plaza page for any given tab id, with a line count of 1 and the shared list layout;
 * newInstance just calls the main constructor.
 */
package com.jaltavel.mjy.ui.family

import com.jaltavel.mjy.R

class BelvetiaFamilyPlazaListFragment(tabId:Int,source: String,currentPage:String?) : BelvetiaFamilyPlazaFraBase(tabId,source,currentPage) {


    /**
     * The no-argument form uses tab 0 and empty source and page strings.
     */
    constructor() :this(0,"","")
    init {
        setLineCount(1)
        setLayoutId(R.layout.lljytcbl_item_family_plaza_list)
    }

    companion object {
        fun newInstance(tabId: Int,source: String,currentPage:String?): BelvetiaFamilyPlazaListFragment {
            return BelvetiaFamilyPlazaListFragment(tabId, source, currentPage)
        }

    }
}
