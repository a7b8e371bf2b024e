/*
 * Serves app settings as an ARouter provider: isOpenLive and getLocationKey return AppInit's
 * values directly, and init is empty, so nothing has to run first.
 */
package talnobex.com.zysj.mjy.router

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService

import talnobex.com.zysj.mjy.utils.AppInit

class AppInitService : BelvetiaIAppInitService, IProvider {

    override fun init(context: Context?) {}
    override fun isOpenLive(): Boolean {
        return AppInit.isOpenLive()
    }

    override fun getLocationKey(): String {
        return AppInit.getLocationKey()
    }
}
