/*
 * Binds the views of one inflated item layout to typed fields, so callers reach each child without
 * doing their own lookups. inflate creates the hierarchy from
 * R.layout.lljytcbl_fate_item_family_hot and hands its root to bind. bind looks up thirteen child
 * ids in a fixed order and either returns a fully populated instance or throws, naming the first
 * id it could not find. The root RoundConstraintLayout is stored twice, as rootView behind
 * getRoot() and as the public familyPlazaItem field, so both refer to the same view. Instances
 * hold no other state and never change after construction.
 */
package talnobex.belvetia.feature.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvetia.feature.fate.R;
import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FateItemFamilyHotBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final RoundTextView familyHotJoin;

  @NonNull
  public final RoundTextView familyPlazaActiveTv;

  @NonNull
  public final RoundTextView familyPlazaAgeRatio;

  @NonNull
  public final ImageView familyPlazaImg;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final RoundConstraintLayout familyPlazaItem;

  @NonNull
  public final ImageView familyPlazaIvHot;

  @NonNull
  public final FrameLayout familyPlazaLevelFl;

  @NonNull
  public final ImageView familyPlazaLevelImg;

  @NonNull
  public final TextView familyPlazaLevelTv;

  @NonNull
  public final RoundTextView familyPlazaManProportion;

  @NonNull
  public final TextView familyPlazaNameTv;

  @NonNull
  public final RoundTextView familyPlazaPrestigeTv;

  @NonNull
  public final TextView familyPlazaSignTv;

  @NonNull
  public final LinearLayout llBaseInfo;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private FateItemFamilyHotBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundTextView familyHotJoin, @NonNull RoundTextView familyPlazaActiveTv,
      @NonNull RoundTextView familyPlazaAgeRatio, @NonNull ImageView familyPlazaImg,
      @NonNull RoundConstraintLayout familyPlazaItem, @NonNull ImageView familyPlazaIvHot,
      @NonNull FrameLayout familyPlazaLevelFl, @NonNull ImageView familyPlazaLevelImg,
      @NonNull TextView familyPlazaLevelTv, @NonNull RoundTextView familyPlazaManProportion,
      @NonNull TextView familyPlazaNameTv, @NonNull RoundTextView familyPlazaPrestigeTv,
      @NonNull TextView familyPlazaSignTv, @NonNull LinearLayout llBaseInfo) {
    this.rootView = rootView;
    this.familyHotJoin = familyHotJoin;
    this.familyPlazaActiveTv = familyPlazaActiveTv;
    this.familyPlazaAgeRatio = familyPlazaAgeRatio;
    this.familyPlazaImg = familyPlazaImg;
    this.familyPlazaItem = familyPlazaItem;
    this.familyPlazaIvHot = familyPlazaIvHot;
    this.familyPlazaLevelFl = familyPlazaLevelFl;
    this.familyPlazaLevelImg = familyPlazaLevelImg;
    this.familyPlazaLevelTv = familyPlazaLevelTv;
    this.familyPlazaManProportion = familyPlazaManProportion;
    this.familyPlazaNameTv = familyPlazaNameTv;
    this.familyPlazaPrestigeTv = familyPlazaPrestigeTv;
    this.familyPlazaSignTv = familyPlazaSignTv;
    this.llBaseInfo = llBaseInfo;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFamilyHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when the caller asked to attach. The parent then only
    // supplies layout params, and the call returns the inflated layout root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.lljytcbl_fate_item_family_hot, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a required id throws only once the view is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static FateItemFamilyHotBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Each step stores the id before its lookup, so an early exit leaves the failing id in place.
    // For example, if familyPlazaImg is absent, id equals R.id.familyPlazaImg and none of the
    // later lookups run.
    missingId: {
      id = R.id.familyHotJoin;
      // ViewBindings.findChildViewById searches only below the given view, skipping the view
      // itself, and returns null rather than throwing when nothing matches.
      RoundTextView familyHotJoin = ViewBindings.findChildViewById(rootView, id);
      if (familyHotJoin == null) {
        break missingId;
      }

      id = R.id.familyPlazaActiveTv;
      RoundTextView familyPlazaActiveTv = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaActiveTv == null) {
        break missingId;
      }

      id = R.id.familyPlazaAgeRatio;
      RoundTextView familyPlazaAgeRatio = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaAgeRatio == null) {
        break missingId;
      }

      id = R.id.familyPlazaImg;
      ImageView familyPlazaImg = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaImg == null) {
        break missingId;
      }

      // The item view is the root, so it gets a cast instead of a lookup. The cast throws
      // ClassCastException if the inflated root is not a RoundConstraintLayout, before any later
      // id is checked.
      RoundConstraintLayout familyPlazaItem = (RoundConstraintLayout) rootView;

      id = R.id.familyPlazaIvHot;
      ImageView familyPlazaIvHot = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaIvHot == null) {
        break missingId;
      }

      id = R.id.familyPlazaLevelFl;
      FrameLayout familyPlazaLevelFl = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaLevelFl == null) {
        break missingId;
      }

      id = R.id.familyPlazaLevelImg;
      ImageView familyPlazaLevelImg = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaLevelImg == null) {
        break missingId;
      }

      id = R.id.familyPlazaLevelTv;
      TextView familyPlazaLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaLevelTv == null) {
        break missingId;
      }

      id = R.id.familyPlazaManProportion;
      RoundTextView familyPlazaManProportion = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaManProportion == null) {
        break missingId;
      }

      id = R.id.familyPlazaNameTv;
      TextView familyPlazaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaNameTv == null) {
        break missingId;
      }

      id = R.id.familyPlazaPrestigeTv;
      RoundTextView familyPlazaPrestigeTv = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaPrestigeTv == null) {
        break missingId;
      }

      id = R.id.familyPlazaSignTv;
      TextView familyPlazaSignTv = ViewBindings.findChildViewById(rootView, id);
      if (familyPlazaSignTv == null) {
        break missingId;
      }

      id = R.id.llBaseInfo;
      LinearLayout llBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBaseInfo == null) {
        break missingId;
      }

      // The same cast is repeated for the rootView argument, so the first and sixth arguments are
      // one object.
      return new FateItemFamilyHotBinding((RoundConstraintLayout) rootView, familyHotJoin,
          familyPlazaActiveTv, familyPlazaAgeRatio, familyPlazaImg, familyPlazaItem,
          familyPlazaIvHot, familyPlazaLevelFl, familyPlazaLevelImg, familyPlazaLevelTv,
          familyPlazaManProportion, familyPlazaNameTv, familyPlazaPrestigeTv, familyPlazaSignTv,
          llBaseInfo);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/llBaseInfo when the last lookup failed. For an id the resources do not
    // know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, so the failure points at the exact view missing from
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
