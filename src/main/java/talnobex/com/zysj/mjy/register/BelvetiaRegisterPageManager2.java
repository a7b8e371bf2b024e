/*
 * Runs the style-2 registration form: it restores or defaults the avatar, nickname, gender,
 * birthday and invite code, keeps them in the shared page data as the user edits, and validates
 * them on submit. Submitting shows a loading view and uploads a locally chosen avatar. It then
 * builds its URL from a fetched domain, obtains a YiDun token and sends the base-info request. On
 * success it fills the user cache and opens the home page; a gender-specific branch decides
 * whether the page data is recycled. The back button offers a retention prompt that can either run
 * the same submit path or finish the page. Every outcome is also recorded through the ShenCe
 * helper.
 */
package talnobex.com.zysj.mjy.register;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.dialog.BelvetiaUploadAvatarTipDialogDialog;
import com.jaltavel.mjy.manager.BelvetiaGDTManager;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.PerfectNew;
import belvetia.app.data.bean.PerfectRespond;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.CallbackString;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.request.BelvetiaRequestOss;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaDateDialog;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.badabcfd.dbbfecad.interf.BelvetiaIAccountState;
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaUploadIconManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;

import java.io.File;

/**
 * Drives the style-2 registration page. All form values live in static fields of
 * BelvetiaRegisterPageData, which each init method reads and updates.
 */
public class BelvetiaRegisterPageManager2 {

    /**
     * Log tag passed to BelvetiaLogUtil when the uploaded avatar URL is logged.
     */
    private final String TAG = "RegisterPageManager2_";

    /**
     * 是否点击过提交注册资料
     */
    private boolean isClickSubmit = false;

    /**
     * Token from the last YiDun callback in uploadUserInfo; the quit branch of doBack only checks
     * whether it is still empty, to word the abandonment record.
     */
    private String yiDunToken = "";

    /**
     * Binds the top-left back area; the page should call this once its layout is set, since the
     * view is looked up by id.
     */
    public void initTopBack(Activity activity) {
        LinearLayout clickBack = activity.findViewById(R.id.topBackLeftClick);
        clickBack.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_ReturnBT_inRegisterPage_Style2_UI1zyq_np");
            AppUtil.trackEvent(activity, "click_ReturnBT_inRegisterPage_Style2_UI4");
            // Marks the ShenCe session as not activated before the retention prompt is shown,
            // whichever choice the user then makes.
            BelvetiaShenCeTrackHelper.INSTANCE.active(false);
            if (activity != null && !activity.isFinishing()) {
                doBack(activity);
            }
        });
    }

    /**
     * Shows the second-stay prompt and acts on its answer: 0 continues (for gender 1 this submits
     * at once, with no field validation), 1 quits and finishes the activity. Exceptions from the
     * prompt are caught and only printed.
     */
    public void doBack(Activity activity) {
        BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ReturnBT_InGenderPage.getEventID());
        try {
            // An unset gender (-1) is treated as female (0) here, so the prompt and the branches
            // below never see -1; choiceGender, by contrast, defaults to male.
            if (BelvetiaRegisterPageData.gender == -1) {
                BelvetiaRegisterPageData.gender = 0;
            }
            // The continue branch submits only for gender 1; for gender 0 it only records an event
            // and leaves the user on the form.
            AppUtil.isShowSecondStay(activity, BelvetiaRegisterPageData.gender, traceback -> {
                if (traceback == 0) {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_WaitBT_DetentionBox_InGenderPage.getEventID());
                    //点击继续体验部分
                    if (BelvetiaRegisterPageData.gender == 1) {
                        AppUtil.trackEvent(activity, "click_GetBT_Male_inRegisterPage_Style2_UI4");
                        //男
                        BelvetiaMyLoadViewManager.show(activity);
                        // Same chain as the submit button: the user info is sent only when
                        // uploadIcon reports 1.
                        uploadIcon(activity, isSuccess -> {
                            if (isSuccess == 1) {
                                uploadUserInfo(activity);
                            }
                        });
                    } else {
                        AppUtil.trackEvent(activity, "click_GetBT_Female_inRegisterPage_Style2_UI4");
                    }
                } else if (traceback == 1) {
                    // The abandonment reason has three wordings: no submit tried, submit tried but
                    // no YiDun token yet, or submit tried with a token.
                    if (isClickSubmit) {
                        if (TextUtils.isEmpty(yiDunToken)) {
                            track(false, "用户放弃注册，已点击过提交注册，且易盾信息为null");
                        } else {
                            track(false, "用户放弃注册，已点击过提交注册");
                        }
                    } else {
                        track(false, "用户放弃注册，未点击提交注册资料");
                    }
                    // 点击结束体验
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_QuitBT_DetentionBox_InGenderPage.getEventID());
                    // Only the male path clears the shared page data before leaving; for gender 0
                    // the values stay and can be restored when the page is opened again.
                    if (BelvetiaRegisterPageData.gender == 1) {
                        BelvetiaRegisterPageData.recycle();
                        AppUtil.trackEvent(activity, "click_GiveUpBT_Male_inRegisterPage_Style2_UI4");
                    } else {
                        AppUtil.trackEvent(activity, "click_GiveUpBT_Female_inRegisterPage_Style2_UI4");
                    }
                    // Finishes the page whichever gender was set, after the quit record and events
                    // are sent.
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the current avatar and binds the tap that picks a new one. An empty path is first
     * restored from stored data; if that is also empty, the default icon for the gender is used.
     * With gender -1 neither default applies and the path stays empty.
     */
    public void choiceIcon(Activity activity) {
        ImageView icon = activity.findViewById(R.id.registerIcon2);
        // Only an empty path is refilled, so a path already chosen in this session survives
        // re-initialising the page.
        if (TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath)) {
            BelvetiaRegisterPageData.localIconPath = BelvetiaRegisterPageData.getLocalIconPath();
            if (BelvetiaRegisterPageData.gender == 1 && TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath)) {
                BelvetiaRegisterPageData.localIconPath = AppInit.defaultIconBoy();
                loadIconPath(icon, BelvetiaRegisterPageData.localIconPath);
            }
            if (BelvetiaRegisterPageData.gender == 0 && TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath)) {
                BelvetiaRegisterPageData.localIconPath = AppInit.defaultIconGirl();
                loadIconPath(icon, BelvetiaRegisterPageData.localIconPath);
            }
        }
        // Paths containing "http" are remote defaults and are not checked on disk; a local path is
        // shown only if the file still exists, otherwise the view keeps what it had.
        if (!TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath) && !BelvetiaRegisterPageData.localIconPath.contains("http")) {
            File settingNewItemFile = new File(BelvetiaRegisterPageData.localIconPath);
            if (settingNewItemFile.exists()) {
                //有自定义头像，则加载自定义头像路径
                loadIconPath(icon, BelvetiaRegisterPageData.localIconPath);
            }
        }
        // The tap first records events, then either shows the avatar tip dialog or goes straight
        // to the picker.
        icon.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_UploadAvatarBT_inRegisterPage_Style2_UI4");
            AppUtil.trackEvent(activity, "click_UploadAvatarBT_inRegisterPage_Style2_UI1zyq_np");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_UploadAvatar_InAvatarPage.getEventID());
            // The dialog flag depends on gender: 0 reads the female setting, every other value
            // (including -1) reads the male one.
            boolean isShowAvatarDialogWoman = BelvetiaRegisterPageData.gender == 0 ? AppInit.isShowAvatarDialogWoman() : AppInit.isShowAvatarDialogMan();
            if (isShowAvatarDialogWoman) {
                BelvetiaUploadAvatarTipDialogDialog uploadAvatarTipDialogDialog =
                        BelvetiaUploadAvatarTipDialogDialog.Companion.newInstance("DongcheRegisterPageStyle2Ffdccdce",
                                BelvetiaRegisterPageData.gender, isSuccess -> {
                                    // 选择头像
                                    loadIcon(activity, icon);
                                });
                // Requires the activity to be a FragmentActivity; any other Activity fails with a
                // ClassCastException here.
                uploadAvatarTipDialogDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "BelvetiaUploadAvatarTipDialogDialog");
            } else {
                loadIcon(activity, icon);
            }
        });
    }

    /**
     * Opens the picker and stores the returned local path, which clickNext and uploadIcon later
     * read; a picked file path has no "http", so it counts as a real avatar for the female check.
     */
    public void loadIcon(Activity activity, ImageView icon) {
        new BelvetiaUploadIconManager().getIconLocalPath(activity, localIconPath -> {
            BelvetiaRegisterPageData.localIconPath = localIconPath;
            loadIconPath(icon, localIconPath);
        });
    }

    /**
     * Fills the nickname field from page data, then stored data, and if both are empty asks for a
     * random name. It also keeps nickName, editName and randomName in step with every edit.
     */
    public void editNickName(Activity activity) {
        EditText et = activity.findViewById(R.id.registerEtName2);
        // Restoring happens before the watcher below is attached, so setText here does not go
        // through afterTextChanged and editName keeps its old value.
        if (TextUtils.isEmpty(BelvetiaRegisterPageData.nickName)) {
            BelvetiaRegisterPageData.nickName = BelvetiaRegisterPageData.getNickName();
        }
        if (TextUtils.isEmpty(BelvetiaRegisterPageData.nickName)) {
            startRandomNickName(activity);
        } else {
            et.setText(BelvetiaRegisterPageData.nickName);
        }
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                AppUtil.trackEvent(activity, "click_NicknameInputBox_inRegisterPage_Style2_UI4");
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NicknamelB_InNicknamePage.getEventID());
            }
        });
        // The watcher is added after the initial text, so only later changes (typing or
        // startRandomNickName's setText) update the fields.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text matching the last random name counts as not edited, so editName is cleared;
                // anything else clears randomName. Example: random "Ann" shown gives editName "",
                // randomName "Ann"; typing "Anne" gives editName "Anne", randomName "", and a
                // gender switch will then keep "Anne".
                if (s != null) {
                    BelvetiaRegisterPageData.nickName = BelvetiaRegisterPageData.editName = s.toString();
                    if (TextUtils.equals(BelvetiaRegisterPageData.editName, BelvetiaRegisterPageData.randomName)) {
                        BelvetiaRegisterPageData.editName = "";
                    } else {
                        BelvetiaRegisterPageData.randomName = "";
                    }
                }
            }
        });
    }

    /**
     * Binds the dice button; each tap replaces the current name, even one the user typed.
     */
    public void randomNickName(Activity activity) {
        View randomName = activity.findViewById(R.id.registerRandomName2);
        randomName.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_RandomNicknameBT_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickRandomUsername.getEventID());
            startRandomNickName(activity);
        });
    }

    /**
     * Fetches a random name and, if it is not empty, makes it the current one. It is stored under
     * KEY_RANDOM_NICKNAME so track can tell a random name from a typed one.
     */
    private void startRandomNickName(Activity activity) {
        BelvetiaRegisterPageData.getRandomNickName(randomNickName -> {
            // An empty result leaves the field and all three name values untouched.
            if (TextUtils.isEmpty(randomNickName)) {
                return;
            }
            // editName and randomName are set before setText, so the watcher sees text equal to
            // randomName and keeps editName empty, marking the name as not edited.
            BelvetiaRegisterPageData.editName = "";
            BelvetiaRegisterPageData.randomName = randomNickName;
            BelvetiaRegisterPageData.nickName = randomNickName;
            SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_RANDOM_NICKNAME, randomNickName);

            EditText et = activity.findViewById(R.id.registerEtName2);
            et.setText(BelvetiaRegisterPageData.randomName);
        });
    }

    /**
     * Resolves the gender, paints both buttons and binds them. Each switch resets the birthday to
     * the new gender's default and, when the name was not typed by the user, fetches a fresh
     * random name.
     */
    public void choiceGender(Activity activity) {
        // -1 means unset: the stored gender is used if there is one, otherwise male (1).
        if (BelvetiaRegisterPageData.gender == -1) {
            int genderTemp = BelvetiaRegisterPageData.getGender();
            if (genderTemp == -1) {
                // 默认为男性
                BelvetiaRegisterPageData.gender = 1;
            } else {
                BelvetiaRegisterPageData.gender = genderTemp;
            }
        }

        View boy = activity.findViewById(R.id.registerGenderBoy2);
        View girl = activity.findViewById(R.id.registerGenderGirl2);
        updateChoiceGenderUi(activity, boy, girl);
        boy.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_MaleBT_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_MaleBT_InGenderPage.getEventID());
            BelvetiaRegisterPageData.gender = 1;
            // Switching gender overwrites any birthday the user picked with that gender's fixed
            // default.
            resetBirthDay(activity);
            updateChoiceGenderUi(activity, boy, girl);
            // A fresh random name is requested when editName is empty or equals the random name,
            // which means the current name was not typed by the user.
            if (TextUtils.equals(BelvetiaRegisterPageData.randomName, BelvetiaRegisterPageData.editName) || TextUtils.isEmpty(BelvetiaRegisterPageData.editName)) {
                startRandomNickName(activity);
            }
        });
        girl.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_FemaleBT_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_FemaleBT_InGenderPage.getEventID());
            BelvetiaRegisterPageData.gender = 0;
            resetBirthDay(activity);
            updateChoiceGenderUi(activity, boy, girl);
            if (TextUtils.equals(BelvetiaRegisterPageData.randomName, BelvetiaRegisterPageData.editName) || TextUtils.isEmpty(BelvetiaRegisterPageData.editName)) {
                startRandomNickName(activity);
            }
        });
    }

    /**
     * Applies selected and unselected styles to both gender buttons and reloads the avatar.
     * Colours and drawables start from shared defaults, and the UI type can override them.
     */
    private void updateChoiceGenderUi(Activity activity, View boyView, View girlView) {

        ImageView icon = activity.findViewById(R.id.registerIcon2);

        TextView boyName = activity.findViewById(R.id.registerGenderBoyName2);
        ImageView boyIcon = activity.findViewById(R.id.registerGenderBoyIcon2);
        TextView girlName = activity.findViewById(R.id.registerGenderGirlName2);
        ImageView girlIcon = activity.findViewById(R.id.registerGenderGirlIcon2);

        // 默认样式资源
        int girlBg10 = R.drawable.lljytcbl_ui_four_register_gender_bg_girl_check_2;
        int girlIcon5 = R.mipmap.lljytcbl_icon_female;
        int nameColor5 = activity.getColor(R.color.color_AEAEB2);
        int girlNameColor5 = activity.getColor(R.color.color_AEAEB2);
        int girlNameSelectColor7 = activity.getColor(R.color.white);
        int boyNameSelectColor8 = activity.getColor(R.color.white);

        int boyUnSelectBg = R.drawable.lljytcbl_ui_four_register_gender_bg_boy_uncheck_2;
        int boyBg10 = R.drawable.lljytcbl_ui_four_register_gender_bg_boy_check_2;
        int girlUnSelectIcon = R.mipmap.lljytcbl_icon_female_uncheck;
        int girlUnSelectBg = R.drawable.lljytcbl_ui_four_register_gender_bg_girl_uncheck_2;
        int boyUnSelectIcon = R.mipmap.lljytcbl_icon_male_uncheck;
        int boyIcon10 = R.mipmap.lljytcbl_icon_male;


        // UI12, UI13 and UI14 change only text colours; UI11 also swaps every icon and background
        // for resources looked up by name. Any other type keeps the defaults.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI14:
                nameColor5 = activity.getColor(R.color.main_color_default);
                girlNameColor5 = activity.getColor(R.color.main_color_default);
                girlNameSelectColor7 = activity.getColor(R.color.main_color);
                boyNameSelectColor8 = activity.getColor(R.color.main_color);
                break;
            case UI13:
                nameColor5 = activity.getColor(R.color.main_color_default);
                girlNameColor5 = activity.getColor(R.color.main_color_default);
                girlNameSelectColor7 = activity.getColor(R.color.main_color);
                boyNameSelectColor8 = Color.parseColor("#B110FD");
                break;
            case UI12:
                nameColor5 = activity.getColor(R.color.main_color_default);
                girlNameColor5 = activity.getColor(R.color.main_color_default);
                girlNameSelectColor7 = activity.getColor(R.color.main_color);
                boyNameSelectColor8 = Color.parseColor("#B110FD");
                break;
            case UI11: {
                nameColor5 = Color.parseColor("#776982");
                girlNameColor5 = Color.parseColor("#776982");
                girlNameSelectColor7 = Color.parseColor("#FF6DDF");
                boyNameSelectColor8 = Color.parseColor("#508BFF");

                boyIcon10 = AppUtils.getImageId("lljytcbl_eleven_register_gender_icon_boy_check");
                boyBg10 = AppUtils.getDrawableId("lljytcbl_eleven_register_gender_check_bg_boy");
                boyUnSelectIcon = AppUtils.getImageId("lljytcbl_eleven_register_gender_icon_boy_uncheck");
                boyUnSelectBg = AppUtils.getDrawableId("lljytcbl_eleven_register_gender_uncheck_bg_boy");
                girlIcon5 = AppUtils.getImageId("lljytcbl_eleven_register_gender_icon_girl_check");
                girlBg10 = AppUtils.getDrawableId("lljytcbl_eleven_register_gender_check_bg_girl");
                girlUnSelectIcon = AppUtils.getImageId("lljytcbl_eleven_register_gender_icon_girl_uncheck");
                girlUnSelectBg = AppUtils.getDrawableId("lljytcbl_eleven_register_gender_uncheck_bg_girl");
                break;
            }
            default:
                break;
        }


        // Gender 0 highlights the girl button; every other value, including -1, highlights the boy
        // button.
        if (BelvetiaRegisterPageData.gender == 0) {
            boyName.setTextColor(nameColor5);
            boyIcon.setBackgroundResource(boyUnSelectIcon);
            boyView.setBackgroundResource(boyUnSelectBg);
            girlName.setTextColor(girlNameSelectColor7);
            girlIcon.setBackgroundResource(girlIcon5);
            girlView.setBackgroundResource(girlBg10);

            // An empty path or a remote default ("http") is replaced by the default icon for the
            // selected gender, so switching gender changes the default avatar but keeps a locally
            // picked photo.
            if (TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath) || BelvetiaRegisterPageData.localIconPath.contains("http")) {
                BelvetiaRegisterPageData.localIconPath = AppInit.defaultIconGirl();
            }
        } else {
            boyName.setTextColor(boyNameSelectColor8);
            boyIcon.setBackgroundResource(boyIcon10);
            boyView.setBackgroundResource(boyBg10);
            girlName.setTextColor(girlNameColor5);
            girlIcon.setBackgroundResource(girlUnSelectIcon);
            girlView.setBackgroundResource(girlUnSelectBg);
            if (TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath) || BelvetiaRegisterPageData.localIconPath.contains("http")) {
                BelvetiaRegisterPageData.localIconPath = AppInit.defaultIconBoy();
            }
        }

        // 更新头像
        loadIconPath(icon, BelvetiaRegisterPageData.localIconPath);
    }

    /**
     * Shows the birthday, taking it from page data, then stored data, then the gender's fixed
     * default, and binds the date picker. A default set here is not written to
     * KEY_UPLOAD_BIRTHDAY, so track reports an empty birthday until the user picks one.
     */
    public void choiceBirth(Activity activity) {
        if (TextUtils.isEmpty(BelvetiaRegisterPageData.birth)) {
            BelvetiaRegisterPageData.birth = BelvetiaRegisterPageData.getBirthday();
        }
        LinearLayout parent = activity.findViewById(R.id.registerBirth2);
        TextView detail = activity.findViewById(R.id.registerBirthDetail2);
        if (!TextUtils.isEmpty(BelvetiaRegisterPageData.birth)) {
            detail.setText(BelvetiaRegisterPageData.birth);
        } else {
            if (BelvetiaRegisterPageData.gender == 1) {
                BelvetiaRegisterPageData.birth = "1990-01-01";
            } else {
                BelvetiaRegisterPageData.birth = "1995-01-01";
            }
            detail.setText(BelvetiaRegisterPageData.birth);
        }
        // The picker opens on the current value; its result replaces birth and the label.
        parent.setOnClickListener(v -> {
            AppUtil.trackEvent(activity, "click_BirthdayInputBox_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickAgeBT.getEventID());
            BelvetiaDateDialog dateDialog = new BelvetiaDateDialog();
            dateDialog.show(activity, BelvetiaRegisterPageData.birth, new CallbackString() {
                @Override
                public void onBack(String info) {
                    BelvetiaRegisterPageData.birth = info;
                    // An empty pick falls back to AppInit.birthdayDefault() without storing it;
                    // only a real pick is stored for track.
                    if (TextUtils.isEmpty(info)) {
                        BelvetiaRegisterPageData.birth = AppInit.birthdayDefault();
                    } else {
                        SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_UPLOAD_BIRTHDAY, info);
                    }
                    detail.setText(BelvetiaRegisterPageData.birth);
                }
            });
        });
    }

    /**
     * Sets birth and its label to the fixed default for the current gender (1 or otherwise),
     * dropping any earlier choice.
     */
    private void resetBirthDay(Activity activity) {
        TextView detail = activity.findViewById(R.id.registerBirthDetail2);
        if (BelvetiaRegisterPageData.gender == 1) {
            BelvetiaRegisterPageData.birth = "1990-01-01";
            detail.setText("1990-01-01");
        } else {
            BelvetiaRegisterPageData.birth = "1995-01-01";
            detail.setText("1995-01-01");
        }
    }

    /**
     * Fills the invite field from page data, stored data and the invite cache, sets a hint that
     * says whether the code is required, and mirrors later edits into inviteCode.
     */
    public void editInviteCode(Activity activity) {
        EditText et = activity.findViewById(R.id.registerInviteContent2);

        if (TextUtils.isEmpty(BelvetiaRegisterPageData.inviteCode)) {
            BelvetiaRegisterPageData.inviteCode = BelvetiaRegisterPageData.getInviteCode();
        }
        if (!TextUtils.isEmpty(BelvetiaRegisterPageData.inviteCode)) {
            et.setText(BelvetiaRegisterPageData.inviteCode);
        }

        // The hint only tells the user; the required check itself is done again in clickNext.
        if (!AppInit.isNeedInviteCode()) {
            et.setHint("邀请码(选填)");
        } else {
            et.setHint("邀请码(必填)");
        }

        // Cached invite info wins over the restored value; it is written to inviteCode directly
        // because the text watcher is not attached yet.
        String cacheInfo = BelvetiaCacheDataUtils.INSTANCE.getInviteInfo();
        if (!TextUtils.isEmpty(cacheInfo)) {
            //如果有缓存数据邀请码，直接设置邀请码内容，用户看到的就是已有邀请码缓存数据，同时更新使用到邀请码的缓存数据
            et.setText(cacheInfo);
            BelvetiaRegisterPageData.inviteCode = cacheInfo;
        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    BelvetiaRegisterPageData.inviteCode = s.toString();
                }
            }
        });
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                AppUtil.trackEvent(activity, "click_InvitationCode_inRegisterPage_Style2_UI4");
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_InvitationCode_InNicknamePage.getEventID());
            }
        });

    }

    /**
     * Binds the submit button: a press overlay and then the validation and submit chain.
     */
    public void clickNext(Activity activity) {

        View nextBtnPress = activity.findViewById(R.id.registerNextPress);

        FrameLayout nextBtn = activity.findViewById(R.id.registerNextParent);
        // Shows the overlay on ACTION_DOWN and hides it on ACTION_UP only.
        nextBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nextBtnPress.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                nextBtnPress.setVisibility(View.GONE);
            }
            // Returning false leaves the event unconsumed, so the click listener below still runs.
            return false;
        });
        // isClickSubmit is set before validation, so even a failed attempt changes the abandonment
        // reason doBack records.
        nextBtn.setOnClickListener(v -> {
            isClickSubmit = true;
            AppUtil.trackEvent(activity, "click_EnterAppBT_inRegisterPage_Style2_UI1zyq_np");
            AppUtil.trackEvent(activity, "click_EnterAppBT_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_NextStepBT_InGenderPage.getEventID());
            // Checks run in order (nickname, birthday, invite code if required, avatar for women
            // unless allowed to skip); the first failure toasts, records the reason and stops.
            if (TextUtils.isEmpty(BelvetiaRegisterPageData.nickName)) {
                AppUtil.trackEvent(activity, "Enternamef_inRegisterPage_Style2_UI1zyq_np");
                ToastUtil.showToast("请填写昵称");
                track(false, "用户未填写昵称");
                return;
            }
            if (TextUtils.isEmpty(BelvetiaRegisterPageData.birth)) {
                AppUtil.trackEvent(activity, "Enterbrithdayf_inRegisterPage_Style2_UI1zyq_np");
                ToastUtil.showToast("请填写生日");
                track(false, "用户未填写生日");
                return;
            }
            if (AppInit.isNeedInviteCode()) {
                if (TextUtils.isEmpty(BelvetiaRegisterPageData.inviteCode)) {
                    AppUtil.trackEvent(activity, "Enteryaoqingmf_inRegisterPage_Style2_UI1zyq_np");
                    ToastUtil.showToast("请填写邀请码");
                    track(false, "用户未填写邀请码");
                    return;
                }
            }
            // A female user needs a local avatar: an empty path or a remote default ("http")
            // fails, unless girlAvatarNoChose allows skipping.
            if (BelvetiaRegisterPageData.gender == 0 && !BelvetiaConfigValue.girlAvatarNoChose()) {
                if (TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath) || BelvetiaRegisterPageData.localIconPath.contains("http")) {
                    AppUtil.trackEvent(activity, "portraitf_inRegisterPage_Style2_UI1zyq_np");
                    ToastUtil.showToast("请上传头像");
                    track(false, "用户未上传头像");
                    return;
                }
            }

            // The loading view shown here is closed by the failure callbacks or by the
            // registration result.
            BelvetiaMyLoadViewManager.show(activity);
            uploadIcon(activity, isSuccess -> {
                if (isSuccess == 1) {
                    uploadUserInfo(activity);
                }
            });

        });
    }


    /**
     * Sends a ShenCe record of the current form with the outcome flag and reason. Avatar URL and
     * birthday come from stored values, not page data, so they are empty until an upload succeeds
     * or a date is picked.
     */
    private void track(Boolean isSuccess, String msg) {
        String avatarUrl = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_UPLOAD_ICON, "");
        String gender = BelvetiaRegisterPageData.gender == 0 ? "女" : "男";
        String randomName = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_RANDOM_NICKNAME, "");
        String nickname = "";
        // The nickname is reported only if it differs from the last stored random name, so an
        // unedited random name is sent as "".
        if (!TextUtils.equals(BelvetiaRegisterPageData.nickName, randomName)) {
            // 用户编辑昵称
            nickname = BelvetiaRegisterPageData.nickName;
        }
        // Birthday comes from the KEY_UPLOAD_BIRTHDAY value, which choiceBirth writes only after a
        // real pick.
        String birthDay = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_UPLOAD_BIRTHDAY, "");
        String inviteCode = BelvetiaRegisterPageData.inviteCode;
        BelvetiaShenCeTrackHelper.INSTANCE.saveInformation(avatarUrl, gender, nickname, birthDay, inviteCode, isSuccess, msg);
    }


    /**
     * 上传头像，上传成功后回调
     */
    public void uploadIcon(Activity activity, CallbackInt callback) {
        //  用户未选择任何头像
        if (TextUtils.isEmpty(BelvetiaRegisterPageData.localIconPath)) {
            // With no avatar at all, women who must choose one are stopped with a toast and no
            // callback; everyone else is let through with 1.
            if (BelvetiaRegisterPageData.gender == 0 && !BelvetiaConfigValue.girlAvatarNoChose()) {
                ToastUtil.showToast("请上传头像");
                track(false, "用户未上传头像");
            } else if (callback != null) {
                callback.onBack(1);
            }
        } else if (BelvetiaRegisterPageData.gender == 1 && BelvetiaRegisterPageData.localIconPath.contains("http")) {
            //如果用户选择了默认头像则url是字符串，不需要再次上传
            uploadUserInfo(activity);
        } else if (BelvetiaRegisterPageData.gender == 0 && BelvetiaConfigValue.girlAvatarNoChose() && BelvetiaRegisterPageData.localIconPath.contains("http")) {
            //如果用户选择了默认头像则url是字符串，不需要再次上传
            uploadUserInfo(activity);
        } else {

            // Local file case: the image goes to the "img/" folder under a name of the current
            // millis plus ".png", and the callback gets 1 only after the public URL is built.
            AppUtil.trackEvent(activity, "oss_portrait_inRegisterPage_Style2_UI1zyq_np");
            BelvetiaUploadListener uploadListener = new BelvetiaUploadListener() {
                @Override
                public void uploadSuccess(String fileName, int index) {
                    // The upload result holds only the file name, so the public domain is fetched
                    // to build the URL; an empty domain closes the loader and stops with a toast.
                    BelvetiaRequestOss.getSourceDomain(activity, AppUtils.getUserId(), domainUrl -> {
                        if (TextUtils.isEmpty(domainUrl)) {
                            AppUtil.trackEvent(activity, "ossf_portrait_inRegisterPage_Style2_UI1zyq_np");
                            ToastUtil.showToast("图片上传异常");
                            BelvetiaMyLoadViewManager.close();
                            track(false, "上传头像异常，获取前缀链接失败");
                            return;
                        }
                        // The URL joins domain, "img/", the cached user id, "_" and the file name,
                        // e.g. <domain>img/<userId>_<millis>.png. It is also stored for track.
                        BelvetiaRegisterPageData.iconUrlPath = domainUrl + "img/" + CacheData.INSTANCE.getMUserId() + "_" + fileName;
                        BelvetiaLogUtil.logLogic(TAG, "头像上传链接：" + BelvetiaRegisterPageData.iconUrlPath);
                        SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_UPLOAD_ICON, BelvetiaRegisterPageData.iconUrlPath);
                        AppUtil.trackEvent(activity, "osss_portrait_inRegisterPage_Style2_UI1zyq_np");
                        callback.onBack(1);
                    });
                }

                @Override
                public void uploadFail(String msg) {
                    // Upload failure closes the loader, toasts the message and records it; the
                    // callback is not called, so registration does not start.
                    AppUtil.trackEvent(activity, "ossf_portrait_inRegisterPage_Style2_UI1zyq_np");
                    ToastUtil.showToast("头像上传失败：" + msg);
                    BelvetiaMyLoadViewManager.close();
                    track(false, "上传头像失败：" + msg);
                }

                @Override
                public void uploadProgress(long currentSize, long totalSize) {
                }
            };
            // Upload call: local path, target folder and name, the listener and the user id;
            // progress events are ignored.
            String fileName = System.currentTimeMillis() + ".png";
            BelvetiaUploadUtils util = BelvetiaUploadUtils.INSTANCE;
            util.upload("img/", fileName, BelvetiaRegisterPageData.localIconPath, 1, uploadListener, activity, AppUtils.getUserId());
        }
    }

    /**
     * Normalises the birthday and gender, then asks the YiDun helper for a token before
     * registering.
     */
    public void uploadUserInfo(Activity activity) {
        String birth = "";
        if (!TextUtils.isEmpty(BelvetiaRegisterPageData.birth)) {
            // Slashes become dashes, e.g. "1990/1/1" becomes "1990-1-1"; an empty birth is sent as
            // "".
            birth = BelvetiaRegisterPageData.birth.replace("/", "-");
        }
        // An unset gender is sent as male (1) and stays 1 in page data afterwards.
        if (BelvetiaRegisterPageData.gender == -1) {
            BelvetiaRegisterPageData.gender = 1;
        }

        String finalBirth = birth;
        // 获取易盾信息
        BelvetiaYiDunHelper.INSTANCE.register(yiDunToken -> {
            // The callback uses the current foreground activity from BelvetiaZyBaseAgent, not the
            // activity passed in. If that page is finishing, nothing is sent and only a failure
            // record is written.
            if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
                this.yiDunToken = yiDunToken;
                startRegister(BelvetiaZyBaseAgent.getActivity(), finalBirth, yiDunToken);
            } else {
                track(false, "获取易盾异常，拿不到当前activity");
            }
        });
    }

    /**
     * 通过易盾信息进行请求
     *
     * @param activity 页面
     * @param birth    生日
     */
    private void startRegister(Activity activity, String birth, String yiDunInfo) {
        // The request carries cached user id, uploaded icon URL, nickname, gender, normalised
        // birthday, invite code and the YiDun token.
        PerfectNew perfectNew = new PerfectNew(CacheData.INSTANCE.getMUserId(), BelvetiaRegisterPageData.iconUrlPath, BelvetiaRegisterPageData.nickName,
                BelvetiaRegisterPageData.gender, birth, BelvetiaRegisterPageData.inviteCode, 0, yiDunInfo);
        AppUtil.trackEvent(activity, "request_inRegisterPage_Style2_UI1zyq_np");
        RequestManager.completeBaseInfo(perfectNew, new RequestBack() {
            @Override
            public void onFail(String reason, int cmd, int code) {
                super.onFail(reason, cmd, code);

                // Failure records the reason, shows it in a toast, closes the loader and marks the
                // ShenCe session as not activated; the user stays on the form to retry.
                track(false, "上传注册信息失败：" + reason);
                AppUtil.trackEvent(activity, "requestf_inRegisterPage_Style2_UI1zyq_np");
                ToastUtil.showToast(reason);
                BelvetiaMyLoadViewManager.close();
                BelvetiaShenCeTrackHelper.INSTANCE.active(false);
            }

            @Override
            public void onSuccess(Object info, String msg, int cmd, int code) {
                super.onSuccess(info, msg, cmd, code);

                // GDT 完成注册
                BelvetiaGDTManager.INSTANCE.logAction("REGISTER");

                track(true, "上传注册信息成功");
                AppUtil.trackEvent(activity, "requests_inRegisterPage_Style2_UI1zyq_np");
                // 填入个人基础数据
                CacheData data = CacheData.INSTANCE;
                data.setMNick(BelvetiaRegisterPageData.nickName);
                data.setMSex(BelvetiaRegisterPageData.gender);
                /**
                 * 填入缓存
                 */
                // 如果 性别为 女
                if (data.getMSex() == 0) {
                    // For gender 0 the cached avatar is the default girl icon while the uploaded
                    // URL goes only into the review avatar; for other genders both hold the
                    // uploaded URL.
                    data.setMAvatar(AppInit.defaultIconGirl());
                } else {
                    data.setMAvatar(BelvetiaRegisterPageData.iconUrlPath);
                }
                data.setMAvatarReview(BelvetiaRegisterPageData.iconUrlPath);

                // IM login starts and the loader closes before the account-state listener is told
                // the user logged in.
                BelvetiaIMLoginManager.init();

                BelvetiaMyLoadViewManager.close();

                BelvetiaAppAccountHelper.INSTANCE.getAccountInfoBean().setSexType(data.getMSex());
                BelvetiaIAccountState stateListener = BelvetiaGlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager();
                if (stateListener != null) {
                    stateListener.onUserLogin("注册成功");
                }
                // Navigation happens only when the response is a PerfectRespond; its auth tag
                // becomes the cached verify type.
                if (info != null && info instanceof PerfectRespond) {
                    data.setVerifyType(((PerfectRespond) info).getAuthTag());
                    // Gender 1 clears the page data and opens HomePage directly; gender 0 keeps
                    // the page data, updates the register state and goes through
                    // BelvetiaLoginManger.startHomeActivity.
                    if (BelvetiaRegisterPageData.gender == 1) {
                        BelvetiaRegisterPageData.recycle();
                        BelvetiaShenCeTrackHelper.INSTANCE.active(true);
                        AppUtils.startActivity(activity, HomePage.class, true);
                    } else {
                        BelvetiaCacheData3 cacheData3 = BelvetiaCacheData3.INSTANCE;
                        cacheData3.setRegisterState(-1);
                        if (BelvetiaConfigValue.isNewTrackRule()) {
                            cacheData3.setNewRegister(true);
                        }
                        if (BelvetiaConfigValue.isNewTrackRule()) {
                            cacheData3.setNewRegister(true);
                        }
                        BelvetiaShenCeTrackHelper.INSTANCE.active(true);
                        BelvetiaLoginManger.startHomeActivity(activity, 6, true, 66);
                    }
                } else {
                    // Any other response leaves the user on this page with the loader closed and
                    // the session marked not activated.
                    BelvetiaShenCeTrackHelper.INSTANCE.active(false);
                }
            }
        });
        // Records an in-progress entry right after the request call returns; the result callbacks
        // add their own record.
        track(false, "正在上传中");
    }

    /**
     * Shows an avatar as a circle for UI12, UI13 and UI14, and as a rounded rectangle (all
     * corners, argument 12) for other UI types.
     */
    private void loadIconPath(ImageView iconView, String localIconPath) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 ||
                BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
            GlideUtilNew.loadCircleIcon(iconView, localIconPath);
        } else {
            GlideUtilNew.loadRoundIcon(iconView, localIconPath, BelvetiaGlideEnum.ALL, 12);
        }
    }
}
