/*
 * Binds a dialog laid out as a LinearLayout that holds a close icon, a background image, an icon
 * and two inner LinearLayouts. inflate builds the layout detached, optionally adds it to a parent,
 * and then calls bind. bind looks up the five children by id. A binding exists only if all five
 * are found; otherwise a NullPointerException names the first one missing.
 */
package talnobex.belvetia.riches.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.riches.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RichesDialogArriveAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView includedInfoAadIcon;

  @NonNull
  public final LinearLayout includedInfoLeft;

  @NonNull
  public final LinearLayout includedInfoRight;

  @NonNull
  public final ImageView tvArriveAccountCloseIcon;

  @NonNull
  public final ImageView tvArriveAccountParentBg;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private RichesDialogArriveAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView includedInfoAadIcon, @NonNull LinearLayout includedInfoLeft,
      @NonNull LinearLayout includedInfoRight, @NonNull ImageView tvArriveAccountCloseIcon,
      @NonNull ImageView tvArriveAccountParentBg) {
    this.rootView = rootView;
    this.includedInfoAadIcon = includedInfoAadIcon;
    this.includedInfoLeft = includedInfoLeft;
    this.includedInfoRight = includedInfoRight;
    this.tvArriveAccountCloseIcon = tvArriveAccountCloseIcon;
    this.tvArriveAccountParentBg = tvArriveAccountParentBg;
  }

  /**
   * Returns LinearLayout so the root's LinearLayout methods are available without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for dialogs: no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static RichesDialogArriveAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichesDialogArriveAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, so the inflater returns the layout's own root
    // for bind to cast. addView attaches it only when asked.
    View root = inflater.inflate(R.layout.riches_dialog_arrive_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichesDialogArriveAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was missing.
    // For example, if tvArriveAccountCloseIcon is absent, the first three lookups succeeded and id
    // holds its id when the block is left.
    missingId: {
      id = R.id.includedInfoAadIcon;
      ImageView includedInfoAadIcon = ViewBindings.findChildViewById(rootView, id);
      if (includedInfoAadIcon == null) {
        break missingId;
      }

      id = R.id.includedInfoLeft;
      LinearLayout includedInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (includedInfoLeft == null) {
        break missingId;
      }

      id = R.id.includedInfoRight;
      LinearLayout includedInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (includedInfoRight == null) {
        break missingId;
      }

      id = R.id.tvArriveAccountCloseIcon;
      ImageView tvArriveAccountCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveAccountCloseIcon == null) {
        break missingId;
      }

      id = R.id.tvArriveAccountParentBg;
      ImageView tvArriveAccountParentBg = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveAccountParentBg == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException
      // even when all five children exist.
      return new RichesDialogArriveAccountBinding((LinearLayout) rootView,
          includedInfoAadIcon, includedInfoLeft, includedInfoRight, tvArriveAccountCloseIcon,
          tvArriveAccountParentBg);
    }
    // Reached only by a break. The id is turned into its resource name so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
