/*
 * A RecyclerView subclass with no behaviour of its own. The one- and two-argument constructors
 * chain to the three-argument one with null attributes and style 0, so the view can be built in
 * code or inflated from XML.
 */
package belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天页的消息列表：纵向的 RecyclerView，消息适配器挂在它上面
 */
public class MessageRecyclerView extends RecyclerView {

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
