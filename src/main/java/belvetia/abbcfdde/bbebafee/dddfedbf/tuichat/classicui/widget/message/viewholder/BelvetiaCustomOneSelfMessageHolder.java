/*
 * Draws the card of a BelvetiaOneSelfMessageBean. layoutVariableViews sets the round head image
 * and the description, then switches its visible blocks by isSelf. The current user's own card
 * shows the signature. Anyone else's card shows up to three labels and a button that sends a
 * welcome request for the message's group. That request ends in welcomeSuc or welcomeErr, both of
 * which report back to the user through an event or a toast.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaOneSelfMessageBean;
import belvetia.app.base.bean.BelvetiaHttpResult;
import belvetia.app.data.bean.FamilyOneSelfBean;
import belvetia.app.data.bean.welcomeReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import talnobex.belvetia.app.common.event.FamilyScollBottomEvent;
import talnobex.belvetia.app.common.event.GotoPerhomePage3Event;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Extends the raw MessageContentHolder, so layoutVariableViews receives any TUIMessageBean and
 * must check the type itself.
 */
public class BelvetiaCustomOneSelfMessageHolder extends MessageContentHolder {

    public static final String TAG = "BelvetiaCustomOneSelfMessageHolder";

    /**
     * Views of the card layout, found once in the constructor. Which of them are visible is
     * decided at bind time from isSelf.
     */
    private RoundTextView one_self_more;
    private TextView one_self_text, one_self_sign;
    private ImageView one_self_img;
    private LinearLayout one_self_right_lin, one_self_left_lin, one_self_tag_lin;
    private TextView one_self_tag1, one_self_tag2, one_self_tag3, one_self_btn;
    private ImageView one_self_right_img, one_self_left_img;
    private LinearLayout one_self_welcome_lin;


    public BelvetiaCustomOneSelfMessageHolder(View itemView) {
        super(itemView);
        // Each lookup expects the inflated item view to carry that id; a missing id leaves the
        // field null.
        one_self_more = itemView.findViewById(R.id.one_self_more);
        one_self_text = itemView.findViewById(R.id.one_self_text);
        one_self_sign = itemView.findViewById(R.id.one_self_sign);
        one_self_img = itemView.findViewById(R.id.one_self_img);
        one_self_right_lin = itemView.findViewById(R.id.one_self_right_lin);
        one_self_left_lin = itemView.findViewById(R.id.one_self_left_lin);
        one_self_tag_lin = itemView.findViewById(R.id.one_self_tag_lin);
        one_self_tag1 = itemView.findViewById(R.id.one_self_tag1);
        one_self_tag2 = itemView.findViewById(R.id.one_self_tag2);
        one_self_tag3 = itemView.findViewById(R.id.one_self_tag3);
        one_self_btn = itemView.findViewById(R.id.one_self_btn);
        one_self_right_img = itemView.findViewById(R.id.one_self_right_img);
        one_self_left_img = itemView.findViewById(R.id.one_self_left_img);
        one_self_welcome_lin = itemView.findViewById(R.id.one_self_welcome_lin);

    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_custom_oneself_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any other bean type returns without touching the views.
        if (!(msg instanceof BelvetiaOneSelfMessageBean)) {
            return;
        }


        BelvetiaOneSelfMessageBean OneSelfMessageBean = (BelvetiaOneSelfMessageBean) msg;

        // A null data object or a null body ends binding here.
        if (OneSelfMessageBean.getData() == null || OneSelfMessageBean.getData().getBody() == null) {
            return;
        }

        FamilyOneSelfBean body = OneSelfMessageBean.getData().getBody();

        // The image and description are set before the isSelf split, so both cards get them.
        GlideUtilNew.loadRound(one_self_img, OneSelfMessageBean.getData().getBody().getHeadUrl(), BelvetiaGlideEnum.ALL, 8);
        one_self_text.setText(OneSelfMessageBean.getData().getBody().getDesc());

        if (msg.isSelf()) {
            //自己消息
            one_self_right_lin.setVisibility(View.VISIBLE);
            // The own card shows the right block with the left image, and the other card mirrors
            // this arrangement.
            one_self_right_img.setVisibility(View.GONE);

            one_self_left_img.setVisibility(View.VISIBLE);
            one_self_left_lin.setVisibility(View.GONE);

            // The signature appears only on the current user's own card.
            one_self_sign.setText(body.getSignature());
        } else {
            //他人消息
            one_self_welcome_lin.setVisibility(View.VISIBLE);
            // The tag row starts hidden, and each non-empty label below turns it back on, so it
            // shows only when at least one label has text.
            one_self_tag_lin.setVisibility(View.GONE);
            one_self_right_lin.setVisibility(View.GONE);
            one_self_left_lin.setVisibility(View.VISIBLE);
            one_self_right_img.setVisibility(View.VISIBLE);
            one_self_left_img.setVisibility(View.GONE);

            // For example, labels "a", "" and "" show the row with only tag1 visible, while three
            // empty labels leave the row hidden.
            if (!TextUtils.isEmpty(body.getLabel1())) {
                one_self_tag_lin.setVisibility(View.VISIBLE);
                one_self_tag1.setVisibility(View.VISIBLE);
                one_self_tag1.setText(body.getLabel1());
            } else {
                one_self_tag1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(body.getLabel2())) {
                one_self_tag_lin.setVisibility(View.VISIBLE);
                one_self_tag2.setVisibility(View.VISIBLE);
                one_self_tag2.setText(body.getLabel2());
            } else {
                one_self_tag2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(body.getLabel3())) {
                one_self_tag_lin.setVisibility(View.VISIBLE);
                one_self_tag3.setVisibility(View.VISIBLE);
                one_self_tag3.setText(body.getLabel3());
            } else {
                one_self_tag3.setVisibility(View.GONE);
            }

            // A new listener replaces the previous one on every bind, so a click always acts on
            // the message bound last.
            one_self_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The welcome request goes out only when AppUtils.updateViewTime(1500) returns
                    // true.
                    if (AppUtils.updateViewTime(1500)) {
                        // The request carries the current user's id, the message's group id and
                        // the user id from the message body. Failed calls are retried through
                        // BelvetiaRetryWithDelay before welcomeErr is called.
                        RetrofitHelper.INSTANCE.service().welcome(new welcomeReq(CacheData.INSTANCE.getMUserId(), msg.getGroupId(), ((BelvetiaOneSelfMessageBean) msg).getData().getBody().getUserId()))
                                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                .retryWhen(new BelvetiaRetryWithDelay())
                                .subscribe(BelvetiaCustomOneSelfMessageHolder.this::welcomeSuc, BelvetiaCustomOneSelfMessageHolder.this::welcomeErr);

                    }
                    // Click tracking runs on every click, whether or not the request was sent.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Set for both cards. Its gate uses 1000 where the welcome button uses 1500.
        one_self_more.setOnClickListener(view -> {
            if (AppUtils.updateViewTime(1000)) {
                // GotoPerhomePage3Event carries an empty string.
                EventBus.getDefault().post(new GotoPerhomePage3Event(""));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * 请求成功
     */
    private void welcomeSuc(BelvetiaHttpResult familyHttpResult) {
        // Only code 0 counts as success and posts FamilyScollBottomEvent. Any other code shows the
        // server's msg as a toast, so code 1 with msg "x" toasts "x".
        if (familyHttpResult.getCode() == 0) {
            EventBus.getDefault().post(new FamilyScollBottomEvent(""));
        } else {
            ToastUtil.showToast(familyHttpResult.getMsg());
        }
    }


    /**
     * 请求失败
     */
    private void welcomeErr(Throwable throwable) {
        // Receives any error that ends the chain, not only a failed response. getMessage can
        // return null for some throwables.
        ToastUtil.showToast(throwable.getMessage());
    }
}
