package talnobex.com.zysj.mjy.ui.family.gift;

import java.util.ArrayList;
import java.util.List;

import belvetia.app.data.bean.FamilyGiftItem;

/**
 * Splits the family gift tabs (hot, official, backpack) into pages of pageSize gifts, laid out one
 * after another for the banner, and maps a page position back to its tab.
 */
public class FamilyGiftDataManager {
    // The same list object is refilled on each init, so an adapter holding it sees the new pages.
    private static final List<List<FamilyGiftItem>> pages = new ArrayList<>();
    private static final List<Integer> tabPageCounts = new ArrayList<>();

    public static List init(List totalGiftList, int pageSize) {
        pages.clear();
        tabPageCounts.clear();
        if (totalGiftList == null || pageSize <= 0) {
            return pages;
        }
        for (Object tab : totalGiftList) {
            List<FamilyGiftItem> items = tab instanceof List ? (List<FamilyGiftItem>) tab : new ArrayList<>();
            int count = 0;
            for (int start = 0; start < items.size(); start += pageSize) {
                pages.add(new ArrayList<>(items.subList(start, Math.min(start + pageSize, items.size()))));
                count++;
            }
            if (count == 0) {
                pages.add(new ArrayList<>());
                count = 1;
            }
            tabPageCounts.add(count);
        }
        return pages;
    }

    public static int getCurrentTab(int position) {
        int start = 0;
        for (int i = 0; i < tabPageCounts.size(); i++) {
            start += tabPageCounts.get(i);
            if (position < start) {
                return i;
            }
        }
        return Math.max(tabPageCounts.size() - 1, 0);
    }

    public static int getPagePosition(int position) {
        return position - getTabStartPosition(getCurrentTab(position));
    }

    public static int getTabPageCount(int tab) {
        if (tab < 0 || tab >= tabPageCounts.size()) {
            return 0;
        }
        return tabPageCounts.get(tab);
    }

    public static int getTabStartPosition(int tab) {
        int start = 0;
        for (int i = 0; i < tab && i < tabPageCounts.size(); i++) {
            start += tabPageCounts.get(i);
        }
        return start;
    }
}
