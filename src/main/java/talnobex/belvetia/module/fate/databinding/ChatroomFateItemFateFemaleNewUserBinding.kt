package talnobex.belvetia.module.fate.databinding

/**
 * 女用户卡片的绑定类就是缘分模块的 FateItemFateFemaleNewUserBinding。
 */
typealias ChatroomFateItemFateFemaleNewUserBinding = talnobex.belvetia.feature.fate.databinding.FateItemFateFemaleNewUserBinding
