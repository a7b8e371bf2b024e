package belvetia.im.chat.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import belvetia.app.data.bean.Gift;
import com.jaltavel.mjy.R;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

/**
 * Pages of the chat gift panel (built by BelvetiaIMGiftDataManager): each page shows pageSize gifts
 * in rows of four (icon, name, price); tapping a gift selects it and reports it.
 */
public class BelvetiaIMGiftAdapter extends RecyclerView.Adapter<BelvetiaIMGiftAdapter.PageHolder> {
    private static final int COLUMNS = 4;

    private Context context;
    private final List pages;
    private final int pageSize;
    private CallBackObj selectCallback;
    private BelvetiaCallbackLong updateCallback;
    private Gift selected;
    private int currentPosition;

    public BelvetiaIMGiftAdapter(Context context, List pages, int pageSize, CallBackObj selectCallback) {
        this.context = context;
        this.pages = pages;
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
    public void setUpdateGift(Gift gift) {
        if (gift != null && isSelected(gift)) {
            selected = gift;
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

    public Gift getSendGift() {
        return selected;
    }

    public void recycle() {
        selectCallback = null;
        updateCallback = null;
        context = null;
    }

    @Override
    public int getItemCount() {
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
        page.removeAllViews();
        List items = (List) pages.get(position);
        int rows = (pageSize + COLUMNS - 1) / COLUMNS;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(page.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            for (int c = 0; c < COLUMNS; c++) {
                int index = r * COLUMNS + c;
                Gift gift = index < items.size() ? (Gift) items.get(index) : null;
                row.addView(createCell(page.getContext(), gift), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    private View createCell(Context ctx, Gift gift) {
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        if (gift == null || gift.getA() == 0) { // none, or the placeholder that keeps an emptied tab
            return cell;
        }
        // The icon: f is the url's base (or the whole url), a the gift id, as the chat's gift message builds it.
        ImageView icon = new ImageView(ctx);
        int side = (int) (48 * ctx.getResources().getDisplayMetrics().density);
        String url = gift.getF() == null ? "" : gift.getF();
        GlideUtilNew.load(icon, url.contains(".png") ? url : url + gift.getA() + ".png", R.mipmap.lljytcbl_iv_bg_gift);
        cell.addView(icon, new LinearLayout.LayoutParams(side, side));
        TextView name = new TextView(ctx);
        name.setText(gift.getC());
        name.setTextSize(12);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        // b is "price:count"; the price is its first part.
        String price = gift.getB() == null ? "" : gift.getB().split(":")[0];
        if (!price.isEmpty()) {
            TextView priceView = new TextView(ctx);
            priceView.setText(price + "金币");
            priceView.setTextSize(10);
            priceView.setTextColor(Color.parseColor("#99FFFFFF"));
            priceView.setGravity(Gravity.CENTER);
            cell.addView(priceView);
        }
        if (gift.getL() != 0) { // a backpack gift: the count he holds
            TextView count = new TextView(ctx);
            count.setText("x" + gift.getB().split(":")[1]);
            count.setTextSize(10);
            count.setTextColor(Color.parseColor("#99FFFFFF"));
            count.setGravity(Gravity.CENTER);
            cell.addView(count);
        }
        cell.setBackgroundColor(isSelected(gift) ? Color.parseColor("#33FF4A8D") : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            selected = gift;
            notifyDataSetChanged();
            if (selectCallback != null) {
                selectCallback.onBack(gift);
            }
        });
        return cell;
    }

    /** The chosen gift: the same id from the same list (l: 0 on sale, else the backpack). */
    private boolean isSelected(Gift gift) {
        return selected != null && Objects.equals(selected.getA(), gift.getA()) && selected.getL() == gift.getL();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
