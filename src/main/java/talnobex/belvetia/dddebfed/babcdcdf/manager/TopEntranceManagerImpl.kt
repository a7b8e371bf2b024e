/*
 * Supplies a concrete BelvetiaTopEntranceManager that declares no members of its own.
 */
package talnobex.belvetia.dddebfed.babcdcdf.manager

import talnobex.belvetia.chat.message.BelvetiaTopEntranceManager

class TopEntranceManagerImpl : BelvetiaTopEntranceManager {
    // 全部使用接口的默认实现
}
