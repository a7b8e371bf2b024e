/*
 * Inflates a dialog layout and gives access to its child views by id. Each found view is cached
 * under its id through a weak reference, so later lookups skip findViewById unless the view has
 * been collected. setText and setOnClickListener go through getView and do nothing when the id is
 * not in the layout.
 */
package belvetia.app.main.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class BelvetiaDialogViewHelper {
  private View mContentView = null;  //布局文件
  private SparseArray<WeakReference<View>> mViews;  //控件集合


  /**
   * Leaves mContentView null, so getView throws a NullPointerException until setContentView
   * supplies a layout.
   */
  public BelvetiaDialogViewHelper() {
    mViews = new SparseArray<>();
  }

  //构造函数，初始化dialog的View
  public BelvetiaDialogViewHelper(Context context, int layoutId) {
    this();
    mContentView = LayoutInflater.from(context).inflate(layoutId, null);  //导入布局
  }

  //设置显示内容
  public void setText(int viewId, CharSequence text) {
    // A view under this id that is not a TextView makes the cast throw ClassCastException.
    TextView tv = (TextView) getView(viewId);
    if(tv != null) {
      tv.setText(text);
    }
  }

  //设置点击事件
  public void setOnClickListener(int viewId, View.OnClickListener listener) {
    View view = getView(viewId);
    if(view != null) {
      view.setOnClickListener(listener);
    }
  }

  //获取dialog上的控件，已找到的控件以弱引用缓存
  public View getView(int viewId) {
    WeakReference<View> viewReference = mViews.get(viewId);
    View view = null;
    if(viewReference != null) {
      view = viewReference.get();
    }

    // A missing cache entry and a collected view both fall through to a fresh lookup, and ids that
    // are not found are never cached, so they are searched again on every call.
    if(view == null) {
      view = mContentView.findViewById(viewId);
      if(view != null) {
        mViews.put(viewId, new WeakReference<View>(view));
      }
    }
    return view;
  }

  //设置dialog的布局
  public void setContentView(View contentView) {
    // Replacing the layout empties the cache, so ids are looked up again in the new layout.
    mContentView = contentView;
    mViews.clear();
  }

  //获得dialog的布局
  public View getContentView() {
    return mContentView;
  }

}
