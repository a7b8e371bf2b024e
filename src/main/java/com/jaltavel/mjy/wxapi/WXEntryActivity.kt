/*
 * Exposes BelvetiaWxLoginBaseActivity's behavior under this package, adding nothing of its own.
 */
package com.jaltavel.mjy.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxLoginBaseActivity

class WXEntryActivity: BelvetiaWxLoginBaseActivity() {

}
