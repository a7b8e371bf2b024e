package talnobex.belvetia.module.fate.databinding

/**
 * 男用户卡片的绑定类就是缘分模块的 FateItemFateUserCommonMaleBinding。
 */
typealias ChatroomFateItemFateUserCommonMaleBinding = talnobex.belvetia.feature.fate.databinding.FateItemFateUserCommonMaleBinding
