/*
 * Shows a GIF or emoticon message inside the message bubble. layoutVariableViews unwraps the
 * bean's body and loads its url into one ImageView. Emote type 1 goes through GlideUtilNew, and
 * any other type through BelvetiaGifUtil against the current activity. It then removes the bubble
 * background and padding so the image stands alone.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaGifMessageBean;
import belvetia.app.data.bean.emoteHotImgData2;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

@Keep
public class BelvetiaGIFMessageHolder extends MessageContentHolder {

    public static final String TAG = "BelvetiaGIFMessageHolder";
    @Keep
    public BelvetiaGIFMessageHolder(View itemView) {
        super(itemView);

        family_gif_img = itemView.findViewById(R.id.family_gif_img);
    }

    private ImageView family_gif_img;




    /**
     * 返回GIF消息体布局
     */
    @Keep
    @Override
    public int getVariableLayout() {

        return R.layout.lljytcbl_message_gif_layout;
    }

    /**
     * 将消息实体的内容展示到Item里，包括UI效果处理
     *
     * @param msg      消息数据实体
     * @param position 在消息列表里的位置
     */
    @Keep
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        //把bean转化
        if(msg instanceof BelvetiaGifMessageBean){
            BelvetiaGifMessageBean afebbaea = (BelvetiaGifMessageBean)msg;

            // With no data it returns before the bubble background and padding are cleared, so
            // those keep what the base class set.
            if(null == afebbaea.getData()) {
                return;
            }

            // Exceptions thrown while loading are printed and swallowed, so the bubble styling
            // below still runs.
            try {
                emoteHotImgData2  custominfo = afebbaea.getData().getBody();

                if(custominfo != null) {
                    if (custominfo.getEmoteType() == 1) {
                        GlideUtilNew.load(family_gif_img, custominfo.getUrl());
                    } else {
                        FragmentActivity fam = BelvetiaZyBaseAgent.getActivity();
                        // The BelvetiaGifUtil path is skipped when AppUtils.isPageFinish reports
                        // the current activity as finished, which leaves the image view unchanged.
                        if (!AppUtils.isPageFinish(fam)) {
                            BelvetiaGifUtil.show2(fam, family_gif_img, custominfo.getUrl());
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }


            //去掉背景
            setMessageBubbleBackground(null);
            //消除padding值
            setMessageBubbleZeroPadding();



        }

    }
}
