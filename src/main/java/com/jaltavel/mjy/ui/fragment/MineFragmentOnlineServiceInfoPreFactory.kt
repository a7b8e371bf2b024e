/*
 * No-argument function object that builds a new BelvetiaOnlineServiceInfoPre each time it is
 * invoked.
 */
package com.jaltavel.mjy.ui.fragment

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaOnlineServiceInfoPre

object MineFragmentOnlineServiceInfoPreFactory : () -> BelvetiaOnlineServiceInfoPre {
    override fun invoke() = BelvetiaOnlineServiceInfoPre()
}
