/*
 * Formats counts for display: values below 10000, negatives included, stay as plain digits, and
 * larger ones are scaled to a whole or one-decimal number with a W or KW suffix.
 */
package belvetia.feature.chatroom.utils

import android.annotation.SuppressLint

object BelvetiaChatRoomUtils {

  /**
   * 格式化数字：1万以上的数值转化为带单位的文字描述（100000就返回“10W”）
   *
   * @param number 需要转换的数字
   * @return 转换后的字符串
   */
  @SuppressLint("DefaultLocale")
  fun formatNumber(number: Long): String {
    return if (number >= 10000000L) {
      // Example: 25000000 becomes 2.5 and prints "2.5KW", while 30000000 is whole and prints
      // "3KW".
      val formattedNumber = number / 10000000.toFloat()
      // 如果小数部分为0，则只显示整数部分
      if (formattedNumber % 1 == 0f) {
        "${formattedNumber.toInt()}KW"
      } else {
        String.format("%.1fKW", formattedNumber)
      }
    } else if (number >= 10000L) {
      val formattedNumber = number / 10000.toFloat()
      // 如果小数部分为0，则只显示整数部分
      if (formattedNumber % 1 == 0f) {
        "${formattedNumber.toInt()}W"
      } else {
        String.format("%.1fW", formattedNumber)
      }
    } else {
      number.toString()
    }
  }
}
