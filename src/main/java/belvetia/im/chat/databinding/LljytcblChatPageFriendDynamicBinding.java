/*
 * Binds the lljytcbl_chat_page_friend_dynamic layout, which is a root LinearLayout with content
 * and date text views, a picture ImageView and a circle_friends_lin container. bind resolves the
 * children one by one by id, in declaration order. It fails on the first missing child with a
 * NullPointerException naming it. The inflate overloads only create the tree and delegate to bind.
 * The root also serves as chatPageItemParent, so that field and getRoot return the same view.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageFriendDynamicBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chatPageFriendDynamicContent;

  public final TextView chatPageFriendDynamicDate;

  public final ImageView chatPageFriendDynamicPicture;

  public final LinearLayout chatPageItemParent;

  public final LinearLayout circleFriendsLin;

  private LljytcblChatPageFriendDynamicBinding(LinearLayout rootView,
      TextView chatPageFriendDynamicContent, TextView chatPageFriendDynamicDate,
      ImageView chatPageFriendDynamicPicture, LinearLayout chatPageItemParent,
      LinearLayout circleFriendsLin) {
    this.rootView = rootView;
    this.chatPageFriendDynamicContent = chatPageFriendDynamicContent;
    this.chatPageFriendDynamicDate = chatPageFriendDynamicDate;
    this.chatPageFriendDynamicPicture = chatPageFriendDynamicPicture;
    this.chatPageItemParent = chatPageItemParent;
    this.circleFriendsLin = circleFriendsLin;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageFriendDynamicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageFriendDynamicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the inflated root rather than
    // the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_friend_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageFriendDynamicBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order here decides which missing view is reported. If both the date and the picture
      // are absent, id still holds chatPageFriendDynamicDate when the block is left.
      id = R.id.chatPageFriendDynamicContent;
      TextView chatPageFriendDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (chatPageFriendDynamicContent == null) {
        break missingId;
      }

      id = R.id.chatPageFriendDynamicDate;
      TextView chatPageFriendDynamicDate = ViewBindings.findChildViewById(rootView, id);
      if (chatPageFriendDynamicDate == null) {
        break missingId;
      }

      id = R.id.chatPageFriendDynamicPicture;
      ImageView chatPageFriendDynamicPicture = ViewBindings.findChildViewById(rootView, id);
      if (chatPageFriendDynamicPicture == null) {
        break missingId;
      }

      // There is no lookup and no null check because the root is this view, so only a
      // ClassCastException can stop bind at this step.
      LinearLayout chatPageItemParent = (LinearLayout) rootView;

      id = R.id.circle_friends_lin;
      LinearLayout circleFriendsLin = ViewBindings.findChildViewById(rootView, id);
      if (circleFriendsLin == null) {
        break missingId;
      }

      return new LljytcblChatPageFriendDynamicBinding((LinearLayout) rootView,
          chatPageFriendDynamicContent, chatPageFriendDynamicDate, chatPageFriendDynamicPicture,
          chatPageItemParent, circleFriendsLin);
    }
    // This runs only after a break, and id then names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
