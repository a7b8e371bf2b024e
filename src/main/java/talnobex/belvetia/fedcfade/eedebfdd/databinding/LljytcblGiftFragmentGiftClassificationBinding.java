/*
 * Binds the lljytcbl_gift_fragment_gift_classification layout, a LinearLayout root holding a
 * RecyclerView and a LinearLayout used as an indicator container. inflate hands the new root to
 * bind. bind looks up both children by id, and a missing one makes it throw with that view's
 * resource name. Callers fill the list and the indicator container through these fields.
 */
package talnobex.belvetia.fedcfade.eedebfdd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 礼物分类页：礼物分页列表与指示器。
 */
public final class LljytcblGiftFragmentGiftClassificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGiftClassification;

  @NonNull
  public final LinearLayout indicatorsContainer;

  private LljytcblGiftFragmentGiftClassificationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGiftClassification, @NonNull LinearLayout indicatorsContainer) {
    this.rootView = rootView;
    this.rvGiftClassification = rvGiftClassification;
    this.indicatorsContainer = indicatorsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblGiftFragmentGiftClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblGiftFragmentGiftClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned; parent only provides LayoutParams,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lljytcbl_gift_fragment_gift_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblGiftFragmentGiftClassificationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view not found:
    // rvGiftClassification is checked, then indicatorsContainer.
    missingId: {
      id = R.id.rvGiftClassification;
      RecyclerView rvGiftClassification = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftClassification == null) {
        break missingId;
      }

      id = R.id.indicatorsContainer;
      LinearLayout indicatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type would throw ClassCastException at this
      // cast.
      return new LljytcblGiftFragmentGiftClassificationBinding((LinearLayout) rootView, rvGiftClassification, indicatorsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
