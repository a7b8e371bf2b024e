/*
 * Exposes BelvetiaWxPayBaseActivity's behavior under this package, adding nothing of its own.
 */
package com.jaltavel.huayu.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxPayBaseActivity

class WXPayEntryActivity: BelvetiaWxPayBaseActivity() {

}
