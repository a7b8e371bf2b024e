package belvetia.bfbcdeba.deaabaab.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

/**
 * The fixed-size video view of the fate list, chat page and video pages.
 */
public class FixedTextureVideoView2 extends FixedTextureVideoView {

    public FixedTextureVideoView2(Context context) {
        super(context);
    }

    public FixedTextureVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextureVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
