/*
 * Keeps a server-relative clock. init hands a server timestamp to the app-scoped
 * BelvetiaServerTimeViewModel, which is created lazily on first use. now returns local
 * System.currentTimeMillis minus the offset stored under SERVER_TIME_DIFF: for example, 1,000,000
 * − 4,000 = 996,000. When no offset is stored, it returns local time unchanged.
 */
package talnobex.belvetia.chat.app.utils

import talnobex.belvetia.bfbcdeba.deaabaab.viewmodel.BelvetiaServerTimeViewModel
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
object BelvetiaServerTimeUtil {
    private val serverTimeModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaServerTimeViewModel::class.java]
    }

    fun init(serverTime:Long) {
        serverTimeModel.requestServerTime(serverTime);
    }

    fun now():Long {
        val diff = BelvetiaMMKVCommonUtils.getLong(BelvetiaMMKVCommonKey.SERVER_TIME_DIFF,0);
        return (if (diff > 0L) System.currentTimeMillis() else System.currentTimeMillis()) - diff
    }
}
