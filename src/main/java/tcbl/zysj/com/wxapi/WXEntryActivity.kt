/*
 * Declares an entry activity whose behavior comes entirely from BelvetiaWxLoginBaseActivity.
 */
package tcbl.zysj.com.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxLoginBaseActivity

class WXEntryActivity : BelvetiaWxLoginBaseActivity()
