/*
 * Holds the views of the new-people guide dialog layout. inflate builds the layout without
 * attaching it, adds it to parent only when asked, then passes it to bind. bind finds twenty
 * required children by id and hands them to the private constructor. The first missing child stops
 * binding with a NullPointerException naming its resource, so every instance has all its fields
 * set. The fields are final and never change after construction.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavel.mjy.R;

/**
 * 新人引导弹窗：标题、按钮、6 个任务文字/图标和 5 段进度条。
 */
public final class LljytcblFateDialogGuideNewPeopleBinding implements ViewBinding {
  /**
   * The inflated layout root itself, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind, so a layout lacking it fails before any other lookup is tried.
   */
  @NonNull
  public final ImageView newpeopleClose;

  @NonNull
  public final TextView newpeopleText;

  @NonNull
  public final TextView newpeopleBtn;

  @NonNull
  public final TextView newpeopleText1;

  @NonNull
  public final TextView newpeopleText2;

  @NonNull
  public final TextView newpeopleText3;

  @NonNull
  public final TextView newpeopleText4;

  @NonNull
  public final TextView newpeopleText5;

  @NonNull
  public final TextView newpeopleText6;

  /**
   * Declared as TextView, so bind casts the found view to TextView, and a view of another class
   * there throws ClassCastException.
   */
  @NonNull
  public final TextView newpeopleImg1;

  @NonNull
  public final TextView newpeopleImg2;

  @NonNull
  public final TextView newpeopleImg3;

  @NonNull
  public final TextView newpeopleImg4;

  @NonNull
  public final TextView newpeopleImg5;

  @NonNull
  public final TextView newpeopleImg6;

  /**
   * The five newpeopleBg views are typed as plain View, so any widget class in the layout binds to
   * them.
   */
  @NonNull
  public final View newpeopleBg1;

  @NonNull
  public final View newpeopleBg2;

  @NonNull
  public final View newpeopleBg3;

  @NonNull
  public final View newpeopleBg4;

  @NonNull
  public final View newpeopleBg5;

  /**
   * Private, so instances come only from bind after all twenty lookups succeed.
   */
  private LljytcblFateDialogGuideNewPeopleBinding(@NonNull FrameLayout rootView, @NonNull ImageView newpeopleClose, @NonNull TextView newpeopleText, @NonNull TextView newpeopleBtn, @NonNull TextView newpeopleText1, @NonNull TextView newpeopleText2, @NonNull TextView newpeopleText3, @NonNull TextView newpeopleText4, @NonNull TextView newpeopleText5, @NonNull TextView newpeopleText6, @NonNull TextView newpeopleImg1, @NonNull TextView newpeopleImg2, @NonNull TextView newpeopleImg3, @NonNull TextView newpeopleImg4, @NonNull TextView newpeopleImg5, @NonNull TextView newpeopleImg6, @NonNull View newpeopleBg1, @NonNull View newpeopleBg2, @NonNull View newpeopleBg3, @NonNull View newpeopleBg4, @NonNull View newpeopleBg5) {
    // Only stores references; no view is changed or inspected here.
    this.rootView = rootView;
    this.newpeopleClose = newpeopleClose;
    this.newpeopleText = newpeopleText;
    this.newpeopleBtn = newpeopleBtn;
    this.newpeopleText1 = newpeopleText1;
    this.newpeopleText2 = newpeopleText2;
    this.newpeopleText3 = newpeopleText3;
    this.newpeopleText4 = newpeopleText4;
    this.newpeopleText5 = newpeopleText5;
    this.newpeopleText6 = newpeopleText6;
    this.newpeopleImg1 = newpeopleImg1;
    this.newpeopleImg2 = newpeopleImg2;
    this.newpeopleImg3 = newpeopleImg3;
    this.newpeopleImg4 = newpeopleImg4;
    this.newpeopleImg5 = newpeopleImg5;
    this.newpeopleImg6 = newpeopleImg6;
    this.newpeopleBg1 = newpeopleBg1;
    this.newpeopleBg2 = newpeopleBg2;
    this.newpeopleBg3 = newpeopleBg3;
    this.newpeopleBg4 = newpeopleBg4;
    this.newpeopleBg5 = newpeopleBg5;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LljytcblFateDialogGuideNewPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without a parent's layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblFateDialogGuideNewPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout itself rather than the
    // parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.lljytcbl_fate_dialog_guide_new_people, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblFateDialogGuideNewPeopleBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.newpeopleClose;
      // findChildViewById searches only the descendants of rootView, and lookups run in the order
      // shown, so the first null ends the search.
      ImageView newpeopleClose = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleClose == null) {
        break missingId;
      }

      id = R.id.newpeopleText;
      TextView newpeopleText = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText == null) {
        break missingId;
      }

      id = R.id.newpeopleBtn;
      TextView newpeopleBtn = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBtn == null) {
        break missingId;
      }

      id = R.id.newpeopleText1;
      TextView newpeopleText1 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText1 == null) {
        break missingId;
      }

      id = R.id.newpeopleText2;
      TextView newpeopleText2 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText2 == null) {
        break missingId;
      }

      id = R.id.newpeopleText3;
      TextView newpeopleText3 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText3 == null) {
        break missingId;
      }

      id = R.id.newpeopleText4;
      TextView newpeopleText4 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText4 == null) {
        break missingId;
      }

      id = R.id.newpeopleText5;
      TextView newpeopleText5 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText5 == null) {
        break missingId;
      }

      id = R.id.newpeopleText6;
      TextView newpeopleText6 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleText6 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg1;
      TextView newpeopleImg1 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg1 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg2;
      TextView newpeopleImg2 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg2 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg3;
      TextView newpeopleImg3 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg3 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg4;
      TextView newpeopleImg4 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg4 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg5;
      TextView newpeopleImg5 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg5 == null) {
        break missingId;
      }

      id = R.id.newpeopleImg6;
      TextView newpeopleImg6 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleImg6 == null) {
        break missingId;
      }

      id = R.id.newpeopleBg1;
      View newpeopleBg1 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBg1 == null) {
        break missingId;
      }

      id = R.id.newpeopleBg2;
      View newpeopleBg2 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBg2 == null) {
        break missingId;
      }

      id = R.id.newpeopleBg3;
      View newpeopleBg3 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBg3 == null) {
        break missingId;
      }

      id = R.id.newpeopleBg4;
      View newpeopleBg4 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBg4 == null) {
        break missingId;
      }

      id = R.id.newpeopleBg5;
      View newpeopleBg5 = ViewBindings.findChildViewById(rootView, id);
      if (newpeopleBg5 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new LljytcblFateDialogGuideNewPeopleBinding((FrameLayout) rootView, newpeopleClose, newpeopleText, newpeopleBtn, newpeopleText1, newpeopleText2, newpeopleText3, newpeopleText4, newpeopleText5, newpeopleText6, newpeopleImg1, newpeopleImg2, newpeopleImg3, newpeopleImg4, newpeopleImg5, newpeopleImg6, newpeopleBg1, newpeopleBg2, newpeopleBg3, newpeopleBg4, newpeopleBg5);
    }
    // getResourceName gives the full name of the missing id, so the exception message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by throwing; bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
