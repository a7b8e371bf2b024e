package talnobex.com.zysj.mjy.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A plain dialog around one layout: views are reached by id (getView / getItemView), clicks set by
 * id (setOnClick), and fromBottom turns it into a full-width bottom sheet.
 */
public class BelvetiaYuJDialog extends Dialog {

    public BelvetiaYuJDialog(Context context) {
        super(context);
    }

    public BelvetiaYuJDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public BelvetiaYuJDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    /** Like getView; null when the layout has no such view. */
    public View getItemView(int id) {
        return findViewById(id);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void fromBottom() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
