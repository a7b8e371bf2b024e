/*
 * Inflates or wraps the view tree of R.layout.lljytcbl_chatroom_activity_red_envelopes_detail and
 * gives callers typed, non-null references to its root and to 17 descendant views. The two inflate
 * methods both end in bind, which looks up each view by id in a fixed order and returns a binding
 * only when every lookup succeeds. If any view is absent, bind throws a NullPointerException
 * naming the first missing id. No binding is ever created with some fields unset. Each instance
 * belongs to the one root view it was built from.
 */
package talnobex.belvetia.feature.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.ffbebece.adcffbeb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so a binding reflects the view
 * tree as it stood when bind ran; views added or replaced later are not seen here.
 */
public final class LljytcblChatroomActivityRedEnvelopesDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than looking up a
   * child; changing one reference changes the other.
   */
  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final LinearLayout llExpireParent;

  @NonNull
  public final ImageView redpackBack;

  @NonNull
  public final TextView redpackContent;

  @NonNull
  public final ImageView redpackImg;

  @NonNull
  public final RecyclerView redpackList;

  @NonNull
  public final LinearLayout redpackNullLin;

  @NonNull
  public final TextView redpackNullText1;

  @NonNull
  public final TextView redpackNullText2;

  @NonNull
  public final TextView redpackNum;

  @NonNull
  public final LinearLayout redpackStateLin;

  @NonNull
  public final TextView redpackText1;

  @NonNull
  public final TextView redpackText2;

  @NonNull
  public final TextView redpackText3;

  @NonNull
  public final ImageView redpackTop;

  @NonNull
  public final TextView redpackUnit;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvExpireTimeDec;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all 17
   * lookups have returned non-null views.
   */
  private LljytcblChatroomActivityRedEnvelopesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutItem, @NonNull LinearLayout llExpireParent,
      @NonNull ImageView redpackBack, @NonNull TextView redpackContent, @NonNull ImageView redpackImg,
      @NonNull RecyclerView redpackList, @NonNull LinearLayout redpackNullLin,
      @NonNull TextView redpackNullText1, @NonNull TextView redpackNullText2,
      @NonNull TextView redpackNum, @NonNull LinearLayout redpackStateLin,
      @NonNull TextView redpackText1, @NonNull TextView redpackText2, @NonNull TextView redpackText3,
      @NonNull ImageView redpackTop, @NonNull TextView redpackUnit, @NonNull TextView tvExpireTime,
      @NonNull TextView tvExpireTimeDec) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.llExpireParent = llExpireParent;
    this.redpackBack = redpackBack;
    this.redpackContent = redpackContent;
    this.redpackImg = redpackImg;
    this.redpackList = redpackList;
    this.redpackNullLin = redpackNullLin;
    this.redpackNullText1 = redpackNullText1;
    this.redpackNullText2 = redpackNullText2;
    this.redpackNum = redpackNum;
    this.redpackStateLin = redpackStateLin;
    this.redpackText1 = redpackText1;
    this.redpackText2 = redpackText2;
    this.redpackText3 = redpackText3;
    this.redpackTop = redpackTop;
    this.redpackUnit = redpackUnit;
    this.tvExpireTime = tvExpireTime;
    this.tvExpireTimeDec = tvExpireTimeDec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from any parent and is left
   * detached; the caller must add it somewhere, for example through setContentView.
   */
  @NonNull
  public static LljytcblChatroomActivityRedEnvelopesDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LljytcblChatroomActivityRedEnvelopesDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToParent false so that it supplies layout params
    // for the root without attaching it; attaching is done by hand below, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.lljytcbl_chatroom_activity_red_envelopes_detail, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LljytcblChatroomActivityRedEnvelopesDetailBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with a
    // ClassCastException rather than the missing-view error below.
    RelativeLayout layoutItem = (RelativeLayout) rootView;

    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.llExpireParent;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has this id; a view of the wrong class at this id throws a ClassCastException here
      // instead.
      LinearLayout llExpireParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExpireParent == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so the order of these steps decides which id is
      // reported when several views are missing.
      id = R.id.redpack_back;
      ImageView redpackBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redpackBack == null) {
        break missingId;
      }

      id = R.id.redpack_content;
      TextView redpackContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackContent == null) {
        break missingId;
      }

      id = R.id.redpack_img;
      ImageView redpackImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redpackImg == null) {
        break missingId;
      }

      id = R.id.redpack_list;
      RecyclerView redpackList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (redpackList == null) {
        break missingId;
      }

      id = R.id.redpack_null_lin;
      LinearLayout redpackNullLin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (redpackNullLin == null) {
        break missingId;
      }

      id = R.id.redpack_null_text1;
      TextView redpackNullText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackNullText1 == null) {
        break missingId;
      }

      id = R.id.redpack_null_text2;
      TextView redpackNullText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackNullText2 == null) {
        break missingId;
      }

      id = R.id.redpack_num;
      TextView redpackNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackNum == null) {
        break missingId;
      }

      id = R.id.redpack_state_lin;
      LinearLayout redpackStateLin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (redpackStateLin == null) {
        break missingId;
      }

      id = R.id.redpack_text1;
      TextView redpackText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackText1 == null) {
        break missingId;
      }

      id = R.id.redpack_text2;
      TextView redpackText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackText2 == null) {
        break missingId;
      }

      id = R.id.redpack_text3;
      TextView redpackText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackText3 == null) {
        break missingId;
      }

      id = R.id.redpack_top;
      ImageView redpackTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redpackTop == null) {
        break missingId;
      }

      id = R.id.redpack_unit;
      TextView redpackUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redpackUnit == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvExpireTimeDec;
      TextView tvExpireTimeDec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTimeDec == null) {
        break missingId;
      }

      // Reached only when all 17 lookups have succeeded; the root is passed both as rootView and
      // as layoutItem, the same object twice.
      return new LljytcblChatroomActivityRedEnvelopesDetailBinding((RelativeLayout) rootView,
          layoutItem, llExpireParent, redpackBack, redpackContent, redpackImg, redpackList,
          redpackNullLin, redpackNullText1, redpackNullText2, redpackNum, redpackStateLin,
          redpackText1, redpackText2, redpackText3, redpackTop, redpackUnit, tvExpireTime,
          tvExpireTimeDec);
    }
    // Only reached through a break. Example: if the lookup of R.id.redpack_num returns null, id
    // still holds that value and getResourceName turns it into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers that catch
    // exceptions must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
