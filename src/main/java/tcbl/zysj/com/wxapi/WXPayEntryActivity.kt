/*
 * Declares an entry activity whose behavior comes entirely from BelvetiaWxPayBaseActivity.
 */
package tcbl.zysj.com.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxPayBaseActivity

class WXPayEntryActivity : BelvetiaWxPayBaseActivity()
