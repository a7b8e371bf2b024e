/*
 * Dialog that holds one content view, either inflated from a layout id or passed to
 * setContentView. The view is added with addContentView at full width and height. Every
 * constructor installs a dismiss listener that runs closeDialog. closeDialog releases an attached
 * SVGA player, detaches the content view, fires the close callback once and reports the dialog to
 * BelvetiaDialogManger. The id-based helpers search inside the content view and do nothing, or
 * return null, once it is gone.
 */
package belvetia.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvetia.app.core.R;
import belvetia.bfbcdeba.deaabaab.callback.Callback;

import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayUtil2;

/**
 * 自定义 Dialog
 */
public class BelvetiaCustomDialog extends Dialog {
    private BelvetiaSvgaPlayUtil2 svgaPlayer;
    /**
     * Run by closeDialog and then cleared, so it must be set again for each later close it should
     * see.
     */
    private Callback closeCallback;
    private View contentView;

    public void setSvgaPlayer(BelvetiaSvgaPlayUtil2 svgaPlayer) {
        this.svgaPlayer = svgaPlayer;
    }

    public void setCloseCallback(Callback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public BelvetiaCustomDialog(Context context) {
        //基本默认第一种构造
        super(context, R.style.customDialogThem);

        // Replacing this listener through the public setOnDismissListener stops closeDialog from
        // running on dismiss.
        setOnDismissListener();
    }

    public BelvetiaCustomDialog(Context context, int theme, String content) {
        super(context, theme);

        setOnDismissListener();
    }

    public BelvetiaCustomDialog(Context context, int layout) {
        super(context, R.style.customDialogThem);

        setLayout(layout);
        setOnDismissListener();
    }

    public BelvetiaCustomDialog(Context context, int layout, int theme) {
        super(context, theme);

        setLayout(layout);
        setOnDismissListener();
    }

    @Override
    public void setContentView(View view) {
        // A view still attached to another parent cannot be added again, so it is detached first.
        // The previous content view is detached too, since addContentView adds rather than
        // replaces.
        removeParentView(view);
        if (contentView != view) {
            removeParentView(contentView);
        }

        contentView = view;

        addContentView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setOnDismissListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeDialog();
            }
        });
    }

    public void fromBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ThemeCommonBottomInAnim);
        }
    }

    public void cancelable() {
        setCancelable(true);
    }

    public void unCancelable() {
        setCancelable(false);
    }

    private void setLayout(int layout) {
        if (contentView != null) {
            contentView = null;
        }
        // Inflated without a parent, so the root's own layout params are not applied; the
        // RelativeLayout params below decide its size.
        contentView = LayoutInflater.from(getContext()).inflate(layout, null);
        addContentView(contentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnClick(int btnId, View.OnClickListener listener) {
        if (contentView != null) {
            View button = contentView.findViewById(btnId);
            if (button != null) {
                button.setOnClickListener(listener);
            }
        }
    }

    public void setText(int viewId, String text) {
        if (contentView != null) {
            View view = contentView.findViewById(viewId);
            // Ids that are missing or belong to a non-TextView view are skipped without error.
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }

    public <T extends View> T getView(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }

    /**
     * Same lookup as getView but typed as View, so callers that need a subclass must cast.
     */
    public View getItemView(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }

    public void closeDialog() {
        // Each cleanup stage has its own catch, so a failure while releasing the player still lets
        // the content view be detached and the callback run.
        try {
            if (svgaPlayer != null) {
                svgaPlayer.onDestroy();
                svgaPlayer.clear();
            }
            Window window = getWindow();
            if (window != null) {
                View rootView = window.getDecorView();
                ViewGroup group = rootView.findViewById(android.R.id.content);
                if (group != null) {
                    group.removeView(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (contentView != null) {
                ViewParent parent = contentView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(contentView);
                }
                // From here on, setOnClick, setText, getView and getItemView reach no view until a
                // new content view is set.
                contentView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (closeCallback != null) {
            closeCallback.callback();
            closeCallback = null;
        }

        // Reached on every closeDialog call, including the one triggered by dismiss.
        BelvetiaDialogManger.dismiss(this);
    }

    private void removeParentView(View contentView) {
        if (contentView != null) {
            try {
                ViewParent viewparent = contentView.getParent();
                if (viewparent != null) {
                    ViewGroup viewGroup = (ViewGroup) viewparent;
                    viewGroup.removeView(contentView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
