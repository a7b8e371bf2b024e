package talnobex.belvetia.module.fate.pins.databinding

/**
 * 用户列表里 banner 行的绑定类就是 FateItemFateUserBannerBinding。
 */
typealias ChatroomFateItemFateUserBannerBinding = talnobex.belvetia.fate.main.pins.databinding.FateItemFateUserBannerBinding
