package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyOnlineAdapter
import java.util.ArrayList

/**
 * Each invoke returns a new BelvetiaFamilyOnlineAdapter backed by its own fresh, empty ArrayList.
 */
internal object BelvetiaFamilyChatActivityOnlineAdapter2 : () -> BelvetiaFamilyOnlineAdapter  {
    override fun invoke() = BelvetiaFamilyOnlineAdapter(ArrayList())

}
