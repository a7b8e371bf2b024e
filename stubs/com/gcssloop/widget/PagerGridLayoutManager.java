// Stand-in for gcssloop pager-layoutmanager's PagerGridLayoutManager (library not served here): a GridLayoutManager whose items are sized rows x columns per screen, reporting page count and current page (items fill column by column within a page).
package com.gcssloop.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Built on GridLayoutManager, so a horizontal page fills column by column, top to bottom, where
 * the library's own layout manager fills each page row by row. Page count is items divided by rows
 * times columns, rounded up: with 2 rows, 4 columns and 10 items that is (10 + 7) / 8 = 2 pages.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private boolean changeSelectInScrolling;
    private int pageCount = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Horizontally the span count is the row count, so each grid column holds rows items.
        super(null, orientation == HORIZONTAL ? rows : columns,
                orientation == HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        pageCount = -1;
        pageIndex = -1;
    }

    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    int onePageSize() {
        return rows * columns;
    }

    int pageCount() {
        return (getItemCount() + onePageSize() - 1) / onePageSize();
    }

    /** Sizes each item in the scroll direction to one column (or row) of a page. */
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (getOrientation() == RecyclerView.HORIZONTAL && getWidth() > 0) {
            lp.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        } else if (getOrientation() == RecyclerView.VERTICAL && getHeight() > 0) {
            lp.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        }
        return super.checkLayoutParams(lp);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (state.isPreLayout()) {
            return;
        }
        int count = pageCount();
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
        updatePageIndex();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE || changeSelectInScrolling) {
            updatePageIndex();
        }
    }

    private void updatePageIndex() {
        int first = findFirstCompletelyVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            first = findFirstVisibleItemPosition();
        }
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int index = first / onePageSize();
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) {
                pageListener.onPageSelect(index);
            }
        }
    }
}
