/*
 * A RecyclerView that caps its measured height at the `maxHeight` layout attribute and announces
 * touch start and end on the default EventBus. It then hands every touch event on to the normal
 * RecyclerView dispatch.
 */
package belvetia.app.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import belvetia.bfbcdeba.deaabaab.R;

import talnobex.belvetia.app.common.event.BelvetiaLiveTouch;
import org.greenrobot.eventbus.EventBus;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0 when the attribute is absent, and `getLayoutDimension` returns a negative value for
     * match_parent/wrap_content. In both cases the `> 0` check in onMeasure leaves the height
     * unlimited.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);

        a.recycle();
    }

    @Override   //设置高度，最高不能超过自定义的最大高度
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // AtMost 表示View最多可以用指定的可用大小。
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // The raw action is compared, so only the plain down and up events match; move, cancel and
        // pointer events post nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new BelvetiaLiveTouch(false));
                break;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post(new BelvetiaLiveTouch(true));
                break;
        }
        // 继续事件分发
        return super.dispatchTouchEvent(event);
    }
}
