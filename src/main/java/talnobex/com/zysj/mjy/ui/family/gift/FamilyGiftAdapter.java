/*
 * Draws the gift pages as grids and keeps track of the single selected gift. Each entry of pages
 * is a list of FamilyGiftItem; a bind rebuilds that page as rows of four equal cells from scratch.
 * The field selected is shared state: a cell tap, setUpdateGift and setDelete change it, then
 * notifyDataSetChanged redraws every page so the highlight follows it. getSendGift reads the same
 * field and, for a selection whose getB() is empty, resolves it against the loaded pages.
 */
package talnobex.com.zysj.mjy.ui.family.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import belvetia.app.data.bean.FamilyGiftItem;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

/**
 * Pages of the family gift panel (built by FamilyGiftDataManager): each page shows pageSize gifts in
 * rows of four; tapping a gift selects it and reports it. Cells with id 0 are fillers.
 */
public class FamilyGiftAdapter extends RecyclerView.Adapter<FamilyGiftAdapter.PageHolder> {
    private static final int COLUMNS = 4;

    private final List pages;
    private final int pageSize;
    private CallBackObj selectCallback;
    private BelvetiaCallbackLong updateCallback;
    // May be a placeholder carrying only the gift id; the real item is looked up by id.
    private FamilyGiftItem selected;
    private int currentPosition;

    public FamilyGiftAdapter(Context context, List pages, FamilyGiftItem selected, int pageSize, CallBackObj selectCallback) {
        this.pages = pages;
        this.selected = selected;
        this.pageSize = pageSize;
        this.selectCallback = selectCallback;
    }

    public void setUpdateCallback(BelvetiaCallbackLong updateCallback) {
        this.updateCallback = updateCallback;
    }

    /** The banner moved to page position. */
    public void updateCheck(int position) {
        currentPosition = position;
    }

    /** A tab title was tapped; the banner goes to its first page. */
    public void setClickTabPosition(int position) {
        currentPosition = position;
    }

    /** The selected backpack gift was replaced by a fresh copy (new count or expiry). */
    public void setUpdateGift(FamilyGiftItem item) {
        // The copy takes over only when both getA() and getM() match, so an item with the same
        // getA() but a different getM() leaves the selection alone. Pages are redrawn either way,
        // so counts shown in cells refresh.
        if (item != null && selected != null && selected.getA() == item.getA() && selected.getM() == item.getM()) {
            selected = item;
        }
        notifyDataSetChanged();
    }

    /** The selected backpack gift is gone. */
    public void setDelete(boolean delete) {
        if (delete) {
            selected = null;
            notifyDataSetChanged();
        }
    }

    public FamilyGiftItem getSendGift() {
        // getA() of 0 is treated as no selection, the same rule createCell uses for empty cells.
        if (selected == null || selected.getA() == 0) {
            return null;
        }
        // A selection with a non-empty getB() is returned as is. Otherwise the scan below returns
        // the first item in page order with the same getA().
        if (!TextUtils.isEmpty(selected.getB())) {
            return selected;
        }
        // A placeholder: the first gift with its id, if the panel has one.
        for (Object page : pages) {
            // Each page must be a List of FamilyGiftItem; any other element type throws
            // ClassCastException here.
            for (Object o : (List) page) {
                FamilyGiftItem item = (FamilyGiftItem) o;
                if (item.getA() == selected.getA()) {
                    return item;
                }
            }
        }
        // Returns null when no page holds the selection's getA().
        return null;
    }

    public void recycle() {
        // After recycle a tap still selects and redraws the cell but reports nothing, because the
        // click handler checks selectCallback for null.
        selectCallback = null;
        updateCallback = null;
    }

    /**
     * For a selection with a name, getA() and getM() must both match. For a nameless one, only the
     * exact object getSendGift returns is highlighted, so other cells sharing its getA() stay
     * plain.
     */
    private boolean isSelected(FamilyGiftItem item) {
        if (selected == null || item.getA() == 0 || selected.getA() != item.getA()) {
            return false;
        }
        // A placeholder (no name) matches the first gift with its id.
        return TextUtils.isEmpty(selected.getB()) ? item == getSendGift() : selected.getM() == item.getM();
    }

    @Override
    public int getItemCount() {
        // Null pages show no pages instead of throwing.
        return pages == null ? 0 : pages.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(parent.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        LinearLayout page = (LinearLayout) holder.itemView;
        // Holders are reused across positions, so old rows are cleared before the cells are
        // rebuilt.
        page.removeAllViews();
        List items = (List) pages.get(position);
        // Ceiling division: pageSize 8 gives (8+3)/4 = 2 rows; pageSize 10 gives 13/4 = 3 rows,
        // the last holding two gifts and two empty cells.
        int rows = (pageSize + COLUMNS - 1) / COLUMNS;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(page.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Height 0 with weight 1 splits the page height equally among the rows.
            page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            for (int c = 0; c < COLUMNS; c++) {
                int index = r * COLUMNS + c;
                // Slots past the end of a short page get null and become empty cells, keeping the
                // grid aligned.
                FamilyGiftItem item = index < items.size() ? (FamilyGiftItem) items.get(index) : null;
                // Width 0 with weight 1 gives four columns of equal width.
                row.addView(createCell(page.getContext(), item), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    private View createCell(Context ctx, FamilyGiftItem item) {
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        if (item == null || item.getA() == 0) {
            return cell;
        }
        // 48 dp converted to pixels with the screen density.
        int size = (int) (48 * ctx.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(ctx);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        // No image request is made for an empty getE(), so the icon stays blank.
        if (!TextUtils.isEmpty(item.getE())) {
            Glide.with(ctx).load(item.getE()).into(icon);
        }
        TextView name = new TextView(ctx);
        name.setText(item.getB());
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        TextView price = new TextView(ctx);
        price.setText(String.valueOf(item.getD()));
        price.setTextSize(10);
        price.setGravity(Gravity.CENTER);
        cell.addView(price);
        if (item.getM() == 1) { // a backpack gift: the count he holds
            TextView count = new TextView(ctx);
            count.setText("x" + item.getC());
            count.setTextSize(10);
            count.setGravity(Gravity.CENTER);
            cell.addView(count);
        }
        // The highlight is recomputed on every bind, so redrawing after a selection change clears
        // the old cell.
        cell.setBackgroundColor(isSelected(item) ? Color.parseColor("#33FF4A8D") : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            // The tapped object itself becomes the selection, and the full redraw moves the
            // highlight before the callback reports the item.
            selected = item;
            notifyDataSetChanged();
            if (selectCallback != null) {
                selectCallback.onBack(item);
            }
        });
        return cell;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
