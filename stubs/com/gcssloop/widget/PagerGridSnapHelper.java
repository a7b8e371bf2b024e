// Stand-in for gcssloop pager-layoutmanager's PagerGridSnapHelper (library not served here): snaps a PagerGridLayoutManager to whole pages.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps to the first item of a page, either the page holding the first visible item or the next
 * page once more than half of a page has scrolled past. A fling with positive velocity moves on
 * one page, clamped to the last page. With 8 items per page and item 10 first visible, that fling
 * targets item 16.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
        } else {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.getPaddingTop();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        int per = lm.onePageSize();
        View start = lm.findViewByPosition(first / per * per);
        if (start == null) {
            return null;
        }
        boolean horizontal = lm.canScrollHorizontally();
        int offset = horizontal ? lm.getDecoratedLeft(start) - lm.getPaddingLeft() : lm.getDecoratedTop(start) - lm.getPaddingTop();
        int pageLength = horizontal ? lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight() : lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom();
        if (-offset > pageLength / 2) {
            View next = lm.findViewByPosition((first / per + 1) * per);
            if (next != null) {
                return next;
            }
        }
        return start;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int per = lm.onePageSize();
        int page = first / per;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, lm.pageCount() - 1));
        return page * per;
    }
}
