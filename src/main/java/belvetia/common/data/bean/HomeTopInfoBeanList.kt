package belvetia.common.data.bean

import belvetia.app.data.bean.HomeTopInfoRes

/**
 * 首页顶部菜单数据就是 core/inletListV2 的结果。
 */
typealias HomeTopInfoBeanList = HomeTopInfoRes
