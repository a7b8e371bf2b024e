/*
 * Shows the login consent dialog in one of two forms, with layouts chosen by
 * BelvetiaInitConfig.UI_TYPE. The four-argument show polls every 100 ms until
 * AppInit.getInitInfo() is ready. It then opens a DialogBase dialog and fills its body text. That
 * text is turned into a SpannableString with clickable title links and one bold sentence. The
 * two-argument show builds an AlertDialog instead: agree and disagree buttons store the consent
 * flag in BelvetiaCacheData3 and report events, and separate title views open web pages. Any
 * QuickLoginBean given through setQuickLoginBean beforehand adds one more protocol link to that
 * second form.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.chat.base.bean.BelvetiaDialogBean;
import belvetia.app.data.bean.QuickLoginBean;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;
import belvetia.app.core.dialog.AlertDialog;

import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.base.page.DialogBase;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * Holds no dialog reference between calls; only quickLoginBean is kept, and only the two-argument
 * show reads it.
 */
public class BelvetiaLoginAgreementDialog {

    /**
     * Optional extra protocol; when null, the loginUserQuickAgree view is left untouched.
     */
    private QuickLoginBean quickLoginBean;

    public void show(Activity activity, String confirmDesc, String cancelDesc, BelvetiaCallbackBoolean callback) {
        // Reposts itself through BelvetiaZyBaseAgent.HANDLER with no retry limit, so the activity
        // and callback stay referenced until init info arrives.
        if (AppInit.getInitInfo() == null) {
            // 初始化信息尚未就绪，稍后重试
            BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                show(activity, confirmDesc, cancelDesc, callback);
            }, 100);
        } else {
            startShow(activity, confirmDesc, cancelDesc, callback);
        }
    }

    private void startShow(Activity activity, String confirmDesc, String cancelDesc, BelvetiaCallbackBoolean callback) {
        BelvetiaDialogBean dialogBean = new BelvetiaDialogBean();
        int layout_id;
        // UI11 looks its layout up by name at runtime through AppUtils.getLayoutId; every other UI
        // type uses the compiled R.layout resource.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case  UI11:
                layout_id =  AppUtils.getLayoutId("lljytcbl_eleven_login_agreement_dialog_layout");
                break;
            default:
                layout_id = R.layout.lljytcbl_login_agreement_dialog_layout;
        }
        dialogBean.setLayoutId(layout_id);
        dialogBean.setConfirmDesc(confirmDesc);
        dialogBean.setConfirmId(R.id.loginAgreementConfirm);
        dialogBean.setCancelDesc(cancelDesc);
        dialogBean.setCancelId(R.id.loginAgreementCancel);
        dialogBean.setClickConfirmDismiss(true);
        dialogBean.setCancelable(false);
        // Result 2 reports true and result 1 reports false; any other result code, or a null
        // callback, produces no call.
        DialogBase.show(activity, dialogBean, result -> {
            if (result == 2 && callback != null) {
                callback.onBack(true);
            }
            if (result == 1 && callback != null) {
                callback.onBack(false);
            }
        });
        // The text variant depends on the same AppInit.getNetProtocol() check that loadNetProtocol
        // makes, so the network security title appears only when its span will be added. Each
        // title occurs twice in each variant, which is why the span helpers use both indexOf and
        // lastIndexOf.
        String content = TextUtils.isEmpty(AppInit.getNetProtocol()) ?  "感谢您使用陌交友，欢迎您点击查看《用户服务协议》和《隐私政策》。" +
                "如您同意，请点击“同意并进入”接受我们的服务，感谢您的信任！\n" +
                "1.为更好地帮助您找到心仪的朋友，会根据您的资料来向您做推荐；\n" +
                "2.为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启或关闭此项授权；\n" +
                "3.在实名认证过程中，您需要提供面部特征信息进行相关的认证工作。如果您不提供以上信息，您将可能无法获得相关服务，但将不会影响您使用我们产品或服务的基本功能；\n" +
                "4.为了更好地提供服务和保障账号安全，在您使用APP的过程中，我们需要申请IMEI、IMSI、设备MAC地址、软件列表、设备序列号、AndroidID、日志信息、读取WIFI的BSSID，您可以随时开启或关闭此项授权；\n" +
                "5.您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；\n" +
                "6.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;点击同意并进入即表示您已阅读并同意全部条款。我们非常重视您的隐私和个人信息保护。" +
                "详情您可以点击《用户服务协议》和《隐私政策》进行了解。" : "感谢您使用陌交友，欢迎您点击查看《用户服务协议》和《隐私政策》、《网络安全承诺书》。" +
                "如您同意，请点击“同意并进入”接受我们的服务，感谢您的信任！\n" +
                "1.为更好地帮助您找到心仪的朋友，会根据您的资料来向您做推荐；\n" +
                "2.为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启或关闭此项授权；\n" +
                "3.在实名认证过程中，您需要提供面部特征信息进行相关的认证工作。如果您不提供以上信息，您将可能无法获得相关服务，但将不会影响您使用我们产品或服务的基本功能；\n" +
                "4.为了更好地提供服务和保障账号安全，在您使用APP的过程中，我们需要申请IMEI、IMSI、设备MAC地址、软件列表、设备序列号、AndroidID、日志信息、读取WIFI的BSSID，您可以随时开启或关闭此项授权；\n" +
                "5.您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；\n" +
                "6.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;点击同意并进入即表示您已阅读并同意全部条款。我们非常重视您的隐私和个人信息保护。" +
                "详情您可以点击《用户服务协议》和《隐私政策》、《网络安全承诺书》进行了解。";
        // The dialog is read from the bean after DialogBase.show, so the body text is filled into
        // an already shown dialog; if either the dialog or the content view is missing, the text
        // is skipped.
        Dialog dialog = dialogBean.getDialog();
        if (dialog != null) {
            TextView contentView = dialog.findViewById(R.id.loginAgreementContent);
            if (contentView != null) {
                contentView.setText(content);
                setContentClickListener(activity, contentView);
            }
        }

    }

    /**
     * Reads the text back from the view, adds every span to one SpannableString, and only then
     * sets it. Without LinkMovementMethod the ClickableSpans would draw but never receive clicks.
     */
    private void setContentClickListener(Activity activity, TextView view) {
        String source = view.getText().toString();
        SpannableString agreement = new SpannableString(source);
        // 获取用户服务协议
        loadUserAgreement(activity, source, agreement);

        // 获取隐私政策
        loadPrivatePolicy(activity, source, agreement);

        // 获取全部用户信息加粗
        loadUserInfo(source, agreement);
        // 网络安全承诺书
        loadNetProtocol(activity, source, agreement);


        view.setText(agreement);
        // 控制链接响应（后面加这个方法，否则无法触发超链接）
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loadUserAgreement(Activity activity, String source, SpannableString agreement) {
        // 获取用户服务协议
        String protocolStr = "《用户服务协议》";
        // The title must occur in source: a -1 index would give setSpan an invalid range. With a
        // single occurrence, both indexes are equal and the two spans cover the same range.
        int protocolIndex = source.indexOf(protocolStr);
        int protocolIndex2 = source.lastIndexOf(protocolStr);

        // Two span objects are needed because calling setSpan again with the same object moves it
        // to the new range instead of adding a second copy.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses page type 2, the same value the loginUserAgree view passes in the
                // two-argument show.
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link text takes R.color.main_color and drops the default underline.
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };

        agreement.setSpan(clickableSpan, protocolIndex, protocolIndex + protocolStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(clickableSpan2, protocolIndex2, protocolIndex2 + protocolStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    private void loadPrivatePolicy(Activity activity, String source, SpannableString agreement) {
        // Same first-and-last occurrence scheme as loadUserAgreement, with page type 1, the value
        // used by the loginPrivate view.
        String privateStr = "《隐私政策》";
        int privateIndex = source.indexOf(privateStr);
        int privateIndex2 = source.lastIndexOf(privateStr);

        // Separate span instances for the two occurrences, for the same reason as in
        // loadUserAgreement.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        agreement.setSpan(clickableSpan, privateIndex, privateIndex + privateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(clickableSpan2, privateIndex2, privateIndex2 + privateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void loadUserInfo(String source, SpannableString agreement) {
        // This sentence is item 3 in both text variants; indexOf must find it, or the StyleSpan
        // range would start at -1.
        String userInfoStr = "在实名认证过程中，您需要提供面部特征信息进行相关的认证工作";
        int userInfoIndex = source.indexOf(userInfoStr);
        agreement.setSpan(new StyleSpan(Typeface.BOLD), userInfoIndex, userInfoIndex + userInfoStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void loadNetProtocol(Activity activity, String source, SpannableString agreement) {
        // When the text has no network security commitment, this returns before any span is built.
        if (TextUtils.isEmpty(AppInit.getNetProtocol())) {
            return;
        }

        String netStr = "《网络安全承诺书》";
        int netIndex = source.indexOf(netStr);
        int netIndex2 = source.lastIndexOf(netStr);

        // Page type 13 matches the loginPromise view in the two-argument show.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        // Unlike the other helpers, this one checks the index before setting the span. The title
        // never starts at offset 0 in the text, so the check only skips the not-found case, -1.
        if (netIndex > 0) {
            agreement.setSpan(clickableSpan, netIndex, netIndex + netStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        if (netIndex2 > 0) {
            agreement.setSpan(clickableSpan2, netIndex2, netIndex2 + netStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }


    /**
     * Takes effect only when called before show(activity, callback), because the bean is read
     * while that dialog is being built.
     */
    public void setQuickLoginBean(QuickLoginBean quickLoginBean) {
        this.quickLoginBean = quickLoginBean;
    }

    /**
     * Returns silently, without calling back, if the activity is null, finishing or destroyed, so
     * no window is attached to a dead activity.
     */
    public void show(Activity activity, BelvetiaCallbackBoolean callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int layout_id;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            layout_id = AppUtils.getLayoutId("lljytcbl_eleven_login_agreement_start_dialog_layout");
        } else {
            layout_id = R.layout.lljytcbl_login_agreement_start_dialog_layout;
        }
        // Not cancelable, so the only ways out are the agree and disagree buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog)
                .setContentView(layout_id)
                .setCancelable(false)
                .fullWidth()
                .create();
        View agree = dialog.findViewById(R.id.loginAgreeContinue);
        // Stores consent and calls back before dismissing. Dismiss and reporting failures are
        // caught, so click tracking still runs.
        agree.setOnClickListener(v -> {
            BelvetiaCacheData3.INSTANCE.setCheckAgreement(true);
            if (callback != null) {
                callback.onBack(true);
            }
            try {
                dialog.dismiss();
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tyyhxytk_ty_Register.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View disagree = dialog.findViewById(R.id.loginDisagree);
        // Stores a false consent flag and dismisses, but never calls the callback, so the caller
        // hears only about agreement.
        disagree.setOnClickListener(v -> {
            try {
                BelvetiaCacheData3.INSTANCE.setCheckAgreement(false);
                dialog.dismiss();
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tyyhxytk_bty_Register.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The pop event is reported only after show returns without an exception.
        try {
            dialog.show();
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.pop_tyyhxytk_Register.getEventID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These views are looked up and wired after show, so the links work from the first frame
        // in which the dialog is visible.
        TextView userAgree = dialog.findViewById(R.id.loginUserAgree);
        TextView privateTv = dialog.findViewById(R.id.loginPrivate);
        TextView promiseTv = dialog.findViewById(R.id.loginPromise);
        userAgree.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        privateTv.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        promiseTv.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Reveals the extra protocol view, wraps its name in 《》, and opens the bean's URL through
        // the String overload of gotoWebAgentActivity rather than a page type. The URL is read at
        // click time, not when the dialog is built.
        if (quickLoginBean != null) {
            TextView quickProtocol = dialog.findViewById(R.id.loginUserQuickAgree);
            quickProtocol.setVisibility(View.VISIBLE);
            String content = "《" + quickLoginBean.getProtocolName() + "》";
            quickProtocol.setText(content);
            quickProtocol.setOnClickListener(v -> {
                String url = quickLoginBean.getProtocolUrl();
                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

}
