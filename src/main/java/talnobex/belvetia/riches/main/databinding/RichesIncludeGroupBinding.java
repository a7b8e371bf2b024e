/*
 * Gives typed access to a group entry rooted at a LinearLayout, with a content text, a detail text
 * and an icon. inflate creates the tree and passes the root to bind. bind looks the three views up
 * in order and builds the binding only when all are present, throwing otherwise.
 */
package talnobex.belvetia.riches.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.riches.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the group-buy entry included in the recharge center, rooted at a LinearLayout.
 */
public final class RichesIncludeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView groupDetailTv;

  @NonNull
  public final ImageView iconIv;

  private RichesIncludeGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView groupDetailTv, @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.groupDetailTv = groupDetailTv;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichesIncludeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichesIncludeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which
    // requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.riches_include_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichesIncludeGroupBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to the view not found. For example, a layout
    // lacking iconIv fails on iconIv after both text views were found.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.groupDetailTv;
      TextView groupDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      return new RichesIncludeGroupBinding((LinearLayout) rootView, contentTv, groupDetailTv,
          iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
