/*
 * The view has two callbacks: the HomeSearchList found on success, or an error's two codes and its
 * message.
 */
package talnobex.com.zysj.mjy.mvp.contract

import belvetia.app.data.bean.HomeSearchList

/**
 * 搜索用户页面的契约。
 */
interface BelvetiaSearchContract {
    interface View {
        fun getSearchUserListSuccess(searchList: HomeSearchList)

        fun showError(code: Int, msgCode: Int, msg: String)
    }
}
