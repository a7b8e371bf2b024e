/*
 * Shows a game message as an SVGA animation on first display and as a still last-frame image after
 * that. Two image views share the slot, and each played or replayed branch shows one and hides the
 * other. Whether the animation already ran is stored on the V2TIMMessage itself: a local custom
 * string for scene 1 and a local custom int for scene 2. Because of this, rebinding the same
 * message after scrolling does not play it again.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaGameMessageBean;
import belvetia.app.data.bean.GameImgData;

import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

public class BelvetiaGameMessageHolder extends MessageContentHolder {

    public static final String TAG = "BelvetiaGameMessageHolder";

    public BelvetiaGameMessageHolder(View itemView) {
        super(itemView);

        family_gif_img = itemView.findViewById(R.id.family_gif_img);
        family_svga_img = itemView.findViewById(R.id.family_svga_img);
    }

    private ImageView family_gif_img;
    private SVGAImageView family_svga_img;



    /**
     * 返回游戏消息体布局
     */
    @Override
    public int getVariableLayout() {

        return R.layout.lljytcbl_message_game_layout;
    }

    /**
     * 将消息实体的内容展示到Item里，包括UI效果处理
     *
     * @param msg      消息数据实体
     * @param position 在消息列表里的位置
     */
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        //把bean转化
        if(msg instanceof BelvetiaGameMessageBean){
            BelvetiaGameMessageBean cdffecac = (BelvetiaGameMessageBean)msg;

            if(null == cdffecac.getData()) {
                return;
            }

            GameImgData  custominfo = cdffecac.getData().getBody();

            // Scenes other than 1 and 2 change neither view, so the visibility left by the
            // previously bound message stays.
            if(custominfo.getScene()==1) {


                // Scene 1: a local custom data string equal to the marker written below means the
                // animation already played, so only the last frame is loaded.
                if(msg.getV2TIMMessage().getLocalCustomData() !=null && msg.getV2TIMMessage().getLocalCustomData().equals("摇骰子")) {
                    //已经播放过了，只显示gif图片,把svg图片隐藏
                    family_gif_img.setVisibility(View.VISIBLE);
                    family_svga_img.setVisibility(View.GONE);

                    //显示最后一帧
                    GlideUtilNew.load(family_gif_img, custominfo.getLastFrame());

                }else {

                    //第一次，显示svg图片并播放
                    msg.getV2TIMMessage().setLocalCustomData("摇骰子");
                    // The marker is written before playback starts, so any later bind shows the
                    // last frame even if the animation was cut short.
                    family_svga_img.setVisibility(View.VISIBLE);
                    family_gif_img.setVisibility(View.GONE);

                    //播放svga动画
                    BelvetiaSvgaPlayHelper helper = new BelvetiaSvgaPlayHelper();
                    helper.playUrl(family_svga_img, custominfo.getUrl(), false);
                }
            }else if(custominfo.getScene()==2) {
                // Both branches below override these two lines. They only take effect when
                // timMessage is null, and that early return also skips the bubble background and
                // padding reset.
                family_gif_img.setVisibility(View.VISIBLE);
                family_svga_img.setVisibility(View.GONE);

                V2TIMMessage timMessage = msg.getV2TIMMessage();

                if(null == timMessage) {
                    return;
                }

                // Scene 2: a local custom int of 0 means the animation has not played yet. It is
                // set to 1 before playback, so a second bind loads the last frame instead.
                if(timMessage.getLocalCustomInt() == 0) {
                    timMessage.setLocalCustomInt(1);
                    family_svga_img.setVisibility(View.VISIBLE);
                    family_gif_img.setVisibility(View.GONE);

                    //播放svga动画
                    BelvetiaSvgaPlayHelper helper = new BelvetiaSvgaPlayHelper();
                    helper.playUrl(family_svga_img, custominfo.getUrl(), false);
                }else {
                    family_gif_img.setVisibility(View.VISIBLE);
                    family_svga_img.setVisibility(View.GONE);
                    //显示最后一帧
                    GlideUtilNew.load(family_gif_img, custominfo.getLastFrame());
                }
            }

            //去掉背景
            setMessageBubbleBackground(null);
            //消除padding值
            setMessageBubbleZeroPadding();
        }

    }

}
