/*
 * A LinearLayoutManager whose layout pass catches an IndexOutOfBoundsException from the base
 * implementation and logs it instead of letting it propagate.
 */
package belvetia.app.main.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public class BelvetiaWrapContentLinearLayoutManager extends LinearLayoutManager {


  public BelvetiaWrapContentLinearLayoutManager(Context context) {
    super(context);
  }

  public BelvetiaWrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public BelvetiaWrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                                              int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      BelvetiaLogUtil.e("BelvetiaWrapContentLinearLayoutManager",
          "base: LinearLayoutManager IndexOutOfBoundsException exception " + e.toString());
    }
  }
}
