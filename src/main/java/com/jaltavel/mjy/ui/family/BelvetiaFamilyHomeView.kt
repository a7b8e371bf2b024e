package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.FamilyHomeRepo
import belvetia.app.data.bean.FamilySettingRepo

/** <p>家族主页 Controller</p>
 **/
interface BelvetiaFamilyHomeView {

    /** <p>家族信息设置</p> **/
    fun familySettingsSuccess(data: FamilySettingRepo): Unit? { return null }

    /** <p>家族主页</p> **/
    fun familyHomeSuccess(data: FamilyHomeRepo): Unit? { return null }

}
