/*
 * Gives typed access to the gift panel layout, a ConstraintLayout root whose seven required
 * children cover tabs, paging, the coin balance and the send controls. Either inflate() overload
 * creates the view tree and passes its root to bind(), which resolves every child before building
 * the binding, so a returned binding never holds a null view.
 */
package talnobex.belvetia.chatroom.gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;

public final class RoomGiftFragmentGiftBasicPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final LinearLayout llBalanceContainer;

  @NonNull
  public final TextView tvTotalCoins;

  @NonNull
  public final LinearLayout llSendContainer;

  @NonNull
  public final TextView tvSendNum;

  @NonNull
  public final TextView btnSendGift;

  /**
   * Private, so instances come only from bind(), after each view has been checked non-null.
   */
  private RoomGiftFragmentGiftBasicPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull LinearLayout llBalanceContainer, @NonNull TextView tvTotalCoins, @NonNull LinearLayout llSendContainer, @NonNull TextView tvSendNum, @NonNull TextView btnSendGift) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
    this.llBalanceContainer = llBalanceContainer;
    this.tvTotalCoins = tvTotalCoins;
    this.llSendContainer = llSendContainer;
    this.tvSendNum = tvSendNum;
    this.btnSendGift = btnSendGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftFragmentGiftBasicPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftFragmentGiftBasicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate() return the layout root rather than the parent; attachToParent is
    // honoured by the addView below.
    View root = inflater.inflate(R.layout.room_gift_fragment_gift_basic_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftFragmentGiftBasicPanelBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view not found; if both
    // tabLayout and viewPager2 were absent, the message would name tabLayout.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.llBalanceContainer;
      LinearLayout llBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBalanceContainer == null) {
        break missingId;
      }

      id = R.id.tvTotalCoins;
      TextView tvTotalCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCoins == null) {
        break missingId;
      }

      id = R.id.llSendContainer;
      LinearLayout llSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSendContainer == null) {
        break missingId;
      }

      id = R.id.tvSendNum;
      TextView tvSendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSendNum == null) {
        break missingId;
      }

      id = R.id.btnSendGift;
      TextView btnSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new RoomGiftFragmentGiftBasicPanelBinding((ConstraintLayout) rootView, tabLayout, viewPager2, llBalanceContainer, tvTotalCoins, llSendContainer, tvSendNum, btnSendGift);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
