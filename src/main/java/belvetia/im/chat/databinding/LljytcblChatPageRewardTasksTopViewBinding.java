/*
 * Binds the reward-task banner: a RoundConstraintLayout root holding a round button inside a row,
 * a close icon, a description and a name. The inflate methods hand their root to bind, which
 * callers may also use directly. bind looks up the five children in order and casts the root only
 * after all of them are found. The first missing child throws a NullPointerException naming its
 * ID.
 */
package belvetia.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.common.ui.widget.round.RoundConstraintLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LljytcblChatPageRewardTasksTopViewBinding implements ViewBinding {
  private final RoundConstraintLayout rootView;

  public final RoundTextView rewardTasksBtn;

  public final LinearLayout rewardTasksBtnLayout;

  public final ImageView rewardTasksClose;

  public final TextView rewardTasksDesc;

  public final TextView rewardTasksName;

  /**
   * The same object as rootView, taken from the cast in bind rather than from an ID lookup.
   */
  public final RoundConstraintLayout rewardTasksTopView;

  private LljytcblChatPageRewardTasksTopViewBinding(RoundConstraintLayout rootView,
      RoundTextView rewardTasksBtn, LinearLayout rewardTasksBtnLayout,
      ImageView rewardTasksClose, TextView rewardTasksDesc,
      TextView rewardTasksName, RoundConstraintLayout rewardTasksTopView) {
    this.rootView = rootView;
    this.rewardTasksBtn = rewardTasksBtn;
    this.rewardTasksBtnLayout = rewardTasksBtnLayout;
    this.rewardTasksClose = rewardTasksClose;
    this.rewardTasksDesc = rewardTasksDesc;
    this.rewardTasksName = rewardTasksName;
    this.rewardTasksTopView = rewardTasksTopView;
  }

  @Override
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  public static LljytcblChatPageRewardTasksTopViewBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LljytcblChatPageRewardTasksTopViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout params still come from parent. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lljytcbl_chat_page_reward_tasks_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LljytcblChatPageRewardTasksTopViewBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so the throw after the block names the first
    // absent view. For example, with rewardTasksBtn and rewardTasksBtnLayout present but
    // rewardTasksClose absent, the message uses the close icon's resource name. The description
    // and name are then never searched for.
    missingId: {
      id = R.id.rewardTasksBtn;
      RoundTextView rewardTasksBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardTasksBtn == null) {
        break missingId;
      }

      id = R.id.rewardTasksBtnLayout;
      LinearLayout rewardTasksBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTasksBtnLayout == null) {
        break missingId;
      }

      id = R.id.rewardTasksClose;
      ImageView rewardTasksClose = ViewBindings.findChildViewById(rootView, id);
      if (rewardTasksClose == null) {
        break missingId;
      }

      id = R.id.rewardTasksDesc;
      TextView rewardTasksDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardTasksDesc == null) {
        break missingId;
      }

      id = R.id.rewardTasksName;
      TextView rewardTasksName = ViewBindings.findChildViewById(rootView, id);
      if (rewardTasksName == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a
      // RoundConstraintLayout therefore fails with ClassCastException only when all five IDs
      // exist.
      RoundConstraintLayout rewardTasksTopView = (RoundConstraintLayout) rootView;

      // Casts the root again for rootView, so both root references share one instance.
      return new LljytcblChatPageRewardTasksTopViewBinding((RoundConstraintLayout) rootView,
          rewardTasksBtn, rewardTasksBtnLayout, rewardTasksClose, rewardTasksDesc, rewardTasksName,
          rewardTasksTopView);
    }
    // The lookup that failed decides which resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
