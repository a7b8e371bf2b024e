/*
 * Empty subclass; all payment entry behavior comes from BelvetiaWxPayBaseActivity.
 */
package zysj.fish.daltavia.wxapi

import com.jaltavel.mjy.ui.activity.BelvetiaWxPayBaseActivity

class WXPayEntryActivity : BelvetiaWxPayBaseActivity() {
}
