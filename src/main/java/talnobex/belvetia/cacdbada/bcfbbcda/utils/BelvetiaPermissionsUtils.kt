package talnobex.belvetia.cacdbada.bcfbbcda.utils

/**
 * app权限判断-工具
 */
object BelvetiaPermissionsUtils
