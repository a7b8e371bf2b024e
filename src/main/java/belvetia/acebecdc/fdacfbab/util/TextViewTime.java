/*
 * Shows a countdown for a Gift, advancing one step each time the callback from getCallbackLong is
 * invoked. Each step lowers the gift's N by one and shows the time left until a deadline fixed on
 * the first step. When N reaches zero the view hides and taskFinishCallback receives the gift's A.
 * setSendGift must be called before ticks start, or the ticks do nothing.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.app.SearchManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import belvetia.app.data.bean.Gift;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong;

import talnobex.belvetia.chat.app.utils.AppUtils;

public class TextViewTime extends AppCompatTextView {

    public void setSendGift(Gift sendGift) {
        this.sendGift = sendGift;
    }

    public void setTaskFinishCallback(BelvetiaCallbackLong taskFinishCallback) {
        this.taskFinishCallback = taskFinishCallback;
    }

    private SearchManager.OnCancelListener cancelListener;

    private Gift sendGift;
    public BelvetiaCallbackLong taskFinishCallback;


    /**
     * The time argument is ignored; each call counts as exactly one tick.
     */
    private final BelvetiaCallbackLong callbackLong = new BelvetiaCallbackLong() {
        @Override
        public void onBack(long time) {
            doTaskTime();
        }
    };

    public BelvetiaCallbackLong getCallbackLong() {
        return callbackLong;
    }

    public TextViewTime(Context context) {

        super(context);

    }

    public TextViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: N=3 and start time 0 on the first tick, so the deadline becomes now+3000 ms,
     * lastTime is about 3000, N drops to 2 and about 3 seconds are shown. Later ticks show the
     * remaining wall-clock time. On the third tick N becomes 0, so the view is hidden instead.
     */
    private void doTaskTime() {
        if (sendGift == null)
            return;
        if (sendGift.getN() <= 0)
            return;
        // Zero means not started, and the deadline is derived from N only once.
        if (sendGift.getStartTime() == 0) {
            sendGift.setStartTime(System.currentTimeMillis() + (sendGift.getN() * 1000));
        }
        long lastTime = sendGift.getStartTime() - System.currentTimeMillis();
        long n = sendGift.getN() - 1;
        sendGift.setN(n);
        if (n <= 0) {
            setVisibility(GONE);
            invalidate();
            if (taskFinishCallback != null) {
                taskFinishCallback.onBack(sendGift.getA());
            }
        } else {
            // Converts the remaining milliseconds to whole seconds for formatting.
            setText(AppUtils.formatTime((int) lastTime / 1000));
            invalidate();
        }

    }


}
