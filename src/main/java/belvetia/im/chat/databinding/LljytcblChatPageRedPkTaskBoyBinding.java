/*
 * Binds the red-packet task layout for the boy side: a FrameLayout root holding a clickable row
 * with an icon, a content text, a count and a unit. Either inflate method produces the root and
 * hands it to bind, or callers pass their own view to bind. bind casts the root, then looks up the
 * five children one after another. The first missing child throws a NullPointerException that
 * names its ID, so a returned object never holds a null field.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageRedPkTaskBoyBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This field and getRoot return the same FrameLayout.
   */
  public final FrameLayout redPkgTaskBoyParent;

  public final LinearLayout redPkgTaskClickView;

  public final TextView redPkgTaskContent;

  public final TextView redPkgTaskCount;

  public final ImageView redPkgTaskIcon;

  public final TextView redPkgTaskUnit;

  private LljytcblChatPageRedPkTaskBoyBinding(FrameLayout rootView,
      FrameLayout redPkgTaskBoyParent, LinearLayout redPkgTaskClickView,
      TextView redPkgTaskContent, TextView redPkgTaskCount,
      ImageView redPkgTaskIcon, TextView redPkgTaskUnit) {
    this.rootView = rootView;
    this.redPkgTaskBoyParent = redPkgTaskBoyParent;
    this.redPkgTaskClickView = redPkgTaskClickView;
    this.redPkgTaskContent = redPkgTaskContent;
    this.redPkgTaskCount = redPkgTaskCount;
    this.redPkgTaskIcon = redPkgTaskIcon;
    this.redPkgTaskUnit = redPkgTaskUnit;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageRedPkTaskBoyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageRedPkTaskBoyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. Otherwise parent.addView runs on it.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_red_pk_task_boy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageRedPkTaskBoyBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast sits at the top of the labeled block, so a root that is not a FrameLayout throws
      // ClassCastException before any ID is checked.
      FrameLayout redPkgTaskBoyParent = (FrameLayout) rootView;

      // The lookup order sets which ID is reported. If both redPkgTaskCount and redPkgTaskIcon are
      // absent, the message names redPkgTaskCount, because the break fires there first.
      id = R.id.redPkgTaskClickView;
      LinearLayout redPkgTaskClickView = ViewBindings.findChildViewById(rootView, id);
      if (redPkgTaskClickView == null) {
        break missingId;
      }

      id = R.id.redPkgTaskContent;
      TextView redPkgTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (redPkgTaskContent == null) {
        break missingId;
      }

      id = R.id.redPkgTaskCount;
      TextView redPkgTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (redPkgTaskCount == null) {
        break missingId;
      }

      id = R.id.redPkgTaskIcon;
      ImageView redPkgTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (redPkgTaskIcon == null) {
        break missingId;
      }

      id = R.id.redPkgTaskUnit;
      TextView redPkgTaskUnit = ViewBindings.findChildViewById(rootView, id);
      if (redPkgTaskUnit == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new LljytcblChatPageRedPkTaskBoyBinding((FrameLayout) rootView, redPkgTaskBoyParent,
          redPkgTaskClickView, redPkgTaskContent, redPkgTaskCount, redPkgTaskIcon, redPkgTaskUnit);
    }
    // Turns the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
