/*
 * Binds a root ConstraintLayout and nineteen child views of one layout into a holder of typed
 * final fields. inflate always inflates detached, attaches to parent only when asked, and hands
 * the new root to bind. bind looks up the nineteen children by id in declaration order and stops
 * at the first absent one, throwing with its resource name. Otherwise it casts the root and passes
 * everything to the private constructor. Callers then use the fields directly, with no further
 * lookups.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvetia.app.chatroom.R;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblFateViewHomeTvWallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarIntimacy;

  @NonNull
  public final ImageView ivAvatarLeft;

  @NonNull
  public final RelativeLayout ivAvatarParent;

  @NonNull
  public final ImageView ivAvatarRight;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final RoundTextView tvCountdown;

  @NonNull
  public final TextView tvEnd;

  /**
   * Declared as ImageView despite its prefix, so only image setters apply to it.
   */
  @NonNull
  public final ImageView tvGiftIcon;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvReceiveName;

  @NonNull
  public final TextView tvSendContent;

  @NonNull
  public final TextView tvSendName;

  @NonNull
  public final TextView tvStart;

  /**
   * tvStyleCommon is a ConstraintLayout and tvStyleIntimacy below is a LinearLayout, so both are
   * view groups despite their prefixes.
   */
  @NonNull
  public final ConstraintLayout tvStyleCommon;

  @NonNull
  public final LinearLayout tvStyleIntimacy;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private so every instance comes from bind, after all nineteen children have been found. Many
   * parameters share the TextView type, so the argument order here and in bind must match exactly;
   * a swap would still compile.
   */
  private LljytcblFateViewHomeTvWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarIntimacy, @NonNull ImageView ivAvatarLeft,
      @NonNull RelativeLayout ivAvatarParent, @NonNull ImageView ivAvatarRight,
      @NonNull ConstraintLayout llContent, @NonNull TextView tvAnd,
      @NonNull RoundTextView tvCountdown, @NonNull TextView tvEnd, @NonNull ImageView tvGiftIcon,
      @NonNull TextView tvGiftName, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvReceiveName, @NonNull TextView tvSendContent,
      @NonNull TextView tvSendName, @NonNull TextView tvStart,
      @NonNull ConstraintLayout tvStyleCommon, @NonNull LinearLayout tvStyleIntimacy,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivAvatarIntimacy = ivAvatarIntimacy;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarParent = ivAvatarParent;
    this.ivAvatarRight = ivAvatarRight;
    this.llContent = llContent;
    this.tvAnd = tvAnd;
    this.tvCountdown = tvCountdown;
    this.tvEnd = tvEnd;
    this.tvGiftIcon = tvGiftIcon;
    this.tvGiftName = tvGiftName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvReceiveName = tvReceiveName;
    this.tvSendContent = tvSendContent;
    this.tvSendName = tvSendName;
    this.tvStart = tvStart;
    this.tvStyleCommon = tvStyleCommon;
    this.tvStyleIntimacy = tvStyleIntimacy;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateViewHomeTvWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can still use parent's layout params while attachment
    // waits for the explicit check below.
    View root = inflater.inflate(R.layout.lljytcbl_fate_view_home_tv_wall, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblFateViewHomeTvWallBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break leaves the missing view's id behind for
    // the message after this block.
    missingId: {
      id = R.id.ivAvatarIntimacy;
      // findChildViewById is generic, so its result is cast to the local's declared type. A view
      // of another class under this id throws ClassCastException at this assignment.
      ImageView ivAvatarIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarIntimacy == null) {
        break missingId;
      }

      id = R.id.ivAvatarLeft;
      ImageView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.ivAvatarParent;
      RelativeLayout ivAvatarParent = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarParent == null) {
        break missingId;
      }

      id = R.id.ivAvatarRight;
      ImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      // The search matches any descendant under rootView's children, but never rootView itself.
      id = R.id.llContent;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      RoundTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvGiftIcon;
      ImageView tvGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftIcon == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvReceiveName;
      TextView tvReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveName == null) {
        break missingId;
      }

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      id = R.id.tvSendName;
      TextView tvSendName = ViewBindings.findChildViewById(rootView, id);
      if (tvSendName == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Both style containers are required like any other child; bind does not look at which one
      // is visible.
      id = R.id.tvStyleCommon;
      ConstraintLayout tvStyleCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleCommon == null) {
        break missingId;
      }

      id = R.id.tvStyleIntimacy;
      LinearLayout tvStyleIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleIntimacy == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws. Only now, with all children
      // found, is the holder built.
      return new LljytcblFateViewHomeTvWallBinding((ConstraintLayout) rootView, ivAvatarIntimacy,
          ivAvatarLeft, ivAvatarParent, ivAvatarRight, llContent, tvAnd, tvCountdown, tvEnd,
          tvGiftIcon, tvGiftName, tvName1, tvName2, tvReceiveName, tvSendContent, tvSendName,
          tvStart, tvStyleCommon, tvStyleIntimacy, tvSubtitle);
    }
    // Example: if only tvSubtitle is absent, all eighteen earlier lookups succeed, id ends as
    // R.id.tvSubtitle and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
