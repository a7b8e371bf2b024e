/*
 * Holds a lazily created HomeModel for a view of any type and declares no requests.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.HomeModel

class HomePresenter:BasePresenter<Any>() {
    private val model by lazy { HomeModel() }

}
