/*
 * A plain holder, filled through setters and read by BelvetiaCommonBubbleDialog when it builds its
 * window; the setters check nothing.
 */
package belvetia.lib.common.dialog;

import android.view.Gravity;
import android.view.View;

/**
 * How a bubble pop is shown: its content, the view it points at, on which side of that view
 * (a Gravity: TOP or BOTTOM), margins, x offset and colours.
 */
public class BubbleConfigStyle {
    /**
     * The view placed inside the bubble; the dialog removes it from its current parent first.
     */
    private View contentView;
    /**
     * The anchor; when it is null the dialog computes no x or y for the window.
     */
    private View clickedView;
    /**
     * Only Gravity.TOP changes placement; every other value shows the bubble below the anchor.
     */
    private int showPosition = Gravity.BOTTOM;
    /**
     * Pixels between the anchor and the bubble, and also the smallest x the window may get.
     */
    private int borderMargin;
    /**
     * Padding in pixels on all four sides inside the border.
     */
    private int borderPadding;
    /**
     * Pixels added to the centred x before the borderMargin floor applies.
     */
    private int offsetX;
    /**
     * The background and border both default to opaque white ARGB, so by default the border blends
     * into the fill.
     */
    private int bubbleBackgroundColor = 0xFFFFFFFF;
    private int bubbleBorderColor = 0xFFFFFFFF;

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getClickedView() {
        return clickedView;
    }

    public void setClickedView(View clickedView) {
        this.clickedView = clickedView;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public int getBorderMargin() {
        return borderMargin;
    }

    public void setBorderMargin(int borderMargin) {
        this.borderMargin = borderMargin;
    }

    public int getBorderPadding() {
        return borderPadding;
    }

    public void setBorderPadding(int borderPadding) {
        this.borderPadding = borderPadding;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getBubbleBackgroundColor() {
        return bubbleBackgroundColor;
    }

    public void setBubbleBackgroundColor(int bubbleBackgroundColor) {
        this.bubbleBackgroundColor = bubbleBackgroundColor;
    }

    public int getBubbleBorderColor() {
        return bubbleBorderColor;
    }

    public void setBubbleBorderColor(int bubbleBorderColor) {
        this.bubbleBorderColor = bubbleBorderColor;
    }
}
