/*
 * Maps a short class name back to the full entry in a fixed list whose names take the form prefix,
 * core name, then a suffix that starts with an uppercase letter. getOriginalClassName derives the
 * prefix from this class's own simple name through getBeforeSecondUppercase. For each list entry
 * that contains the input and carries the same prefix, it cuts out the core with
 * sliceBetweenSecondAndLastUppercase and returns the entry when that core equals the input. Every
 * other input is returned as given.
 */
package talnobex.belvetia.chat.app.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BelvetiaSplitOppoPrefixHelper {

    /**
     * Entries whose text before the second uppercase letter differs from the prefix, such as
     * "HighQualityWeb", can only match by exact equality.
     */
    private static String[] jumpClassNameList = new String[]{
            "BelvetiaCallMatchActivityFbdcbdad",
            "BelvetiaLoveStoryHomeWebAadacbbf",
            "BelvetiaDailyRewardActivityDbcdaadc",

            "BelvetiaRechargePageTwoEefbcaee",
            "HighQualityWeb",
            "BelvetiaInviteFriendWebDeebccea",

            "BelvetiaCustomerWebFcfddbaf",
            "BelvetiaDatingFraHighFbaddfbf",
            "BelvetiaDatingFraHotAeeceadc",

            "BelvetiaDatingFraDiscountBafceabf",
            "BelvetiaFamilyPlazaActivityBebfdbbb",
            "BelvetiaFamilyChatActivityCacedafa",

            "LiveListFragment",
            "WishWallWeb",
            "FateQuickMatch"
    };

    /**
     * Example: "DailyRewardActivity" returns "BelvetiaDailyRewardActivityDbcdaadc". A null input
     * throws from contains once the prefix is non-empty. Unmatched names come back unchanged.
     */
    public static String getOriginalClassName(String oppoClassName) {
        // The prefix comes from this class's own simple name. That name is 28 characters, so the
        // prefix is "Belvetia". Renaming this class changes which entries can match.
        String currentFileName = BelvetiaSplitOppoPrefixHelper.class.getSimpleName();
        String oppoClassNamePrefix = "";
        // The length check gates prefix extraction; with a shorter simple name the prefix stays
        // empty and every input is returned unchanged by the next check.
        if (currentFileName.length() > 21) {
            oppoClassNamePrefix = getBeforeSecondUppercase(currentFileName);
        }
        if (TextUtils.isEmpty(oppoClassNamePrefix)) {
            return oppoClassName;
        }
        for (String str : jumpClassNameList) {
            // An exact match with an entry means the input is already a full name.
            if (str.equals(oppoClassName)) {
                return oppoClassName;
            } else if (str.contains(oppoClassName)) {
                // Cheap contains checks filter first, and the exact prefix comparison below also
                // rejects entries where the prefix text appears somewhere other than the start.
                if (str.contains(oppoClassNamePrefix)) {
                    String prefix = getBeforeSecondUppercase(str);
                    if (prefix.equals(oppoClassNamePrefix)) {
                        //满足当前的前缀是在原名称里面的第二个大写字母之前的字符串
                        String triangle = sliceBetweenSecondAndLastUppercase(str);
                        if (TextUtils.equals(triangle, oppoClassName)) {
                            //这两个为一样的了，所以，得到对应的值
                            return str;//这个则是对应的原真实的Class文件。
                        }
                    }
                }
            }
        }
        // Reached when no entry matches, including an empty input, which every entry contains but
        // no core equals.
        return oppoClassName;
    }

    /**
     * "BelvetiaSplitOppoPrefixHelper" gives "Belvetia". A name with a single uppercase letter comes
     * back whole, and one starting lowercase gives "".
     */
    public static String getBeforeSecondUppercase(String className) {
        if (className == null || className.isEmpty()) return "";
        if (!Character.isUpperCase(className.charAt(0))) return "";

        int uppercaseCount = 0;
        int pos = -1;
        // Stops at the second uppercase letter, so later characters are never scanned.
        for (int i = 0; i < className.length(); i++) {
            if (Character.isUpperCase(className.charAt(i))) {
                uppercaseCount++;
                if (uppercaseCount == 2) {
                    pos = i;
                    break;
                }
            }
        }
        return pos == -1 ? className : className.substring(0, pos);
    }


    /**
     * 核心方法：获取第2个和最后一个大写字母之间的字符串（含第2个，不含最后一个）
     */
    public static String sliceBetweenSecondAndLastUppercase(String className) {
        if (className == null || className.length() < 2) return "";
        List<Integer> uppercasePositions = new ArrayList<>();
        //找到所有大写字母的位置
        for (int i = 0; i < className.length(); i++) {
            if (Character.isUpperCase(className.charAt(i))) {
                uppercasePositions.add(i);
            }
        }
        //必须有2个及以上大写字母，才执行截取；否则返回空
        if (uppercasePositions.size() < 2) return "";
        //第2个大写字母的位置
        int secondUppercaseIndex = uppercasePositions.get(1);
        //获取最后一个大写字母的全起始位置
        int lastUppercaseStartIndex = uppercasePositions.get(uppercasePositions.size() - 1);
        // The start index here is always an uppercase letter, so findLowercaseEnd returns it
        // unchanged and the slice ends just before the last uppercase letter.
        int lastUppercaseEndIndex = findLowercaseEnd(className, lastUppercaseStartIndex);
        // With exactly two uppercase letters the last one is the second, so the end equals the
        // start and "BelvetiaWeb" gives "".
        if (lastUppercaseEndIndex <= secondUppercaseIndex) return "";
        return className.substring(secondUppercaseIndex, lastUppercaseEndIndex);
    }

    /**
     * Returns the index of the first character at or after startIndex that is not lowercase, or
     * the string length if none is found; a start at or past the end comes back as is.
     */
    private static int findLowercaseEnd(String fileName, int startIndex) {
        int endIndex = startIndex;
        //循环向后找：直到遇到第一个非小写字母（或字符串结尾），就停止
        while (endIndex < fileName.length() && Character.isLowerCase(fileName.charAt(endIndex))) {
            endIndex++;
        }
        return endIndex;
    }
}
