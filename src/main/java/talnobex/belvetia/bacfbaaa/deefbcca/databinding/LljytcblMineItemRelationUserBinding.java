/*
 * Holds the ten child views of one user row as non-null public fields, taken from an inflated
 * layout with a ConstraintLayout root. Both inflate overloads inflate without attaching, add the
 * root to parent only on request, and hand it to bind. bind finds each child by id in a fixed
 * order and builds the binding only if all of them are present.
 */
package talnobex.belvetia.bacfbaaa.deefbcca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belvetia.badabcfd.dbbfecad.widget.avatar.CommonAvatarDressView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import com.jaltavel.mjy.R;

/**
 * Binding for lljytcbl_mine_item_relation_user.
 */
public final class LljytcblMineItemRelationUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CommonAvatarDressView, so the layout must use that class at this id, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CommonAvatarDressView ivAvatar;

  @NonNull
  public final ImageView ivOperationBg;

  @NonNull
  public final ImageView ivOperationIcon;

  @NonNull
  public final RoundLinearLayout llOperationParent;

  @NonNull
  public final TextView tvHideTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperationTitle;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUnReadMsg;

  /**
   * Typed as a plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View viewOperationSpace;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LljytcblMineItemRelationUserBinding(@NonNull ConstraintLayout rootView, @NonNull CommonAvatarDressView ivAvatar, @NonNull ImageView ivOperationBg, @NonNull ImageView ivOperationIcon, @NonNull RoundLinearLayout llOperationParent, @NonNull TextView tvHideTag, @NonNull TextView tvName, @NonNull TextView tvOperationTitle, @NonNull TextView tvSign, @NonNull TextView tvUnReadMsg, @NonNull View viewOperationSpace) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivOperationBg = ivOperationBg;
    this.ivOperationIcon = ivOperationIcon;
    this.llOperationParent = llOperationParent;
    this.tvHideTag = tvHideTag;
    this.tvName = tvName;
    this.tvOperationTitle = tvOperationTitle;
    this.tvSign = tvSign;
    this.tvUnReadMsg = tvUnReadMsg;
    this.viewOperationSpace = viewOperationSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblMineItemRelationUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblMineItemRelationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. The root is attached later, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_mine_item_relation_user, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The one-argument overload passes false, so with that overload a
      // null parent never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblMineItemRelationUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it looks for and breaks out on the first null, so later lookups are
    // skipped. For example, if tvName is absent, id holds R.id.tvName and the exception names it.
    missingId: {
      id = R.id.ivAvatar;
      CommonAvatarDressView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivOperationBg;
      ImageView ivOperationBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationBg == null) {
        break missingId;
      }

      id = R.id.ivOperationIcon;
      ImageView ivOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationIcon == null) {
        break missingId;
      }

      id = R.id.llOperationParent;
      // The layout must declare a RoundLinearLayout at this id, or the assignment throws
      // ClassCastException.
      RoundLinearLayout llOperationParent = ViewBindings.findChildViewById(rootView, id);
      if (llOperationParent == null) {
        break missingId;
      }

      id = R.id.tvHideTag;
      TextView tvHideTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHideTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOperationTitle;
      TextView tvOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTitle == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvUnReadMsg;
      TextView tvUnReadMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUnReadMsg == null) {
        break missingId;
      }

      id = R.id.viewOperationSpace;
      View viewOperationSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewOperationSpace == null) {
        break missingId;
      }

      // The arguments follow the constructor order exactly, and the root cast assumes a
      // ConstraintLayout.
      return new LljytcblMineItemRelationUserBinding((ConstraintLayout) rootView, ivAvatar, ivOperationBg, ivOperationIcon, llOperationParent, tvHideTag, tvName, tvOperationTitle, tvSign, tvUnReadMsg, viewOperationSpace);
    }
    // The message carries the full resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
