/*
 * Fills one system-secretary message view. loadSecretary first checks the shared secretary data
 * list and only shows a "no messages" toast when it is null or empty. Otherwise it writes the
 * formatted time and branches on the message's user name. "system_secretary_v2" messages go to
 * loadSecretaryV2, which hands title and content to the rich-text helper. Every other message gets
 * a plain title, content with clickable highlight spans from loadHighlightContent, and an optional
 * picture from loadImage. initBack wires the title bar's back action to finish the activity.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.BelvetiaSecretaryDataHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.PersonaHomePage2;

import belvetia.app.data.bean.SystemSecretaryRes;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.DateTimeUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 系统小秘书详情页数据处理
 */
public class SecretaryPageManager {

    //返回事件
    public void initBack(Activity activity) {
        AppUtil.initBackView(activity, "系统小秘书", 0, false, type -> {
            try {
                // The activity is finished only while it is still alive, so a repeated back tap on
                // a page that is already finishing is ignored; any exception from finish is
                // printed and swallowed.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //加载系统消息
    public void loadSecretary( Activity activity,View convertView, SystemSecretaryRes info) {
        List<SystemSecretaryRes> dataList = BelvetiaSecretaryDataHelper.INSTANCE.getDataList();
        // The check is on the shared list, not on info: when the list is empty the method stops
        // before any view is touched, even if info itself carries data.
        if(dataList==null||dataList.size()==0){
            ToastUtil.showToast("暂无消息~");
            return;
        }
        long timeStamp = info.getTimeStamp();
        // The stored timestamp is in seconds and is scaled to milliseconds for Date, e.g. 1000
        // becomes 1000000L.
        Date postTime = new Date(timeStamp * 1000L);
        String timeText = DateTimeUtil.getTimeFormatText(postTime);
        TextView timeTv = convertView.findViewById(R.id.systemTime);
        timeTv.setText(timeText);
        //系统小秘书v2
        if(TextUtils.equals(info.getMsgUserName(),"system_secretary_v2")){
            loadSecretaryV2(convertView,info);
            return;
        }
        String title = info.getMsgTitle();
        TextView systemTitle = convertView.findViewById(R.id.systemTitle);
        // A null or empty title hides the row. The VISIBLE call in the other branch matters
        // because a view hidden by an earlier call would otherwise stay hidden.
        if (TextUtils.isEmpty(title)) {
            systemTitle.setVisibility(View.GONE);
        } else {
            systemTitle.setText(title);
            systemTitle.setVisibility(View.VISIBLE);
        }

        String content = info.getMsgContent();
        TextView systemContent = convertView.findViewById(R.id.systemContent);
        systemContent.setText(content);
        //加载高亮内容
        List<String> highlightText = info.getHighlightText();
        Map<String, String> highlightTextMap = info.getHighlightTextMap();
        // Both the keyword list and the jump map must be non-empty; otherwise the plain text set
        // above stays without spans.
        if(highlightText!=null&&highlightText.size()>0&&highlightTextMap!=null&&highlightTextMap.size()>0){
            loadHighlightContent(activity,systemContent, content, highlightText,highlightTextMap);
        }
        //加载图片
        loadImage(activity,convertView, info);
    }

    private void loadSecretaryV2( View convertView, SystemSecretaryRes info) {
        String title = info.getTitle();
        TextView systemTitle = convertView.findViewById(R.id.systemTitle);
        systemTitle.setText(info.getTitle());
        // The title is set before this check and again in the non-empty branch; a null or empty
        // title ends up hidden.
        if (TextUtils.isEmpty(title)) {
            systemTitle.setVisibility(View.GONE);
        } else {
            systemTitle.setText(title);
            systemTitle.setVisibility(View.VISIBLE);
        }
        TextView contentView = convertView.findViewById(R.id.systemContent);
        // Parsing, highlighting and jump handling are left to the rich-text helper; 20 dp is
        // converted to pixels before it is passed.
        BelvetiaRichTextUtil.loadRichText(contentView,info.getContent(),info.getHighlightJumpMap(), AppUtils.dip2px(20.0F),true,0,"系统小秘书");
    }

    //加载高亮内容
    public void loadHighlightContent(Activity activity,TextView contentTv, String content, List<String> highlightTextList,Map<String,String> jumpInfoMap) {
        SpannableString ss = new SpannableString(content);
        for (String highlightText : highlightTextList) {
            if(TextUtils.isEmpty(highlightText)){
                continue;
            }
            //根据关键字查找他所在的位置
            int startIndex = content.indexOf(highlightText);
            if (startIndex < 0) {
                continue;
            }
            int endIndex = startIndex + highlightText.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The target is looked up at click time. An empty value only records the tap.
                    // Any value containing "http" opens the in-app web page. Anything else is read
                    // as a user id, converted to long and opens that user's home page tagged with
                    // this source.
                    String targetId = jumpInfoMap.get(highlightText);
                    if(TextUtils.isEmpty(targetId)){
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    if(targetId.contains("http")){
                        AppUtil.jumpToMyWebPage(activity,targetId,"",false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    Intent intent = new Intent(activity, PersonaHomePage2.class);
                    intent.putExtra("userId", AppUtil.toLong(targetId));
                    intent.putExtra("source", "系统小秘书");
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Links are drawn in a fixed blue with no underline, whatever the TextView's
                    // own link color is.
                    ds.setColor(Color.parseColor("#007AFF"));
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            // The span covers [startIndex, endIndex); EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge out of the span.
            ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //加载图片
    public void loadImage(Activity activity, View convertView, SystemSecretaryRes info) {
        String imgUrl = info.getImgUrl();
        // With no image URL the picture view is left untouched, so it keeps whatever visibility
        // the layout gave it.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageView systemPic = convertView.findViewById(R.id.systemPic);
        systemPic.setVisibility(View.VISIBLE);

        //根据性别选择加载方式
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.loadRound(systemPic, imgUrl,
                    BelvetiaGlideEnum.TOP, 10);
        } else {
            GlideUtilNew.loadRoundIcon(systemPic, imgUrl,
                    BelvetiaGlideEnum.TOP, 10);
        }
        //图片点击
        systemPic.setOnClickListener(v -> {
            // The jump URL is read when the picture is tapped; an empty URL only records the tap.
            String imgJumpUrl = info.getImgJumpUrl();
            if (!TextUtils.isEmpty(imgJumpUrl)) {
                AppUtil.jumpToMyWebPage(activity, imgJumpUrl, "", false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
