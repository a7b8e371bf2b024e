/*
 * Static helpers that fill and edit the profile-edit activity. They render the base and extra info
 * rows, the character and hobby tag chips, the voice sign, the true-love sign, the avatar, the
 * album and the reward tips fetched by updateEditDetailInfo. Row clicks either open a picker
 * dialog, which saves through updateInfo, or start another activity. In the second case the row's
 * TextView is kept in a static WeakReference, the other screen leaves its result in a Constants
 * field, and update() writes that result back after a save succeeds. Each successful save also
 * refetches the detail info, so the reward tips reflect the change.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaEditNickNameActivityEeabbdee;
import com.jaltavel.mjy.ui.activity.BelvetiaProfessionActivityBddbbdec;
import com.jaltavel.mjy.ui.activity.BelvetiaSignTrueLoveActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSoundSignActivity;

import belvetia.app.data.bean.AlbumItemInfo;
import belvetia.app.data.bean.ColorData;
import belvetia.app.data.bean.EditInfoOne;
import belvetia.app.data.bean.EditInfoThree;
import belvetia.app.data.bean.EditInfoTwo;
import belvetia.app.data.bean.EditUserBaseInfo;
import belvetia.app.data.bean.EditUserDetailInfo;
import belvetia.app.data.bean.EditUserDetailRequest;
import belvetia.app.data.bean.ModifyInfoRes;
import belvetia.app.data.bean.ModifyUserInfo;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BelvetiaEditInfoManager {

    /**
     * TextViews waiting for a result from another activity: the true-love sign, the nickname and
     * the profession. Held weakly so a closed activity's views can still be collected; update()
     * writes each one once and then drops it.
     */
    private static WeakReference signTvRef, nameTvRef, professionTvRef;
    /**
     * Whether the voice sign is playing. A tap on the voice bubble flips it, and the completion
     * callback of playVoice sets it back to false.
     */
    private static boolean isPlayVoice;
    /**
     * Value sent with the "完善资料" tracking call after each successful save. Opening the voice sign
     * recorder sets it to 0.
     */
    public static long visitTime;
    /**
     * Set by isNoEditData from the detail info's J through P fields.
     */
    public static boolean isNoEdit;

    /**
     * Requests the edit detail info for the cached user id. On success it refreshes the reward
     * tips and isNoEdit. A result of any other type, or a failure, changes nothing here.
     */
    public static void updateEditDetailInfo(final Activity activity) {
        if (activity == null) {
            return;
        }
        RequestManager.getEditDetailInfo(new EditUserDetailRequest(CacheData.INSTANCE.getMUserId()), null, new RequestBack() {
            @Override
            public void onSuccess(Object obj, String message, int success, int code) {
                super.onSuccess(obj, message, success, code);
                if (obj instanceof EditUserDetailInfo) {
                    EditUserDetailInfo editUserDetailInfo = (EditUserDetailInfo) obj;
                    updateEditRewardView(activity, editUserDetailInfo);
                    isNoEditData(editUserDetailInfo);
                }
            }
        });
    }

    /**
     * isNoEdit becomes false only when every field from J to P is empty; one non-empty field makes
     * it true. Field Q is not checked, although updateEditRewardView does show it.
     */
    public static void isNoEditData(EditUserDetailInfo editUserDetailInfo) {
        if (TextUtils.isEmpty(editUserDetailInfo.getJ()) &&
                TextUtils.isEmpty(editUserDetailInfo.getK()) &&
                TextUtils.isEmpty(editUserDetailInfo.getL()) &&
                TextUtils.isEmpty(editUserDetailInfo.getM()) &&
                TextUtils.isEmpty(editUserDetailInfo.getN()) &&
                TextUtils.isEmpty(editUserDetailInfo.getO()) &&
                TextUtils.isEmpty(editUserDetailInfo.getP())) {
            isNoEdit = false;
        } else {
            isNoEdit = true;
        }
    }

    /**
     * Each of the eight fields J to Q controls one tip: non-empty text shows the tip with that
     * text, and empty text hides it.
     */
    public static void updateEditRewardView(Activity activity, EditUserDetailInfo editUserDetailInfo) {
        if (activity == null || editUserDetailInfo == null) {
            return;
        }
        // The first tip is R.id.edit_info_tip_txt at activity level. The others look up the same
        // id inside their own container, so each lookup returns that container's child.
        if (!TextUtils.isEmpty(editUserDetailInfo.getJ())) {
            activity.findViewById(R.id.edit_info_tip_txt).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getJ());
        } else {
            activity.findViewById(R.id.edit_info_tip_txt).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getK())) {
            activity.findViewById(R.id.edit_tip_love_ll).setVisibility(View.VISIBLE);
            // Searching inside edit_tip_love_ll rather than the activity keeps this tip's text out
            // of the activity-level tip found above.
            TextView txt = activity.findViewById(R.id.edit_tip_love_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getK());
        } else {
            activity.findViewById(R.id.edit_tip_love_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getL())) {
            activity.findViewById(R.id.edit_tip_sign_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_sign_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getL());
        } else {
            activity.findViewById(R.id.edit_tip_sign_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getM())) {
            activity.findViewById(R.id.edit_tip_album_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_album_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getM());
        } else {
            activity.findViewById(R.id.edit_tip_album_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getN())) {
            activity.findViewById(R.id.edit_tip_info1_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_info1_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getN());
        } else {
            activity.findViewById(R.id.edit_tip_info1_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getO())) {
            activity.findViewById(R.id.edit_tip_info2_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_info2_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getO());
        } else {
            activity.findViewById(R.id.edit_tip_info2_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getP())) {
            activity.findViewById(R.id.edit_tip_tag_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_tag_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getP());
        } else {
            activity.findViewById(R.id.edit_tip_tag_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getQ())) {
            activity.findViewById(R.id.edit_tip_self_ll).setVisibility(View.VISIBLE);
            TextView txt = activity.findViewById(R.id.edit_tip_self_ll).findViewById(R.id.edit_info_tip_txt);
            setRewardTxt(txt, editUserDetailInfo.getQ());
        } else {
            activity.findViewById(R.id.edit_tip_self_ll).setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets a container that has no tip text child be shown without crashing.
     */
    private static void setRewardTxt(TextView textView, String content) {
        if (textView == null) {
            return;
        }
        textView.setText(content);
    }

    /**
     * Renders the character chips from the base info's F value with detail list F, and the hobby
     * chips from its G value with detail list G; type 0 selects character and type 1 selects
     * hobby.
     */
    public static void loadCharacterHobby(final Activity activity, PersonaRespond respond, final EditUserDetailInfo editUserDetailInfo) {
        EditUserBaseInfo editUserBaseInfo = respond.getBase();
        LinearLayout characterClick = activity.findViewById(R.id.edit_character_click);
        TextView characterValue = activity.findViewById(R.id.editItemCharacterValue);
        FlexboxLayout characterContainer = activity.findViewById(R.id.edit_character_container);
        loadCharacterView(activity, editUserBaseInfo.getF(), characterContainer, characterClick, characterValue, editUserDetailInfo, 0);
        LinearLayout hobbyClick = activity.findViewById(R.id.edit_hobby_click);
        TextView hobbyValue = activity.findViewById(R.id.editItemHobbyValue);
        FlexboxLayout hobbyContainer = activity.findViewById(R.id.edit_hobby_container);
        loadCharacterView(activity, editUserBaseInfo.getG(), hobbyContainer, hobbyClick, hobbyValue, editUserDetailInfo, 1);
    }

    /**
     * Rebuilds one chip container from a "#"-joined name string and attaches a click handler. The
     * handler opens a multi-select dialog, saves the choice and re-renders through this same
     * method.
     */
    private static void loadCharacterView(final Activity activity, String value, final FlexboxLayout container, final LinearLayout lin, final TextView tv, final EditUserDetailInfo editUserDetailInfo, final int type) {
        container.removeAllViews();
        final List<EditInfoOne> editInfoOnes;
        final String title;
        final String label;
        // The label is the update type sent to the server: "m" for hobbies and "l" for characters.
        // updateInfoEdit turns an empty value for either into "0".
        if (type == 1) { //兴趣
            editInfoOnes = editUserDetailInfo.getG();
            title = "兴趣标签";
            label = "m";
        } else { //性格
            editInfoOnes = editUserDetailInfo.getF();
            title = "性格标签";
            label = "l";
        }
        List<ColorData> colorList = AppUtils.getPersonaColorList();
        final List<String> list = new ArrayList<>();
        // A non-empty value without "#" is one tag. Otherwise it is split on "#" and empty pieces
        // are dropped, so for example "A##B" gives ["A", "B"].
        if (!TextUtils.isEmpty(value) && value.contains("#") == false) { //只有一个的情况下
            list.add(value);
        } else {
            List<String> strings = Arrays.asList(AppUtils.split(value, "#"));
            if (strings != null && strings.size() > 0) {
                for (int i = 0; i < strings.size(); i++) {
                    if (!TextUtils.isEmpty(strings.get(i))) {
                        list.add(strings.get(i));
                    }
                }
            }
        }
        int i = 0;
        final List<String> checkList = new ArrayList<>(9);
        String color1, color2;
        final List<String> strings = getAllTag(editInfoOnes);
        // Chip colors go by position: chips 1 to 3 use color entry 0, chips 4 to 6 use entry 1,
        // and chip 7 onward use entry 2. Seven or more tags therefore need at least three entries
        // in the color list.
        if (list.size() > 0 && !list.isEmpty()) {
            tv.setText("");
            for (String item : list) {
                switch (++i) {
                    case 1:
                    case 2:
                    case 3:
                        color1 = colorList.get(0).getColor1();
                        color2 = colorList.get(0).getColor2();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        color1 = colorList.get(1).getColor1();
                        color2 = colorList.get(1).getColor2();
                        break;
                    default:
                        color1 = colorList.get(2).getColor1();
                        color2 = colorList.get(2).getColor2();
                        break;
                }
                checkList.add(item);
                View view = View.inflate(activity, R.layout.lljytcbl_tag_view, null);
                TextView tagTv = view.findViewById(R.id.tagTv);
                tagTv.setText(item);
                tagTv.setTextColor(Color.parseColor(color2));
                AppUtils.setCornerBg(tagTv, color1, color1, AppUtil.dip2px(activity, 48));
                container.addView(view);
            }
        } else {
            // With no tags the row shows "未设置" and the container stays empty.
            tv.setText("未设置");
        }
        lin.setOnClickListener(v -> {
            // The dialog gets every tag name as its options, plus the names of the chips now
            // shown, read back from the container, as the preselection.
            BelvetiaEditInfoClickManager.selectCharacter(activity, strings, getCheckTagList(container), title, value1 -> {
                container.removeAllViews();
                // A changed, non-empty choice is turned from names into "#"-joined ids and saved.
                // If no name matches, getId returns "" and nothing is saved, but the chips are
                // still redrawn.
                if (!TextUtils.isEmpty(value1) && value1.equals(value) == false) {
                    String id = getId(editInfoOnes, value1);
                    if (!TextUtils.isEmpty(id)) {
                        updateInfo(activity, label, id, -1);
                    }
                }
                // Clearing every tag saves an empty value, which updateInfoEdit sends as "0".
                if (TextUtils.isEmpty(value1)) {
                    updateInfo(activity, label, "", -1);
                }
                // Re-rendering with the new value also installs a new click handler that holds
                // this value as the one to compare against next time.
                loadCharacterView(activity, value1, container, lin, tv, editUserDetailInfo, type);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Maps "#"-joined names to "#"-joined ids, in the order of the names. For example, "a#b" with
     * entries (id 1, name a) and (id 2, name b) gives "1#2". A name missing from the list adds
     * nothing, and a name listed twice adds both ids.
     */
    public static String getId(List<EditInfoOne> editInfoOnes, String value) {
        String[] split = value.split("#");
        String id = "";
        for (String item : split) {
            for (int j = 0; j < editInfoOnes.size(); j++) {
                if (editInfoOnes.get(j).getB().equals(item)) {
                    if (TextUtils.isEmpty(id)) {
                        id = editInfoOnes.get(j).getA();
                    } else {
                        id = id + "#" + editInfoOnes.get(j).getA();
                    }
                }
            }
        }
        return id;
    }

    /**
     * Collects every non-empty name in list order; these become the options of the selection
     * dialog.
     */
    public static List<String> getAllTag(List<EditInfoOne> editInfoOnes) {
        List<String> list = new ArrayList<>();
        for (EditInfoOne one : editInfoOnes) {
            if (!TextUtils.isEmpty(one.getB())) {
                list.add(one.getB());
            }
        }
        return list;
    }

    /**
     * Reads back the text of each chip's tagTv, in child order, skipping empty chips; this gives
     * the names shown right now.
     */
    public static List<String> getCheckTagList(ViewGroup listBean) {
        List<String> mCheckList = new ArrayList<>(9);
        int count = listBean.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = listBean.getChildAt(i);
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tagTv);
                    if (tv != null) {
                        String str = AppUtils.getStringByTv(tv);
                        if (!TextUtils.isEmpty(str)) {
                            mCheckList.add(str);
                        }
                    }
                }
            }
        }
        return mCheckList;
    }

    /**
     * Shows the voice sign player when a URL exists and a "record" prompt when it does not. The
     * record button opens the voice sign activity.
     */
    public static void loadVoiceSign(final Activity activity, final PersonaRespond persona) {
        String voiceSignUrl = persona.getVoiceSign();
        final TextView record = activity.findViewById(R.id.editRecord);
        final ImageView play_gif = activity.findViewById(R.id.editRecordGif);
        final RelativeLayout play = activity.findViewById(R.id.editVoiceRecordLin);
        final LinearLayout bg = activity.findViewById(R.id.editVoidBg);
        final TextView voice_sign_text = activity.findViewById(R.id.voice_sign_text);

        record.setOnClickListener(v -> {
            // The button's current label decides which event is tracked: "去录制" when nothing is
            // recorded yet and "重新录制" otherwise.
            if ("去录制".equals(AppUtils.getStringByTv(record))) {
                AppUtil.trackEvent(activity, "click_Record_InEditInformation");
            } else {
                AppUtil.trackEvent(activity, "click_Rerecord_InEditInformation");
            }
            // Resets the timing value that the next successful save sends with its tracking call.
            visitTime = 0;
            AppUtils.startActivity(activity, BelvetiaSoundSignActivity.class, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // With no URL the player is hidden and the prompt text shown; no play listener is
        // installed in this case.
        if (AppUtils.isEmpty(voiceSignUrl)) {
            play_gif.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            voice_sign_text.setVisibility(View.VISIBLE);
            record.setText("去录制");
        } else {
            voice_sign_text.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            record.setText("重新录制");

            TextView voiceLen = activity.findViewById(R.id.editVoiceLength);
            final int len = persona.getVoiceTime();
            // The length is shown as seconds followed by two apostrophes, for example 12 becomes
            // 12''.
            voiceLen.setText(len + "''");

            bg.setOnClickListener(v -> {
                // The first tap starts playback and shows the GIF; a tap during playback stops it
                // and shows the play bubble again. The completion callback only resets the flag.
                if (!isPlayVoice) {
                    isPlayVoice = true;
                    play_gif.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                    BelvetiaEditInfoClickManager.playVoice(activity, voiceLen, len, play_gif, play, voiceSignUrl, R.mipmap.lljytcbl_sound_hello_gif, () -> isPlayVoice = false);
                } else {
                    isPlayVoice = false;
                    play_gif.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    BelvetiaEditInfoClickManager.stopVoice(voiceLen, len, play_gif);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Saves a field whose value is text only; callers pass -1 as valueInt for such fields.
     */
    public static void updateInfo(Activity activity, String type, String value, int valueInt) {
        updateInfoEdit(activity, type, value, String.valueOf(valueInt), null);
    }

    public static void updateInfo(Activity activity, String type, String value, int valueInt, Callback callback) {
        updateInfoEdit(activity, type, value, String.valueOf(valueInt), callback);
    }

    /**
     * Sends one field change. type names the field: it receives value, or for numeric fields
     * valueInt, and every other field is sent as "" or -1.
     */
    private static void updateInfoEdit(Activity activity, String type, String value, String valueInt, final Callback callback) {
        if (activity == null) {
            return;
        }
        // For the character, hobby and "f" fields an empty value is sent as "0" rather than "".
        String[] types = new String[]{"l", "m", "f"};
        String v = value;
        for (String s : types) {
            if (s.equals(type)) {
                if (TextUtils.isEmpty(value)) {
                    v = "0";
                }
                break;
            }
        }

        // Each slot compares its own letter with type. For example, type "h" with valueInt 170
        // gives dValue = -1, hValue = 170, iValue = -1, and every string slot "". valueInt comes
        // from String.valueOf, so parseInt always succeeds.
        String bValue = getStringValue(type, "b", v);
        String cValue = getStringValue(type, "c", v);
        int dValue = getIntValue(type, "d", Integer.parseInt(valueInt));
        String eValue = getStringValue(type, "e", v);
        String fValue = getStringValue(type, "f", v);
        String gValue = getStringValue(type, "g", v);
        int hValue = getIntValue(type, "h", Integer.parseInt(valueInt));
        int iValue = getIntValue(type, "i", Integer.parseInt(valueInt));
        String jValue = getStringValue(type, "j", v);
        String kValue = getStringValue(type, "k", v);
        String lValue = getStringValue(type, "l", v);
        String mValue = getStringValue(type, "m", v);
        String nValue = getStringValue(type, "n", v);
        String oValue = getStringValue(type, "o", v);
        String pValue = getStringValue(type, "p", v);
        String qValue = getStringValue(type, "q", v);
        int rValue = getIntValue(type, "r", Integer.parseInt(valueInt));
        String sValue = getStringValue(type, "s", v);
        int tValue = getIntValue(type, "t", Integer.parseInt(valueInt));
        String uValue = getStringValue(type, "u", v);
        String vValue = getStringValue(type, "v", v);
        String wValue = getStringValue(type, "w", v);
        String xValue = getStringValue(type, "x", v);
        String yValue = getStringValue(type, "y", v);
        String zValue = getStringValue(type, "z", v);
        // The goal field uses the whole word "target" as its type rather than a letter.
        String targetValue = getStringValue(type, "target", v);
        long userId = CacheData.INSTANCE.getMUserId();
        final Activity mActivity = activity;
        ModifyUserInfo modifyUserInfo = new ModifyUserInfo(userId, bValue, cValue, dValue, eValue, fValue, gValue, hValue, iValue, jValue, kValue, lValue, mValue, nValue, oValue, pValue, qValue,
                rValue, sValue, tValue, uValue, vValue, wValue, xValue, yValue, zValue, targetValue);
        RequestManager.modifyUserInfo(mActivity, modifyUserInfo, new RequestBack() {
            @Override
            public void onFail(String message, int code, int success) {
                // On failure the server message is shown and the pending weak references are
                // emptied, so update() cannot later write a result into a view.
                super.onFail(message, code, success);
                AppUtil.showToast(mActivity, message);
                clear();
            }

            @Override
            public void onSuccess(Object obj, String message, int success, int code) {
                super.onSuccess(obj, message, success, code);
                // Tracked on every success, using the last stored visitTime.
                BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("完善资料", visitTime);
                if (obj != null) {
                    // A result with A > 0 and a non-empty B also posts
                    // BelvetiaUpdatePersonalEve(1). A non-null result of another type would fail
                    // this cast.
                    ModifyInfoRes infoRes = (ModifyInfoRes) obj;
                    if (infoRes.getA() > 0 && !TextUtils.isEmpty(infoRes.getB())) {
                        EventBus.getDefault().post(new BelvetiaUpdatePersonalEve(1));
                    }
                }
                Constants.updateEditInfo = true;
                AppUtil.showToast(mActivity, message);
                // update() runs before the caller's callback, so values coming back from the
                // nickname, profession and sign screens are already in their views.
                update();
                if (callback != null) {
                    callback.onCallback();
                }
                CacheData.INSTANCE.setUpdateSelfInfo(false);
                // Refetches the detail info, which refreshes the reward tips and isNoEdit after
                // the change.
                updateEditDetailInfo(mActivity);
                EventBus.getDefault().post("updateCompleteInfo");
            }
        });
    }


    /**
     * Returns value only for the slot that type names, else -1.
     */
    private static int getIntValue(String type, String target, int value) {
        if (type.equals(target)) {
            return value;
        }
        return -1;
    }

    /**
     * Returns value only for the slot that type names, else "".
     */
    private static String getStringValue(String type, String target, String value) {
        if (type.equals(target)) {
            return value;
        }
        return "";
    }

    /**
     * Shows the true-love sign or a fill-in prompt. While the sign is under review (D5 true), the
     * label reads "审核中" and taps only show a toast.
     */
    public static void initTrueLoveSign(final Activity activity, final PersonaRespond persona) {
        final TextView edit_sign_right_txt = activity.findViewById(R.id.editTrueLove);
        TextView edit_content = activity.findViewById(R.id.edit_content);
        String sign = persona.getE();
        if (TextUtils.isEmpty(sign)) {
            edit_sign_right_txt.setText(R.string.edit_info_go_fill);
            edit_sign_right_txt.setTextColor(Color.parseColor("#2B98FF"));
            edit_content.setText("填写真爱宣言，交友效率提升200%");
            edit_content.setTextColor(Color.parseColor("#AEAEB2"));
        } else {
            edit_sign_right_txt.setText("");
            edit_content.setText(sign);
            edit_content.setTextColor(Color.parseColor("#000000"));
        }

        // This check runs after the text is chosen, so it overrides the "go fill" label when the
        // sign is empty and under review.
        if (persona.getD5() != null && persona.getD5()) {
            edit_sign_right_txt.setText("审核中");
            edit_sign_right_txt.setTextColor(Color.parseColor("#FF9500"));
        }

        LinearLayout linearLayout = activity.findViewById(R.id.editTrueLoveLin);
        linearLayout.setOnClickListener(v -> {
            if (persona.getD5() != null && persona.getD5()) {
                ToastUtil.showToast("正在审核中~");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The old reference is dropped so that only this content view receives the result.
            if (signTvRef != null) {
                signTvRef.clear();
                signTvRef = null;
            }

            signTvRef = new WeakReference<>(edit_content);
            // Constants.trueLoveSign starts as the current sign. The sign screen's result is then
            // read from it by update(), which writes it back only when it is non-empty and not
            // "0".
            Constants.trueLoveSign = persona.getE();
            Intent intent = new Intent(activity, BelvetiaSignTrueLoveActivity.class);
            intent.putExtra("editSign", persona.getE());
            AppUtils.startActivity(activity, intent, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Loads the avatar with rounded corners of 6. The placeholder depends on the cached sex: 0
     * uses one image and any other value uses the other.
     */
    public static void loadIcon(Activity activity, String icon) {
        ImageView iv = activity.findViewById(R.id.editIcon);
        String url = AppUtil.getUrlPath(activity, icon);
        if (CacheData.INSTANCE.getMSex() == 0) {
            GlideUtilNew.loadRound(iv, url, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_circle_girl);
        } else {
            GlideUtilNew.loadRound(iv, url, BelvetiaGlideEnum.ALL, 6, R.mipmap.lljytcbl_iv_bg_circle_boy);
        }
    }

    /**
     * Rebuilds both row sections; each section is cleared first, so calling this again does not
     * duplicate rows.
     */
    public static void loadInfo(Activity activity, PersonaRespond respond, EditUserDetailInfo editUserDetailInfo) {
        loadDetailInfo(activity, respond, editUserDetailInfo);
        loadMoreInfo(activity, respond, editUserDetailInfo);
    }


    //基础资料
    private static void loadDetailInfo(final Activity activity, PersonaRespond respond, final EditUserDetailInfo editUserDetailInfo) {
        // The LinkedHashMap keeps the nickname and birthday first, followed by the rows from
        // getDetailListOne in their order. If putAll repeats one of these keys, only the value is
        // replaced and the row keeps its first position.
        Map<String, String> templateMap = new LinkedHashMap<>();
        // getBirth only replaces an empty string with "未填写", which is why it is used for the
        // nickname too.
        templateMap.put("昵称", getBirth(respond.getA()));
        templateMap.put("生日", getBirth(respond.getW()));
        BelvetiaPersonaHomeManager manager = new BelvetiaPersonaHomeManager();
        templateMap.putAll(manager.getDetailListOne(respond));
        LinearLayout parent = activity.findViewById(R.id.editBaseInfoParent);
        parent.removeAllViews();
        for (String title : templateMap.keySet()) {
            View baseInfoChild = activity.getLayoutInflater().inflate(R.layout.lljytcbl_edit_item_view, null, false);
            parent.addView(baseInfoChild);
            TextView editItemTile = baseInfoChild.findViewById(R.id.editItemTitle);
            editItemTile.setText(title);
            TextView editItemValue = baseInfoChild.findViewById(R.id.editItemValue);
            final String value = templateMap.get(title);
            editItemValue.setText(value);
            // Height gets "cm" and weight gets "kg" added, but not when the value is the "未填写"
            // placeholder.
            if ("身高".equals(title) && !"未填写".equals(value)) {
                editItemValue.append("cm");
            }
            if ("体重".equals(title) && !"未填写".equals(value)) {
                editItemValue.append("kg");
            }
            // Unfilled rows use #2B98FF text and filled rows use R.color.main_color2.
            if ("未填写".equals(value)) {
                editItemValue.setTextColor(Color.parseColor("#2B98FF"));
            } else {
                editItemValue.setTextColor(activity.getColor(R.color.main_color2));
            }
            RelativeLayout relativeLayout = baseInfoChild.findViewById(R.id.editItemParent);
            // Each row's listener keeps its own title and the value shown when it was built;
            // doClick compares later picks against that value.
            relativeLayout.setOnClickListener(v -> {
                doClick(activity, title, value, editItemValue, editUserDetailInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    //更多资料
    private static void loadMoreInfo(final Activity activity, PersonaRespond respond, final EditUserDetailInfo editUserDetailInfo) {
        // Same row building as loadDetailInfo, but for the rows from getDetailListTwo and with no
        // unit suffixes.
        final Map<String, String> templateMap = new LinkedHashMap<>();
        BelvetiaPersonaHomeManager manager = new BelvetiaPersonaHomeManager();
        templateMap.putAll(manager.getDetailListTwo(respond));
        LinearLayout parent = activity.findViewById(R.id.editMoreInfoParent);
        parent.removeAllViews();
        for (String title : templateMap.keySet()) {
            View baseInfoChild = activity.getLayoutInflater().inflate(R.layout.lljytcbl_edit_item_view, null, false);
            parent.addView(baseInfoChild);
            TextView editItemTile = baseInfoChild.findViewById(R.id.editItemTitle);
            editItemTile.setText(title);
            TextView editItemValue = baseInfoChild.findViewById(R.id.editItemValue);
            final String value = templateMap.get(title);
            editItemValue.setText(value);
            if ("未填写".equals(value)) {
                editItemValue.setTextColor(Color.parseColor("#2B98FF"));
            } else {
                editItemValue.setTextColor(activity.getColor(R.color.main_color2));
            }
            RelativeLayout relativeLayout = baseInfoChild.findViewById(R.id.editItemParent);
            relativeLayout.setOnClickListener(v -> {
                doClick(activity, title, value, editItemValue, editUserDetailInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private static String getBirth(String birth) {
        return AppUtils.isEmpty(birth) ? "未填写" : birth;
    }

    /**
     * Chooses the editor from the row title. Most rows open a picker and save through updateInfo
     * only when the pick differs from the shown value. Nickname and profession go to other
     * activities; hometown is handled completely by selectLocation.
     */
    private static void doClick(final Activity activity, String type, final String value, final TextView tv, final EditUserDetailInfo editUserDetailInfo) {
        int position;
        String dialogValue;
        if ("昵称".equals(type)) { //昵称
            // The reference to the nickname view is replaced, and update() later writes
            // Constants.nickName into it.
            if (nameTvRef != null) {
                nameTvRef.clear();
                nameTvRef = null;
            }
            nameTvRef = new WeakReference<>(tv);
            Intent intent = new Intent(activity, BelvetiaEditNickNameActivityEeabbdee.class);
            intent.putExtra("editNickName", AppUtils.getStringByTv(tv));
            AppUtils.startActivity(activity, intent, false);
        } else if ("生日".equals(type)) { //生日
            BelvetiaEditInfoClickManager.selectBirth(activity, tv, value1 -> {
                // Most pickers skip saving when the pick contains the shown value as a substring.
                // For example, picking "170cm" while "170cm" is shown sends nothing.
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "e", value1, -1);
                }
            });
        } else if ("情感状况".equals(type)) { //情感状况
            EditInfoThree editInfoThree = editUserDetailInfo.getA();
            dialogValue = editInfoThree.getB();
            // The options come from A split on "#". The preselection is the index of B among them,
            // or 0 when B is not found.
            List<String> datas = Arrays.asList(editInfoThree.getA().split("#"));
            position = getSelection(dialogValue, datas);
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datas, 3, position, value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "g", value1, -1);
                }
            });
        } else if ("身高".equals(type)) { //身高
            EditInfoTwo editInfoTwo = editUserDetailInfo.getB();
            int min = editInfoTwo.getA();
            int max = editInfoTwo.getB();
            int cha = editInfoTwo.getC();
            // The options run from min to max in steps of cha. The current value is D plus the
            // unit, and the picked text is saved as the number with the unit removed.
            List<String> datasInt = getIntList(min, max, cha, "cm");
            dialogValue = editInfoTwo.getD() + "cm";
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datasInt, 5, getSelection(dialogValue, datasInt), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "h", value1, AppUtil.toInt(value1.replace("cm", "")));
                }
            });
        } else if ("体重".equals(type)) { //体重
            EditInfoTwo editInfoTwo = editUserDetailInfo.getC();
            int min = editInfoTwo.getA();
            int max = editInfoTwo.getB();
            int cha = editInfoTwo.getC();
            List<String> datasInt = getIntList(min, max, cha, "kg");
            dialogValue = editInfoTwo.getD() + "kg";
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datasInt, 5, getSelection(dialogValue, datasInt), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "i", value1, AppUtil.toInt(value1.replace("kg", "")));
                }
            });
        } else if ("学历".equals(type)) { //学历
            EditInfoThree editInfoThree = editUserDetailInfo.getE();
            dialogValue = editInfoThree.getB();
            List<String> datas = Arrays.asList(editInfoThree.getA().split("#"));
            position = getSelection(dialogValue, datas);
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datas, 5, position, value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "k", value1, -1);
                }
            });
        } else if ("月收入".equals(type)) { //月收入
            EditInfoThree editInfoThree = editUserDetailInfo.getD();
            dialogValue = editInfoThree.getB();
            List<String> datas = Arrays.asList(editInfoThree.getA().split("#"));
            position = getSelection(dialogValue, datas);
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datas, 5, position, value1 -> {
                // This row compares exact equality instead of substring containment.
                if (!TextUtils.isEmpty(value1) && value1.equals(value) == false) {
                    updateInfo(activity, "j", value1, -1);
                }
            });
        } else if ("家乡".equals(type)) { //家乡
            BelvetiaEditInfoClickManager.selectLocation(activity, tv);
        } else if ("职业".equals(type)) { //职业
            if (professionTvRef != null) {
                professionTvRef.clear();
                professionTvRef = null;
            }
            // Constants.profession holds the current value for the profession screen; update()
            // later writes it back into this row when it is non-empty.
            Constants.profession = value;
            professionTvRef = new WeakReference<>(tv);
            AppUtil.trackEvent(activity, "click_ChooseCareer_InEditInformation");
            AppUtils.startActivity(activity, BelvetiaProfessionActivityBddbbdec.class, false);
        } else if ("接受约会".equals(type)) { //接受约会
            List<String> acceptData = new ArrayList<>();
            acceptData.add("是");
            acceptData.add("否");
            AppUtil.trackEvent(activity, "click_Sure_InAcceptDate_InEditInformation");
            // The preselection is "是", whatever the shown value is. "是" is saved with valueInt 0
            // and "否" with 1.
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, acceptData, 3, getSelection("是", acceptData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    if ("是".equals(value1)) {
                        updateInfo(activity, "r", value1, 0);
                    } else {
                        updateInfo(activity, "r", value1, 1);
                    }
                }
            });
        } else if ("交友目的".equals(type)) { //交友目的
            List<String> purposeData = getTargetList();
            AppUtil.trackEvent(activity, "click_Sure_InPurposeMF_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, purposeData, 2, getSelection("结交知己玩伴", purposeData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "target", value1, -1);
                }
            });
        } else if ("体型".equals(type)) { //体型
            EditInfoThree editInfoThree = editUserDetailInfo.getH();
            dialogValue = editInfoThree.getB();
            List<String> datas = Arrays.asList(editInfoThree.getA().split("#"));
            position = getSelection(dialogValue, datas);
            // A preselection index of 0 is moved to 6. This covers both a match at the first
            // option and no match at all.
            if (position == 0) {
                position = 6;
            }
            AppUtil.trackEvent(activity, "click_Sure_InBodyType_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datas, 3, position, value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "p", value1, -1);
                }
            });
        } else if ("居住情况".equals(type)) { //居住情况
            List<String> livingData = getLiveList();
            AppUtil.trackEvent(activity, "click_Sure_InLivingSituation_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, livingData, 2, getSelection("住自己买的房", livingData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "s", value1, -1);
                }
            });
        } else if ("有无子女".equals(type)) { //有无子女
            List<String> houseData = new ArrayList<>();
            houseData.add("没有");
            houseData.add("有");
            AppUtil.trackEvent(activity, "click_Sure_InHaveChildren_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, houseData, 2, getSelection("没有", houseData), value1 -> {
                // Exact equality is needed here: with containment, changing from "有" to "没有" would
                // be skipped, because "没有" contains "有".
                if (!TextUtils.isEmpty(value1) && TextUtils.equals(value1, value) == false) {
                    if ("没有".equals(value1)) {
                        updateInfo(activity, "t", value1, 0);
                    } else {
                        updateInfo(activity, "t", value1, 1);
                    }
                }
            });
        } else if ("饮酒情况".equals(type)) { //饮酒情况
            List<String> drinkData = getDrinkList();
            AppUtil.trackEvent(activity, "click_Sure_InDrinking_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, drinkData, 2, getSelection("从不", drinkData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "w", value1, -1);
                }
            });
        } else if ("抽烟情况".equals(type)) { //抽烟情况
            List<String> smokeData = getSmokeList();
            AppUtil.trackEvent(activity, "click_Sure_InSmoke_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, smokeData, 2, getSelection("从不", smokeData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "x", value1, -1);
                }
            });
        } else if ("是否购房".equals(type)) { //是否购房
            List<String> houseData = new ArrayList<>();
            houseData.add("暂未购房");
            houseData.add("已购房");
            houseData.add("计划中");
            AppUtil.trackEvent(activity, "click_Sure_InBuyHouse_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, houseData, 3, getSelection("已购房", houseData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "u", value1, -1);
                }
            });
        } else if ("厨艺水平".equals(type)) { //厨艺水平
            List<String> cookData = getCookList();
            AppUtil.trackEvent(activity, "click_Sure_InCooking_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, cookData, 2, getSelection("厨神级", cookData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "y", value1, -1);
                }
            });
        } else if ("是否购车".equals(type)) { //是否购车
            List<String> carData = getCarList();
            AppUtil.trackEvent(activity, "click_Sure_InBuyCar_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, carData, 2, getSelection("已购车（豪华型）", carData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "v", value1, -1);
                }
            });
        } else if ("魅力部位".equals(type)) { //魅力部位
            EditInfoThree editInfoThree = editUserDetailInfo.getI();
            dialogValue = editInfoThree.getB();
            List<String> datas = Arrays.asList(editInfoThree.getA().split("#"));
            position = getSelection(dialogValue, datas);
            if (position == 0) {
                position = 6;
            }
            AppUtil.trackEvent(activity, "click_Sure_InCharmPart_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, datas, 5, position, value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "q", value1, -1);
                }
            });
        } else if ("对另一半的要求".equals(type)) { //要求
            List<String> requestData;
            String manValue;
            // Sex 0 gets the first option list with "帅到炸" preselected; any other value gets the
            // second list with "身材好" preselected. Both save under type "z".
            if (CacheData.INSTANCE.getMSex() == 0) {//女对男
                requestData = getPartnerRequestGirlList();
                manValue = "帅到炸";
            } else {
                requestData = getPartnerRequestBoyList();
                manValue = "身材好";
            }
            AppUtil.trackEvent(activity, "click_Sure_InTheOtherHalf_InEditInformation");
            BelvetiaEditInfoClickManager.showSelectDialog(activity, tv, requestData, 2, getSelection(manValue, requestData), value1 -> {
                if (!TextUtils.isEmpty(value1) && value1.contains(value) == false) {
                    updateInfo(activity, "z", value1, -1);
                }
            });
        }
    }

    /**
     * Returns the index of the first option equal to value. It returns 0 when nothing matches,
     * which looks the same as a match at the first option. For example, "否" in ["是", "否"] gives 1.
     */
    private static int getSelection(String value, List<String> datas) {
        int i = -1;
        for (String item : datas) {
            if (value.equals(item)) {
                return ++i;
            }
            ++i;
        }
        return 0;
    }

    /**
     * Builds the options from min up to max, adding cha each time, and always ends with max
     * itself. For example, min 150, max 155 and cha 2 give 150, 152, 154 and 155. The loop stops
     * after at most max steps, so with cha 0 the list holds min repeated max times, then max.
     */
    private static List<String> getIntList(int min, int max, int cha, String tag) {
        List<String> list = new ArrayList<>();
        list.add(min + tag);
        for (int i = 0; i < max; i++) {
            min += cha;
            if (min >= max) {
                break;
            }
            list.add(min + tag);
        }
        list.add(max + tag);
        return list;
    }

    //居住情况
    private static List<String> getLiveList() {
        // Each of these lists is split on the Chinese enumeration comma "、". Its order is the
        // order shown in the picker.
        String[] liveArray = "住自己买的房、租房自住、与人合租、住宿舍、与父母同住".split("、");
        return Arrays.asList(liveArray);
    }

    //购车情况
    private static List<String> getCarList() {
        String[] carArray = "已购车（豪华型）、已购车（中档）、已购车（经济型）、暂未购车".split("、");
        return Arrays.asList(carArray);
    }

    //饮酒情况
    private static List<String> getDrinkList() {
        String[] carArray = "从不、有时、经常、看应酬需要".split("、");
        return Arrays.asList(carArray);
    }

    //抽烟情况
    private static List<String> getSmokeList() {
        String[] carArray = "从不、有时、经常、看应酬需要".split("、");
        return Arrays.asList(carArray);
    }

    //厨艺水平
    private static List<String> getCookList() {
        String[] carArray = "厨神级、家常菜好手、会做一点儿、不会做饭".split("、");
        return Arrays.asList(carArray);
    }

    //男对女的要求
    private static List<String> getPartnerRequestBoyList() {
        String[] carArray = "是女的就行、大眼睛、年轻、不看我手机、身材好、短发、长发、爱笑、温柔、持家、不打我、傻的可爱、美、拒绝剁手党、微胖、不粘人".split("、");
        return Arrays.asList(carArray);
    }

    //女对男的要求
    private static List<String> getPartnerRequestGirlList() {
        String[] carArray = "帅到炸、180cm、安全感、上进心、暖男、不抽烟、脾气好、喜欢夜生活、有特长、爱运动、专一、会煮饭、萌大叔、要哄我、善良、宠我、工资上交、玉树临风".split("、");
        return Arrays.asList(carArray);
    }

    //交友目的
    private static List<String> getTargetList() {
        String[] carArray = "结交知己玩伴、找寻恋爱对象、仅限结婚目的、找人陪伴 、单纯交友、打发时间".split("、");
        return Arrays.asList(carArray);
    }


    /**
     * Rebuilds the album strip, skipping entries with an empty image path. A null list or activity
     * leaves the strip as it is.
     */
    public static void loadAlbumView(Activity activity, List<AlbumItemInfo> list) {
        if (activity == null) {
            return;
        }
        if (list == null) {
            return;
        }
        LinearLayout llAlbum = activity.findViewById(R.id.edit_info_album_container);
        llAlbum.removeAllViews();
        int dimen6 = AppUtils.dip2px(6);
        int dimen76 = AppUtils.dip2px(76);
        for (AlbumItemInfo albumItemInfo : list) {
            String b = albumItemInfo.getB();
            if (TextUtils.isEmpty(b)) {
                continue;
            }
            View roundAlbumView = activity.getLayoutInflater().inflate(R.layout.lljytcbl_round_image_view, null, false);
            ImageView ivRoundAlbum = roundAlbumView.findViewById(R.id.roundImageView);
            String albumImageUrl = AppUtil.getUrlPath(activity, b);
            // Each image is 76dp square with a 6dp right margin. The image's layout params are
            // cast to LinearLayout.LayoutParams, so the item layout has to wrap it in a
            // LinearLayout.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) ivRoundAlbum.getLayoutParams();
            imageParams.rightMargin = dimen6;
            imageParams.width = dimen76;
            imageParams.height = dimen76;
            ivRoundAlbum.setLayoutParams(imageParams);
            llAlbum.addView(roundAlbumView);
            // Gender 1 loads through loadRoundIcon and any other value through loadRound, both
            // with radius 5.
            if (AppUtils.getMyGender() == 1) {
                GlideUtilNew.loadRoundIcon(ivRoundAlbum, albumImageUrl, BelvetiaGlideEnum.ALL, 5);
            } else {
                GlideUtilNew.loadRound(ivRoundAlbum, albumImageUrl, BelvetiaGlideEnum.ALL, 5);
            }
        }
    }


    /**
     * Writes results left in Constants by other screens into their waiting rows. Each result is
     * applied once, after which both it and its reference are cleared. A result that is missing
     * stays pending until a later call.
     */
    public static void update() {
        if (professionTvRef != null) {
            TextView tv = (TextView) professionTvRef.get();
            // The profession reference is kept when the new value is empty or the view has been
            // collected, so a later call can still apply it.
            if (!AppUtils.isEmpty(Constants.profession) && tv != null) {
                tv.setText(Constants.profession);
                tv.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.main_color2));
                Constants.profession = null;
                professionTvRef.clear();
                professionTvRef = null;
            }
        }
        if (signTvRef != null) {
            TextView tv = (TextView) signTvRef.get();
            if (tv != null) {
                // An empty or "0" sign resets the row to the fill-in prompt in main_color and
                // keeps the reference.
                if (!AppUtils.isEmpty(Constants.trueLoveSign) && !"0".equals(Constants.trueLoveSign)) {
                    tv.setText(Constants.trueLoveSign);
                    tv.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.main_color2));
                    Constants.trueLoveSign = null;
                    signTvRef.clear();
                    signTvRef = null;
                } else {
                    tv.setText(R.string.edit_info_go_fill);
                    tv.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.main_color));
                }
            }
        }
        if (nameTvRef != null) {
            TextView textView = (TextView) nameTvRef.get();
            // The nickname is written only when Constants.nickName is non-empty; otherwise the
            // reference is kept for a later call.
            if (textView != null && !AppUtils.isEmpty(Constants.nickName)) {
                textView.setText(Constants.nickName);
                Constants.nickName = null;
                nameTvRef.clear();
                nameTvRef = null;
            }
        }
    }

    /**
     * Empties each weak reference but keeps the holder objects. update() then reads null from
     * get() and skips that row until a new click replaces the holder.
     */
    private static void clear() {
        if (nameTvRef != null) {
            nameTvRef.clear();
        }
        if (signTvRef != null) {
            signTvRef.clear();
        }
        if (professionTvRef != null) {
            professionTvRef.clear();
        }
    }
}
