package com.jaltavel.mjy.ui.fragment

import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre

/**
 * Every call returns a new BelvetiaHelloPaiPaiPre; no instance is kept here.
 */
internal object BelvetiaConversationFragmentHelloPaiPaiPreProvider :
    Function0<BelvetiaHelloPaiPaiPre> {
    override fun invoke(): BelvetiaHelloPaiPaiPre = BelvetiaHelloPaiPaiPre()
}
