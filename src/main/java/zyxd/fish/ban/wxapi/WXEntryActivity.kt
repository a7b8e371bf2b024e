/*
 * Adds nothing, so BelvetiaWxLoginBaseActivity supplies every behavior this activity has.
 */
package zyxd.fish.ban.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxLoginBaseActivity

class WXEntryActivity : BelvetiaWxLoginBaseActivity() {
}
